/*
 * Shows one sponsor's details from the parcelable passed as "sponsor_data": its name, description,
 * hall detail and logo. A website button opens the site in WebViewActivity and is shown only when
 * the sponsor has a website.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.rising_star_list.SponsorListData;

public class RisingStarDetailActivity extends FFBaseActivity implements View.OnClickListener{

    private SponsorListData mSponsorListData;
    String TAG = getClass().getSimpleName();

    private TextView mTextSponsorTitle,mTextSponsorDesc,mTextBoothNo;

    private ImageView mImgSponsor;

    private TextView mBtnVisitWebsite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_star_detail);
        addToolbar(true, true, "");

        mTextSponsorTitle = (TextView) findViewById(R.id.text_sponsor_detail_title);
        mTextSponsorDesc = (TextView) findViewById(R.id.text_sponsor_detail_desc);
        mTextBoothNo = (TextView) findViewById(R.id.text_booth_no);
        mImgSponsor = (ImageView) findViewById(R.id.image_sponsor_detail_icon);
        mBtnVisitWebsite = (TextView) findViewById(R.id.btn_sponsor_visit_website);
        mBtnVisitWebsite.setOnClickListener(this);

        // The extra is read and used straight away, so the starting intent must carry it.
        mSponsorListData = (SponsorListData) getIntent().getParcelableExtra("sponsor_data");
        Log.d(TAG,"sponsor image--->>"+mSponsorListData.getLogo()+"=="+mSponsorListData.getHallDetail());
        mTextSponsorTitle.setText(mSponsorListData.getName());
        mTextSponsorDesc.setText(mSponsorListData.getDescription());
        mTextBoothNo.setText(mSponsorListData.getHallDetail());

        // Hidden when the website is null or empty, so the button can't be tapped without a URL.
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getWebsite()))
            mBtnVisitWebsite.setVisibility(View.VISIBLE);
        else
            mBtnVisitWebsite.setVisibility(View.GONE);

        // A logo URL loads with the loading image as placeholder and on error. Without a logo, the
        // loading image is shown directly.
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getLogo())) {
            Picasso.with(RisingStarDetailActivity.this).load(mSponsorListData.getLogo())
                    .error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading).into(mImgSponsor);
        } else {
            Picasso.with(RisingStarDetailActivity.this)
                    .load(R.drawable.ic_loading)
                    .into(mImgSponsor);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_sponsor_visit_website:
                Intent mIntent = new Intent(this, WebViewActivity.class);
                // Passes the sponsor's website to the web view screen under "web_view_url".
                mIntent.putExtra("web_view_url", mSponsorListData.getWebsite());
                startActivity(mIntent);
                break;
        }
    }
}
