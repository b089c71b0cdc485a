/*
 * Shows one demo entry passed in as the parcelable "sponsor_data" extra, filling title,
 * description, booth text, logo and the website button straight from it. It then posts a detail
 * request, and the parsed SponsorListModel comes back through updateUi. updateUi stores it in
 * mSponsorDetailModel and lets setUI show the location-map button only when a map URL exists. The
 * website button opens WebViewActivity with data from the extra, and the map button opens
 * LocationMapActivity with data from the detail model.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.disruptive_demos_detail.SponsorListModel;
import com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DisruptiveDemosDetailActivity extends FFBaseActivity implements View.OnClickListener {
    String TAG=this.getClass().getSimpleName();
    private TextView mTextSponsorTitle;
    private TextView mTextSponsorDesc;
    private ImageView mImgSponsor;
    private TextView mBtnVisitWebsite;
    private TextView mTextLocationMap;
    private SponsorListData mSponsorListData;
    /**
     * Null until a detail response with a true status flag arrives; the location-map click reads
     * it.
     */
    private SponsorListModel mSponsorDetailModel;


    private TextView mTextBoothNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_star_detail);
        addToolbar(true, true, "");
        mTextSponsorTitle = (TextView) findViewById(R.id.text_sponsor_detail_title);
        mTextSponsorDesc = (TextView) findViewById(R.id.text_sponsor_detail_desc);
        mTextBoothNo=(TextView)findViewById(R.id.text_booth_no);
        mImgSponsor = (ImageView) findViewById(R.id.image_sponsor_detail_icon);
        mBtnVisitWebsite=(TextView)findViewById(R.id.btn_sponsor_visit_website);
        mTextLocationMap=(TextView)findViewById(R.id.btn_location_map);

        mBtnVisitWebsite.setOnClickListener(this);
        mTextLocationMap.setOnClickListener(this);
        // The extra is required, since every following line dereferences it.
        mSponsorListData = getIntent().getParcelableExtra("sponsor_data");
        Log.d(TAG,"sponsor image--->>"+mSponsorListData.getLogo()+"=="+mSponsorListData.getHallDetail());
        mTextSponsorTitle.setText(mSponsorListData.getName());
        mTextSponsorDesc.setText(mSponsorListData.getDescription());
        mTextBoothNo.setText(mSponsorListData.getHallDetail());
        // The website button appears only when the entry has a non-empty website.
        if (!StringUtils.isNullOrEmpty(mSponsorListData.getWebsite())) {
            mBtnVisitWebsite.setVisibility(View.VISIBLE);
        }
        else{
                mBtnVisitWebsite.setVisibility(View.GONE);
        }
        // With a logo URL, the loading drawable stands in while the image loads and if it fails;
        // without one, that drawable is shown directly.
        if (!StringUtils.isNullOrEmpty(mSponsorListData.getLogo())) {
            Picasso.with(this).load(mSponsorListData.getLogo()).error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading).into(mImgSponsor);
        } else {
            Picasso.with(this).load(R.drawable.ic_loading).into(mImgSponsor);
        }
        // Action id 32 selects the detail request here and the matching branch in updateUi.
        getData(32);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sponsor_visit_website:
                Intent webViewIntent = new Intent(this, WebViewActivity.class);
                webViewIntent.putExtra("web_view_url", mSponsorListData.getWebsite());
                startActivity(webViewIntent);
                break;
            case R.id.btn_location_map:
                Intent locationMapIntent = new Intent(this, LocationMapActivity.class);
                // Depends on the detail response having been stored; the map data comes from that
                // model, not from the extra.
                locationMapIntent.putExtra("location_map_data", mSponsorDetailModel.getResponse().getData().getLocationMap());
                startActivity(locationMapIntent);
                break;
        }

    }

    /**
     * Builds the JSON body with a fixed conference id and this entry's sponsor id as demo_id; a
     * JSONException is only printed, so the returned body may lack fields.
     */
    private String sponsorPayload() {
        JSONObject object = new JSONObject();
        try {

            object.put("conference_id", "2");
            object.put("demo_id", mSponsorListData.getSponsorId());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "sponsorPayload--->" + object.toString());
        return object.toString();
    }

    @Override
    public void getData(final int actionID) {
        // When offline, an alert is shown and no request is sent, so mSponsorDetailModel stays
        // null.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            // Network is not enabled, inform user
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            // Start progress dialog
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 32:

                    GsonObjectRequest<SponsorListModel> gsonObjectRequest = new GsonObjectRequest<SponsorListModel>("https://live.events.example/api/delegate/v2/demoDetail",
                            getHeaders(), sponsorPayload(),
                            SponsorListModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(SponsorListModel response) {
                            // Logs the raw response body when it is available, then hands the
                            // parsed model to updateUi as a success.
                            if (null != mResponse
                                    && null != mResponse.data) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                            updateUi(true, actionID, response);

                        }
                    };
                    // Queued through RequestManager; failures go to VolleyErrorListener with the
                    // same action id.
                    RequestManager.addRequest(gsonObjectRequest);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean status, int actionId, Object serviceResponse) {
        // Checks run in order: a String reply with failed status, a reply that is not a BaseModel,
        // then a BaseModel with a false status. Only past these is the model stored, and setUI
        // runs only if its nested response status is also true.
        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else {
            if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
                showBaseModelStatusError(serviceResponse);
                Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
            } else {
                switch (actionId) {
                    case 32:
                        mSponsorDetailModel = (SponsorListModel) serviceResponse;
                        if (!mSponsorDetailModel.getResponse().getStatus()) {
                            showBaseResponseStatusError(mSponsorDetailModel.getResponse());
                        } else {
                            setUI();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Shows the location-map button when the detail has a map URL and hides it otherwise.
     */
    private void setUI() {
        Log.d(TAG,"setUI-->>"+mSponsorDetailModel.getResponse().getData().getLocationMap().getMapUrl());
        if (!StringUtils.isNullOrEmpty(mSponsorDetailModel.getResponse().getData().getLocationMap().getMapUrl())) {
            mTextLocationMap.setVisibility(View.VISIBLE);
        } else {
            mTextLocationMap.setVisibility(View.GONE);
        }
    }
}
