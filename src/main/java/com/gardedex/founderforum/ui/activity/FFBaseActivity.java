package com.gardedex.founderforum.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.ToastUtils;
import com.quickblox.chat.model.QBChatMessage;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.BaseResponse;
import com.gardedex.founderforum.models.hall_beacon.HallBeaconModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: toolbar with the chat badge, progress and alert dialogs, request
 * headers, the common error alerts and the push message alert.
 */
public class FFBaseActivity extends AppCompatActivity {

    private String TAG = "FFBaseActivity";
    private ProgressDialog mProgressDialog;
    private TextView mTextChatCount;
    private boolean mShowChat;

    // A push message rebroadcast by Home is shown as an alert.
    private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                showAlert(getString(R.string.app_name), intent.getStringExtra("push_msg"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, not in onResume, so Home's broadcast from its onCreate is caught.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPushReceiver, new IntentFilter("ACTION_PUSH_RECEIVED"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateChatCount();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPushReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the request of the action; screens with requests override it.
     */
    public void getData(int actionID) {
    }

    /**
     * Takes the result of the action (false and an error text on failure); screens with requests
     * override it.
     */
    public void updateUi(boolean status, int actionID, Object serviceResponse) {
    }

    /**
     * Sets up the layout's toolbar: the chat icon with its unread badge, the back arrow and the
     * title.
     */
    public void addToolbar(boolean showChat, boolean showBack, String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        mShowChat = showChat;
        mTextChatCount = (TextView) findViewById(R.id.text_chat_count);
        View imgChat = findViewById(R.id.img_chat);
        imgChat.setVisibility(showChat ? View.VISIBLE : View.GONE);
        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FFBaseActivity.this, MessageActivity.class));
            }
        });
        updateChatCount();
    }

    public void addToolbar(boolean showChat, boolean showBack, int titleResId) {
        addToolbar(showChat, showBack, getString(titleResId));
    }

    /**
     * Shows the stored unread chat count on the badge; no badge for 0.
     */
    public void updateChatCount() {
        if (mTextChatCount == null) {
            return;
        }
        int count = SharedPrefsUtils.getSharedPrefInt(this, "spf_chat_count_data", "chat_count", 0);
        mTextChatCount.setText(String.valueOf(count));
        mTextChatCount.setVisibility(mShowChat && count > 0 ? View.VISIBLE : View.GONE);
    }

    public void showAlert(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    public void showAlert(String msg) {
        showAlert(getString(R.string.app_name), msg);
    }

    public void showAlert(int msgResId) {
        showAlert(getString(msgResId));
    }

    private void openProgressDialog(String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(String msg) {
        openProgressDialog(msg, false);
    }

    public void showProgressDialog(int msgResId, boolean cancelable) {
        openProgressDialog(getString(msgResId), cancelable);
    }

    public void showProgressDialog() {
        openProgressDialog(getString(R.string.loading), false);
    }

    public void removeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Headers of the conference API: the stored "Bearer ..." token once signed in, and JSON.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String apiToken = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "spk_api_token", "");
        if (!StringUtils.isNullOrEmpty(apiToken)) {
            headers.put("Authorization", apiToken);
        }
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Header of the chat server: the chat session token.
     */
    public Map<String, String> getChatCounterHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("QB-Token", SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "qb_token", ""));
        return headers;
    }

    // The server's message, or the general error when it sent none.
    private void showServerMessage(String message) {
        showAlert(StringUtils.isNullOrEmpty(message) ? getString(R.string.error_server) : message);
    }

    /** The request failed (no reply, or an error status). */
    public void showApiStringError() {
        showAlert(getString(R.string.error_server));
    }

    /** The reply was not of the expected kind. */
    public void showBaseModelInstanceError() {
        showAlert(getString(R.string.error_response));
    }

    public void showBaseModelStatusError(Object response) {
        Log.d(TAG, "showBaseModelStatusError-->" + ((BaseModel) response).getMessage());
        showServerMessage(((BaseModel) response).getMessage());
    }

    public void showBaseResponseStatusError(BaseResponse response) {
        Log.d(TAG, "showBaseResponseStatusError-->" + response.getMessage());
        showServerMessage(response.getMessage());
    }

    /**
     * Opens the hall message of the nearest beacon as a popup.
     */
    public void showHallBeaconPopup(HallBeaconModel hallBeaconModel) {
        Intent intent = new Intent(this, BeaconDialogActivity.class);
        intent.putExtra("hall_beacon_title", hallBeaconModel.getResponse().getData().getTitle());
        intent.putExtra("hall_beacon_desc", hallBeaconModel.getResponse().getData().getMessage());
        startActivity(intent);
    }

    /**
     * A chat message for this screen; outside the chat screen it is shown as a toast. May be
     * called off the UI thread.
     */
    public void showMessage(final QBChatMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(FFBaseActivity.this, message.getBody());
            }
        });
    }
}
