// Stands in for Urban Airship's Autopilot: takes off with the class named by the manifest meta-data
// com.urbanairship.autopilot and hands it the ready UAirship.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class Autopilot {
    private static final String TAG = "Autopilot";

    public static synchronized void automaticTakeOff(Context context) {
        Context appContext = context.getApplicationContext();
        // once per application
        if (UAirship.getApplicationContext() == appContext) {
            return;
        }
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            String className = info.metaData == null ? null : info.metaData.getString("com.urbanairship.autopilot");
            if (className == null) {
                Log.e(TAG, "No com.urbanairship.autopilot meta-data");
                return;
            }
            Autopilot autopilot = (Autopilot) Class.forName(className).newInstance();
            UAirship airship = UAirship.takeOff(appContext, autopilot.createAirshipConfigOptions(appContext));
            autopilot.onAirshipReady(airship);
        } catch (Exception e) {
            Log.e(TAG, "Take off failed", e);
        }
    }

    public abstract void onAirshipReady(UAirship airship);

    // null: the default options
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }
}
