/*
 * Airship Autopilot subclass that, once Airship is ready, turns user notifications off on the
 * first launch only. It tracks that launch with a boolean in a private SharedPreferences file.
 * Config creation is left to the base Autopilot.
 */
package com.gardedex.founderforum.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class GardeDexAutoPilot extends Autopilot
{
    private String TAG = "GardeDexAutoPilot";

    private static final String NO_BACKUP_PREFERENCES = "com.urbanairship.sample.no_backup";
    private static final String FIRST_RUN_KEY = "first_run";



    @Override
    public void onAirshipReady(UAirship airship) {
        Log.d(TAG, "onAirshipReady---------------------------------------------------");
        // Disable user notifications on first run
        SharedPreferences preferences = UAirship.getApplicationContext().getSharedPreferences(NO_BACKUP_PREFERENCES, Context.MODE_PRIVATE);

        // Defaults to true, so a missing key, as after a fresh install or cleared data, counts as
        // a first run.
        boolean isFirstRun = preferences.getBoolean(FIRST_RUN_KEY, true);
        if (isFirstRun) {
            // The flag is stored as false before notifications are disabled, so every later launch
            // skips this block and never overrides the user's notification setting.
            preferences.edit().putBoolean(FIRST_RUN_KEY, false).apply();
            airship.getPushManager().setUserNotificationsEnabled(false);
        }
    }



    @Nullable
    @Override
    public AirshipConfigOptions createAirshipConfigOptions(@NonNull Context context) {
        // Only delegates to the base implementation and adds no options of its own.
        return super.createAirshipConfigOptions(context);
    }

}
