/*
 * Shows an animated splash image, waits four seconds, then requests the conference configuration
 * and sends the user onward. The response goes from the request's deliverResponse into updateUi.
 * That method either stores the configuration in the "spf_config_data" preferences and a JSON
 * file, or takes one of several error paths, and every path ends in goToNextScreen. The API token
 * read in onCreate decides whether errors are shown to the user, while goToNextScreen rereads the
 * token to choose the next activity. The delayed start is held by a Handler that onDestroy clears.
 */
package com.gardedex.founderforum.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.conf_configuration.ConfigModel;
import com.gardedex.founderforum.utils.BluetoothUtil;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FFBaseActivity {

    /**
     * Delay in milliseconds before the configuration request is made: 4 * 1000 = 4000 ms, during
     * which only the splash animation runs.
     */
    private static final int DEFAULT_WAIT = 4 * 1000;
    private String TAG = getClass().getSimpleName();
    ImageView mImgSplash;
    ProgressDialog progressDialog;
    /**
     * Token as stored when the screen opened. An empty value makes every failure path show an
     * alert, and a stored one keeps failures silent.
     */
    String mApiToken;
    /**
     * Holds the delayed getData post so that onDestroy can remove it; passing null there clears
     * all of its callbacks and messages.
     */
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mImgSplash = (ImageView) findViewById(R.id.img_splash);
        // Loads the raw resource through a Glide drawable target, which lets an animated image
        // play in the ImageView instead of showing a single frame.
        Glide.with(this).load(R.raw.neon_ff).into(new GlideDrawableImageViewTarget(mImgSplash));

        BluetoothUtil.setBluetooth(true);
        // Read once here with an empty-string default, so a user who has no stored token yields an
        // empty string.
        mApiToken = SharedPrefsUtils.getSharedPrefString(this,
                "spf_user_data", "spk_api_token","");
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 24 is the action id that both getData and updateUi switch on for the
                // configuration request.
                getData(24);
            }
        }, DEFAULT_WAIT);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the wait asks for nothing and opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Routes on the token stored at the moment of the call, not on mApiToken. With a token, Home
     * opens whether or not the request worked. With none, Login opens only when apiSuccess is
     * true; otherwise nothing is started and the splash stays open behind any alert.
     */
    private void goToNextScreen(boolean apiSuccess) {
        Bundle bundle = new Bundle();
        // Push extras from the launching intent are passed on unchanged, so a missing extra
        // arrives as null in the next screen, next to a from_splash flag set to true.
        bundle.putString("push_notification", getIntent().getStringExtra("push_notification"));
        bundle.putString("push_msg",getIntent().getStringExtra("push_msg"));
        bundle.putBoolean("from_splash", true);
        String apiToken = SharedPrefsUtils.getSharedPrefString(this,
                "spf_user_data", "spk_api_token","");
        if (StringUtils.isNullOrEmpty(apiToken)) {
            if (apiSuccess) {
                Intent intentLogin = new Intent(this, LoginActivity.class);
                intentLogin.putExtras(bundle);
                startActivity(intentLogin);
                // finish takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        } else {
            Intent intentHome = new Intent(this, HomeActivity.class);
            intentHome.putExtras(bundle);
            startActivity(intentHome);
            finish();
        }

    }

    /**
     * Builds the request body with the conference id sent as the string "2". A JSONException only
     * prints its trace, and the object is still returned as text.
     */
    private String confConfigurationPayload(){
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
    public void getData(final int actionID) {
        // Offline, the alert appears only for users without a token. goToNextScreen(false) then
        // sends token holders straight to Home, while others remain on the splash.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            if (StringUtils.isNullOrEmpty(mApiToken))
                showAlert(getResources().getString(R.string.app_name),
                        getResources().getString(R.string.error_internet));
            // removeProgressDialog's null check makes this a no-op when no dialog has been shown
            // on this screen.
            removeProgressDialog();
            goToNextScreen(false);
        } else {
            switch (actionID) {
                case 24:
                    // The anonymous subclass overrides deliverResponse to log the raw response
                    // body when the request kept one, then passes the parsed ConfigModel to
                    // updateUi with status true. Failures are handed to a VolleyErrorListener
                    // bound to this activity and action id.
                    GsonObjectRequest<ConfigModel> confRequest = new GsonObjectRequest<ConfigModel>
                            ("https://live.events.example/api/delegate/v2/conferenceConfiguration", getHeaders(),confConfigurationPayload(),
                                    ConfigModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConfigModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "CONF_CONFIGURATION - response: " + data);
                            }
                            updateUi(true, actionID, response);
                        }
                    };
                    // Queues the request. The response comes back later through deliverResponse,
                    // so getData returns at once.
                    RequestManager.addRequest(confRequest);
                    break;

            }

        }

    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();

        // Checks run in order and the first match wins: a failed call with a String message, then
        // anything that is not a BaseModel (null included, since instanceof is false for null),
        // then a BaseModel whose status is false, and only then the nested response status for
        // action 24. Each failure shows its alert only when mApiToken is empty, and ends in
        // goToNextScreen(false).
        if (!status && serviceResponse instanceof String) {
            if (StringUtils.isNullOrEmpty(mApiToken))
                showApiStringError();
            goToNextScreen(false);
        } else if (!(serviceResponse instanceof BaseModel)) {
            if (StringUtils.isNullOrEmpty(mApiToken))
                showBaseModelInstanceError();
            goToNextScreen(false);
        } else if (serviceResponse instanceof BaseModel &&
                !((BaseModel) serviceResponse).getStatus()) {
            if (StringUtils.isNullOrEmpty(mApiToken))
                showBaseModelStatusError(serviceResponse);
            goToNextScreen(false);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 24: {
                    ConfigModel configModel = (ConfigModel) serviceResponse;
                    // The outer model and its inner response each carry a status, and both must be
                    // true before any value is stored.
                    if (!configModel.getResponse().getStatus()) {
                        if (StringUtils.isNullOrEmpty(mApiToken))
                            showBaseResponseStatusError(configModel.getResponse());
                        goToNextScreen(false);
                    } else {
                        Log.d(TAG,"CONF_CONFIGURATION-->"+ configModel.getResponse().getData().getTwitter().getTags()
                                + "--"+ configModel.getResponse().getData().getTwitter().getShare()
                                + "--"+ configModel.getResponse().getData().getMap());
                        // Each value goes to the "spf_config_data" preference file under its own
                        // key.
                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "buzz_tags",
                                configModel.getResponse().getData().getTwitter().getTags());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "share_tags",
                                configModel.getResponse().getData().getTwitter().getShare());


                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "map_url",
                                configModel.getResponse().getData().getMap());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "heat_map_url",
                                configModel.getResponse().getData().getHeatMapUrl());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "about_app_url",
                                configModel.getResponse().getData().getAboutAppUrl());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "about_conference_url",
                                configModel.getResponse().getData().getAboutConferenceUrl());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "help_desk_url",
                                configModel.getResponse().getData().getHelpdeskUrl());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "about_grip_url",
                                configModel.getResponse().getData().getAboutGripUrl());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "facebook_feed_url",
                                configModel.getResponse().getData().getFacebookFeedUrl());
                        // A null or empty onboard value is replaced by the no_data_found string,
                        // so onboard_image_url holds that text instead of an empty value.
                        if(StringUtils.isNullOrEmpty(configModel.getResponse().getData().getOnboardJourney())){
                            SharedPrefsUtils.setSharedPrefString(this,
                                    "spf_config_data",
                                    "onboard_image_url",
                                    getString(R.string.no_data_found));
                        }else {
                            SharedPrefsUtils.setSharedPrefString(this,
                                    "spf_config_data",
                                    "onboard_image_url",
                                    configModel.getResponse().getData().getOnboardJourney());
                        }


                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "spk_beacon_major",
                                configModel.getResponse().getData().getBeaconMajor());

                        SharedPrefsUtils.setSharedPrefString(this,
                                "spf_config_data",
                                "spk_beacon_uuid",
                                configModel.getResponse().getData().getBeaconUuid());

                        // The container id arrives as a string and must hold a decimal integer,
                        // such as "12" stored as 12. Integer.parseInt throws NumberFormatException
                        // for anything else, and nothing here catches it.
                        SharedPrefsUtils.setSharedPrefInt(this,
                                "spf_config_data",
                                "grip_container_id",
                                Integer.parseInt(configModel.getResponse().getData().getGrip().getContainerId()));

                        // The whole model is also saved as a file. Only after that is navigation
                        // started with apiSuccess true, which is the one path that lets a user
                        // without a token reach Login.
                        saveConfDataInFile(configModel);
                        goToNextScreen(true);
                    }
                    break;
                }
            }
        }

    }

    private void saveConfDataInFile(ConfigModel configModel) {
        Gson gSon = new Gson();
        try {
            // Serializes the entire ConfigModel with Gson and writes it to "config_file" through
            // GardeDexUtil. A JsonSyntaxException is only printed, and in that case the file is
            // not written.
            String json = gSon.toJson(configModel);
            Log.d(TAG,"saveConfigDataInFile-->"+json);
            GardeDexUtil.writeToFile(this,json, "config_file");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each signing certificate of this package, logs the Base64 form of its SHA-1 digest. A
     * failed package lookup or a missing algorithm is logged under its own tag and ends the loop.
     */
    private void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" names SHA-1 in the standard Java providers. A fresh digest per signature
                // keeps the hashes of different certificates from mixing.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, "KEYHASH:--->"+ Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        }
    }

    @Override
    public void showProgressDialog(String text) {
        progressDialog = ProgressDialog.show(SplashActivity.this, null,null, true, false);
        progressDialog.setContentView(R.layout.dialog_progress_webview);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own views visible around the
        // animated image.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView image = (ImageView) progressDialog.findViewById(R.id.progressBar1);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        myFadeInAnimation.setDuration(1000);
        image.setAnimation(myFadeInAnimation);
    }

    @Override
    public void removeProgressDialog() {
        // progressDialog stays null until showProgressDialog runs, and isShowing avoids dismissing
        // a dialog that is already closed.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
