// Stands in for Urban Airship's PushManager: keeps the user-notifications flag in preferences, and gives the
// device its channel id once, which it keeps there too and hands to the app's AirshipReceiver.
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.urbanairship.AirshipReceiver;

import java.util.UUID;

public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push";
    private final Context mContext;

    public PushManager(Context context) {
        mContext = context;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains("channel_id")) {
            String channelId = UUID.randomUUID().toString();
            preferences.edit().putString("channel_id", channelId).apply();
            context.sendBroadcast(new Intent(AirshipReceiver.ACTION_CHANNEL_UPDATED).setPackage(context.getPackageName())
                    .putExtra(AirshipReceiver.EXTRA_CHANNEL_ID, channelId).putExtra(AirshipReceiver.EXTRA_CHANNEL_CREATED, true));
        }
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("user_notifications_enabled", enabled).apply();
    }
}
