// Stands in for Urban Airship's UAirship: the started SDK, its context and push manager.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static Context sApplicationContext;
    private final AirshipConfigOptions mConfigOptions;
    private final PushManager mPushManager;

    private UAirship(Context context, AirshipConfigOptions options) {
        mConfigOptions = options != null ? options : new AirshipConfigOptions();
        mPushManager = new PushManager(context);
    }

    static UAirship takeOff(Context context, AirshipConfigOptions options) {
        sApplicationContext = context;
        return new UAirship(context, options);
    }

    /**
     * This gives null before takeOff here, where the real UAirship throws IllegalStateException.
     */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public PushManager getPushManager() {
        return mPushManager;
    }
}
