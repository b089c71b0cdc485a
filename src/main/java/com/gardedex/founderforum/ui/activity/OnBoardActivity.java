/*
 * Onboarding screen that shows an image and moves on to HomeActivity when the let-go text is
 * tapped. The image URL comes from the "spf_config_data" preferences. Only when that URL is empty
 * does getData(24) fetch the conference configuration. updateUi then writes the configuration's
 * tags, URLs and beacon values into the same preferences and loads the image from the stored URL.
 * Once a URL is stored, later launches skip the request, so this screen does not refresh the other
 * values either.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.conf_configuration.ConfigModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardActivity extends FFBaseActivity {
    TextView mTextLetGo;
    ImageView mImageOnBoard;
    String TAG = "OnBoardActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard);

        addToolbar(false, false, "");

        mTextLetGo = (TextView) findViewById(R.id.text_let_go);
        mImageOnBoard = (ImageView) findViewById(R.id.img_onboard);

        mTextLetGo.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              // finish() takes onboarding off the back stack, so
                                              // pressing back from HomeActivity does not return
                                              // here.
                                              Intent intent = new Intent(OnBoardActivity.this, HomeActivity.class);
                                              startActivity(intent);
                                              finish();
                                          }
                                      }
        );
        // The empty default makes a missing key take the network branch.
        String onBoardImageURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "onboard_image_url", "");
        if(StringUtils.isNullOrEmpty(onBoardImageURL)){
            getData(24);

        }else {
            // The placeholder shows while the image loads and the error drawable replaces it if
            // loading fails.
            Picasso.with(this).load(onBoardImageURL).error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading)
                    .into(mImageOnBoard);
        }

    }
    /**
     * Request body carrying only conference_id as the string "2". On a JSONException the trace is
     * printed and the partial object is still returned.
     */
    private String confConfigurationPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");

        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "confConfigurationPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }
    @Override
    public void getData(int actionID) {
        // Without network only an alert appears, and the image stays unset. The let-go text still
        // works because its listener is already attached.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 24: // conference configuration

                    // The raw body is logged before updateUi runs, the reverse of the order in
                    // MyProfileActivity.
                    GsonObjectRequest<ConfigModel> mConfConfigRequest = new GsonObjectRequest<ConfigModel>("https://api.eventhub.example/api/delegate/v2/conferenceConfiguration",
                            getHeaders(), confConfigurationPayload(), ConfigModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConfigModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "CONF_CONFIGURATION - response: " + data);
                            }
                            updateUi(true, actionID, response);

                        }
                    };
                    RequestManager.addRequest(mConfConfigRequest);
                    break;
            }
        }
    }
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if ((serviceResponse instanceof BaseModel) && !((BaseModel)serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 24:
                    // getTwitter() is dereferenced in the log line and in the first two writes, so
                    // a true status must come with Twitter data.
                    final ConfigModel configModel= (ConfigModel) serviceResponse;
                    if (configModel.getResponse().getStatus()) {
                        Log.d(TAG,"CONF_CONFIGURATION-->"+configModel.getResponse().getData().getTwitter().getTags()+"--"+configModel.getResponse().getData().getTwitter().getShare()+"--"+configModel.getResponse().getData().getMap());

                        // Each value is stored as a string under its own key in "spf_config_data".
                        // Writing onboard_image_url is what lets the next launch skip this
                        // request.
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "buzz_tags", configModel.getResponse().getData().getTwitter().getTags());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "share_tags", configModel.getResponse().getData().getTwitter().getShare());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "map_url",configModel.getResponse().getData().getMap());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "onboard_image_url",configModel.getResponse().getData().getOnboardJourney());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "heat_map_url",configModel.getResponse().getData().getHeatMapUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "about_app_url",configModel.getResponse().getData().getAboutAppUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "about_conference_url",configModel.getResponse().getData().getAboutConferenceUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "help_desk_url",configModel.getResponse().getData().getHelpdeskUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "about_grip_url",configModel.getResponse().getData().getAboutGripUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "facebook_feed_url",configModel.getResponse().getData().getFacebookFeedUrl());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "spk_beacon_major",configModel.getResponse().getData().getBeaconMajor());
                        SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "spk_beacon_uuid",configModel.getResponse().getData().getBeaconUuid());

                        // Reads back the value just written, so the image uses the same URL a
                        // later launch would find.
                        String onBoardImageURL = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "onboard_image_url", "");
                        if(!StringUtils.isNullOrEmpty(onBoardImageURL)){
                            Picasso.with(this).load(onBoardImageURL).error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading)
                                    .into(mImageOnBoard);
                        }else {
                            // With no URL, the literal string "null" is passed as the path, using
                            // the same placeholder and error drawables as the branch above.
                            Picasso.with(this).load("null").error(R.drawable.ic_loading).placeholder(R.drawable.ic_loading)
                                    .into(mImageOnBoard);
                        }

                    } else { // status false
                        showBaseResponseStatusError(configModel.getResponse());
                    }
                    break;
            }
        }
    }

}
