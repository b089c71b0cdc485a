package com.pelvarel.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvarel.database.DBHelper;

/**
 * Runs the app's initialize() on start and counts the started activities, so the app knows when
 * none of its screens is visible.
 */
public abstract class BaseApplication extends Application {

	private int mStartedActivities = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// initialize() fills the table query lists afresh on every start.
		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.clear();
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.clear();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				mStartedActivities++;
			}

			@Override
			public void onActivityStopped(Activity activity) {
				mStartedActivities--;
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
		});
		initialize();
	}

	/**
	 * App set-up: request queue, table queries and the like.
	 */
	protected abstract void initialize();

	/**
	 * True while no activity of the app is started (visible).
	 */
	public boolean isAppInBackground() {
		return mStartedActivities == 0;
	}
}
