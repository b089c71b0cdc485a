package com.gardedex.founderforum.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities; with none started the app is in the background.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleHandler instance;
    private int mStarted = 0;

    public static void init(Application application) {
        instance = new ActivityLifecycleHandler();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ActivityLifecycleHandler getInstance() {
        return instance;
    }

    public boolean isBackground() {
        return mStarted == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
