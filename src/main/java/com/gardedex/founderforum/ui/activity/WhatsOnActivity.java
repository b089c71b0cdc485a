/*
 * A menu screen with five entries, each wired through onClick. Three entries open list screens.
 * The Facebook group entry opens WebViewActivity with a feed URL from the config preferences. The
 * what's-happening entry checks Bluetooth and the nearest beacon's major and minor, kept on
 * FFApplication, then calls getData(26). getData posts a JSON payload from hallBeaconPayload. The
 * parsed reply comes back through deliverResponse into updateUi, which filters out error results
 * and then picks between a hall popup and a no-beacon alert.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.hall_beacon.HallBeaconModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WhatsOnActivity extends FFBaseActivity implements View.OnClickListener {

    TextView tvMenuDisruptiveDemos, tvMenuRisingStars, tvMenuFFactor, tvMenuWhatsHappening, tvMenuFbGroup;
    /**
     * Takes the runtime class's simple name, so log lines carry the name of whichever class is
     * running.
     */
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_on);
        addToolbar(true, true, R.string.whats_on);
        tvMenuDisruptiveDemos = findViewById(R.id.menu_disruptive_demos);
        tvMenuRisingStars = findViewById(R.id.menu_rising_stars);
        tvMenuFFactor = findViewById(R.id.menu_f_factor);
        tvMenuFbGroup = findViewById(R.id.menu_facebook_group);
        tvMenuWhatsHappening = findViewById(R.id.menu_whats_happening);

        // All five entries share this activity as listener, and onClick tells them apart by view
        // id.
        tvMenuDisruptiveDemos.setOnClickListener(this);
        tvMenuRisingStars.setOnClickListener(this);
        tvMenuFFactor.setOnClickListener(this);
        tvMenuFbGroup.setOnClickListener(this);
        tvMenuWhatsHappening.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.menu_disruptive_demos:
                intent = new Intent(this, DisruptiveDemosListActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_rising_stars:
                intent = new Intent(this, RisingStarListActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_f_factor:
                intent = new Intent(this, FFactorListActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_whats_happening:
                // Nothing happens here unless GardeDexUtil.verifyBluetooth returns true.
                if (GardeDexUtil.verifyBluetooth(this)) {
                    // Both major and minor of the nearest beacon are needed. If either is null or
                    // empty, the user sees the no-beacon alert and no request is sent.
                    if (StringUtils.isNullOrEmpty(((FFApplication) getApplication()).mNearestBeaconMajor) || StringUtils.isNullOrEmpty(((FFApplication) getApplication()).mNearestBeaconMinor)) {
                        showAlert(getString(R.string.app_name), getString(R.string.no_beacon_found));
                    } else {
                        // 26 is the action id that both getData and updateUi switch on, so the two
                        // values must stay equal.
                        getData(26);
                    }
                }
                break;
            case R.id.menu_facebook_group:
                intent = new Intent(this, WebViewActivity.class);
                // Passes the configured feed URL, or an empty string when none is stored.
                // WebViewActivity loads it only when it isn't null or empty.
                String facebookFeedUrl = SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "facebook_feed_url", "");
                intent.putExtra("web_view_url", facebookFeedUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the request body from a fixed conference id "2" sent as a string, the stored delegate
     * id (0 when none is stored), and the nearest beacon's major and minor. A JSONException is
     * only printed, and the object built up to that point is still returned.
     */
    private String hallBeaconPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("major", ((FFApplication) getApplication()).mNearestBeaconMajor);
            jsonObject.put("minor", ((FFApplication) getApplication()).mNearestBeaconMinor);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "onBeaconServiceConnect--hallBeaconPayload-updated-->" + jsonObject.toString() + "--" + ((FFApplication) getApplication()).mNearestBeaconMajor + "--" + ((FFApplication) getApplication()).mNearestBeaconMinor);
        return jsonObject.toString();
    }

    @Override
    public void getData(final int actionID) {
        // With no network the user gets only an alert: no dialog goes up and no request is queued.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            // The dialog is shown before the request is queued, and updateUi removes it.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 26:
                    String urlBeacon = "https://live.eventapp.example/api/delegate/v2/beaconMessage";
                    // Posts the payload with the headers from getHeaders and parses the reply into
                    // HallBeaconModel. Failures go to a VolleyErrorListener built with this
                    // activity and the same action id.
                    RequestManager.addRequest(new GsonObjectRequest<HallBeaconModel>(urlBeacon,
                            getHeaders(), hallBeaconPayload(), HallBeaconModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(HallBeaconModel response) {
                            // When the raw response and its body exist, the bytes are turned into
                            // text with the platform default charset, only for logging. updateUi
                            // receives the parsed model either way.
                            if (mResponse != null && mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(WhatsOnActivity.this.TAG, "onBeaconServiceConnect--hallBeaconresponse: " + json);
                            }
                            WhatsOnActivity.this.updateUi(true, actionID, response);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean success, int actionID, Object data) {
        // Dismissing first means every path below, the early returns included, leaves no progress
        // dialog on screen.
        removeProgressDialog();
        // The checks run in order. First comes a failed call carrying a String, then anything that
        // isn't a BaseModel (null included), then a BaseModel whose status is false. Only a
        // BaseModel with status true reaches the switch.
        if (!success && data instanceof String) {
            showApiStringError();
            return;
        } else if (!(data instanceof BaseModel)) {
            showBaseModelInstanceError();
            return;
        } else if ((data instanceof BaseModel) && !((BaseModel) data).getStatus()) {
            showBaseModelStatusError(data);
            return;
        }

        switch (actionID) {

            case 26:
                HallBeaconModel mHallBeaconModel = ((HallBeaconModel) data);
                // The outer status says only that the call worked; the nested response decides
                // whether a hall message exists. A popup needs both title and message to be
                // non-empty, so a title of "Main hall" with an empty message still shows the
                // no-beacon alert.
                if (!mHallBeaconModel.getResponse().getStatus()) {
                    showAlert(getString(R.string.app_name), getString(R.string.no_beacon_found));
                } else if (!StringUtils.isNullOrEmpty(mHallBeaconModel.getResponse().getData().getTitle()) && !StringUtils.isNullOrEmpty(mHallBeaconModel.getResponse().getData().getMessage())) {
                    showHallBeaconPopup(mHallBeaconModel);
                } else {
                    showAlert(getString(R.string.app_name), getString(R.string.no_beacon_found));
                }
                break;


        }
    }
}
