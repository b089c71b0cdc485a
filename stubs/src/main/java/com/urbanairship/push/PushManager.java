// Stands in for Urban Airship's PushManager: keeps the user-notifications flag in preferences.
package com.urbanairship.push;

import android.content.Context;

public class PushManager {
    private static final String PREFERENCES = "com.urbanairship.push";
    private final Context mContext;

    public PushManager(Context context) {
        mContext = context;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("user_notifications_enabled", enabled).apply();
    }
}
