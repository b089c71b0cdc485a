/*
 * Shows one sponsor passed in the "sponsor_data" Parcelable extra: its name, description, hall
 * detail and logo, plus a website button that opens WebViewActivity. onCreate fills every view
 * from that object, so the extra must be present.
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
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

public class SponsorsDetailsActivity extends FFBaseActivity implements View.OnClickListener{

    private ImageView mImgSponsor;
    private TextView mTextSponsorTitle;
    private TextView mTextSponsorDesc;
    private TextView mBtnVisitWebsite;
    private TextView mTextBoothNo;
    private SponsorListData mSponsorListData;
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors_detail);

        addToolbar(true, true, "");
        mTextSponsorTitle = (TextView) findViewById(R.id.text_sponsor_detail_title);
        mTextSponsorDesc = (TextView) findViewById(R.id.text_sponsor_detail_desc);
        mTextBoothNo = (TextView) findViewById(R.id.text_booth_no);
        mImgSponsor = (ImageView) findViewById(R.id.image_sponsor_detail_icon);
        mBtnVisitWebsite = (TextView) findViewById(R.id.btn_sponsor_visit_website);
        mBtnVisitWebsite.setOnClickListener(this);

        // Set by SponsorActivity when a list item is tapped. The calls below use this object
        // directly, so a missing extra stops the screen.
        mSponsorListData = getIntent().getParcelableExtra("sponsor_data");
        Log.d(TAG,"sponsor image--->>"+mSponsorListData.getLogo() +"==" + mSponsorListData.getHallDetail());
        mTextSponsorTitle.setText(mSponsorListData.getName());
        mTextSponsorDesc.setText(mSponsorListData.getDescription());
        mTextBoothNo.setText(mSponsorListData.getHallDetail());
        // INVISIBLE, not GONE, keeps the button's space in the layout when there is no website.
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getWebsite())){
            mBtnVisitWebsite.setVisibility(View.VISIBLE);
        } else {
            mBtnVisitWebsite.setVisibility(View.INVISIBLE);
        }
        // A non-empty logo URL loads with the loading drawable shown both while waiting and on
        // error. A null or empty logo shows that drawable directly.
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getLogo())) {
            Picasso.with(this)
                .load(mSponsorListData.getLogo())
                .error(R.drawable.ic_loading)
                .placeholder(R.drawable.ic_loading)
                .into(mImgSponsor);
        } else {
            Picasso.with(this)
                    .load(R.drawable.ic_loading)
                    .into(mImgSponsor);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the website button is registered, and it is visible only when a website is set. Its
        // URL goes to WebViewActivity under web_view_url.
        switch (view.getId()){
            case R.id.btn_sponsor_visit_website:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_view_url", mSponsorListData.getWebsite());
                startActivity(intent);
                break;
        }
    }
}
