package com.gardedex.founderforum.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.urbanairship.AirshipReceiver;

/**
 * Keeps the device's Airship channel id where login and Home read it, and opens the app with the
 * message of an opened push.
 */
public class GardeDexAirshipReceiver extends AirshipReceiver {

    private String TAG = "GardeDexAirshipReceiver";

    @Override
    protected void onChannelCreated(Context context, String channelId) {
        onChannelUpdated(context, channelId);
    }

    @Override
    protected void onChannelUpdated(Context context, String channelId) {
        Log.d(TAG, "onChannelUpdated-->" + channelId);
        SharedPrefsUtils.setSharedPrefString(context, "spf_ua_data", "channel_id", channelId);
    }

    @Override
    protected void onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        // Splash hands the extras on to Home, which shows the message.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_notification", "yes");
        intent.putExtra("push_msg", notificationInfo.getMessage().getAlert());
        context.startActivity(intent);
    }
}
