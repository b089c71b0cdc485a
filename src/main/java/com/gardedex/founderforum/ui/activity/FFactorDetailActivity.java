/*
 * Shows one F-Factor sponsor's details, first from the SponsorListData passed in the intent under
 * "sponsor_data" and then from the server's detail response. onCreate fills the title,
 * description, hall text, website button and logo from the intent data, calls setUI for the video
 * button, and sends the detail request through getData(32). updateUi handles that response under
 * the same action id. On success it replaces mSponsorListData with the server's data and reruns
 * setUI, so later website and video clicks use the server's values. Title, description, hall text
 * and logo keep what onCreate set.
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
import com.gardedex.founderforum.models.f_factor_detail.SponsorListModel;
import com.gardedex.founderforum.models.f_factor_list.SponsorListData;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * F-Factor detail screen.
 */
public class FFactorDetailActivity extends FFBaseActivity implements View.OnClickListener {
    /**
     * Holds the last detail response that passed the top-level checks; it is assigned only in
     * updateUi.
     */
    private SponsorListModel mSponsorDetailModel;
    /**
     * Current sponsor data, read by setUI, onClick and sponsorPayload; it starts as the intent's
     * copy and is replaced by the server's detail on success.
     */
    private SponsorListData mSponsorListData;
    String TAG = getClass().getSimpleName();

    private TextView mTextSponsorTitle, mTextSponsorDesc, mTextBoothNo, mBtnVisitWebsite, mTextVideo;
    private ImageView mImgSponsor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_star_detail);

        addToolbar(true, true, "");
        mTextSponsorTitle= (TextView) findViewById(R.id.text_sponsor_detail_title);
        mTextSponsorDesc = (TextView)findViewById(R.id.text_sponsor_detail_desc);
        mTextBoothNo = (TextView)findViewById(R.id.text_booth_no);
        mImgSponsor = (ImageView)findViewById(R.id.image_sponsor_detail_icon);
        mBtnVisitWebsite = (TextView)findViewById(R.id.btn_sponsor_visit_website);
        mTextVideo = (TextView)findViewById(R.id.btn_view_video);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        mBtnVisitWebsite.setOnClickListener(this);
        mTextVideo.setOnClickListener(this);


        // Every line below dereferences this, so it must be read first; FFactorListActivity puts
        // it under this same key.
        mSponsorListData=getIntent().getParcelableExtra("sponsor_data");

        Log.d(TAG,"sponsor image--->>"+mSponsorListData.getLogo()+"=="+mSponsorListData.getHallDetail());

        mTextSponsorTitle.setText(mSponsorListData.getName());
        mTextSponsorDesc.setText(mSponsorListData.getDescription());
        mTextBoothNo.setText(mSponsorListData.getHallDetail());

        // The website button is shown only when a website value exists, since onClick hands that
        // value to the web view as its URL.
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getWebsite())){
            mBtnVisitWebsite.setVisibility(View.VISIBLE);
        }else{
            mBtnVisitWebsite.setVisibility(View.GONE);
        }

        //loading sponsor image
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getLogo())){
            // With a logo URL, the loading drawable shows while the image loads and stays in its
            // place if the load fails.
            Picasso.with(this)
                    .load(mSponsorListData.getLogo())
                    .error(R.drawable.ic_loading)
                    .placeholder(R.drawable.ic_loading)
                    .into(mImgSponsor);

        }else {
            // Without a logo, the loading drawable is loaded directly so the image view still
            // shows the placeholder.
            Picasso.with(this)
                    .load(R.drawable.ic_loading)
                    .into(mImgSponsor);
        }
        // Run after the intent data has been read, because it decides the video button's
        // visibility from that data. The server's detail then follows.
        setUI();
        // 32 is the action id that both getData and updateUi switch on for the detail request.
        getData(32);
    }

    /**
     * Shows the video button only when the current data has a video value; because it reads
     * mSponsorListData, calling it again after the server's data arrives makes visibility follow
     * the newest data.
     */
    private void setUI(){
        Log.d(TAG,"setUI-->>"+mSponsorListData.getVideo());
        if(!StringUtils.isNullOrEmpty(mSponsorListData.getVideo())){
            mTextVideo.setVisibility(View.VISIBLE);
        }else{
            mTextVideo.setVisibility(View.GONE);
        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sponsor_visit_website:
                // The web view receives the sponsor's website under "web_view_url", read from the
                // current data at click time.
                Intent intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("web_view_url",mSponsorListData.getWebsite());
                startActivity(intent);
                break;
            case R.id.btn_view_video:
                // The video screen gets both the video URL and the thumbnail, each read from the
                // current data at click time.
                Intent videoIntent=new Intent(this,VideoViewActivity.class);
                videoIntent.putExtra("video_url",mSponsorListData.getVideo());
                videoIntent.putExtra("video_thumb",mSponsorListData.getThumbnail());
                startActivity(videoIntent);
                break;
        }

    }

    /**
     *
     * @return request payload json string
     */
    private String sponsorPayload() {
        // Builds e.g. {"conference_id":"2","f_factor_id":15} for sponsor id 15; the conference id
        // goes as a string. A JSONException is only printed and the partly filled object is still
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("f_factor_id", mSponsorListData.getSponsorId());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG,"sponsorPayload--->"+jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public void getData(int actionID) {
        // Without a network only an alert is shown: no progress dialog opens and no request is
        // queued.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            // The dialog opened here is closed at the start of updateUi.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 32:
                    GsonObjectRequest<SponsorListModel> request = new GsonObjectRequest<SponsorListModel>(
                            "https://api.eventapp.example/api/delegate/v2/fFactorDetail",
                            getHeaders(),
                            sponsorPayload(),
                            SponsorListModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(SponsorListModel response) {
                            // Logs the raw response body when the request kept it in mResponse.
                            if (mResponse != null && mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                            // A parsed response always reaches updateUi with status true, so the
                            // checks there decide whether it counts as success.
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addRequest(request);
                    break;
            }
        }
    }


    /**
     * @param status true if the request completed successfully otherwise false
     * @param action identifier of the task/action
     * @param serviceResponse response of the task/action
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // Removed first so every branch below, error or success, ends with the dialog closed.
        removeProgressDialog();

        // Checks run in order: a string failure, a response that is not a BaseModel, a BaseModel
        // whose own status is false, and only then the action-specific handling.
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {

                case 32:
                    mSponsorDetailModel = (SponsorListModel) serviceResponse;
                    // A top-level success can still carry a failed inner response; that case shows
                    // its error and keeps the intent data in place.
                    if (!mSponsorDetailModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSponsorDetailModel.getResponse());
                    } else {
                        // The server's detail takes the place of the list's copy.
                        mSponsorListData = mSponsorDetailModel.getResponse().getData();
                        // Only the video button is refreshed from the new data here.
                        setUI();
                    }
                    break;
            }
        }
    }


}
