package com.gardedex.founderforum.utils;

import android.app.Application;

import com.pelvarel.application.BaseApplication;

/**
 * Tells whether the app is in the background, from the started activities the application counts.
 */
public class ActivityLifecycleHandler {

    private static ActivityLifecycleHandler instance;
    private final BaseApplication mApplication;

    private ActivityLifecycleHandler(BaseApplication application) {
        mApplication = application;
    }

    public static void init(Application application) {
        instance = new ActivityLifecycleHandler((BaseApplication) application);
    }

    public static ActivityLifecycleHandler getInstance() {
        return instance;
    }

    public boolean isBackground() {
        return mApplication.isAppInBackground();
    }
}
