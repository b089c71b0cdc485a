/*
 * Sets up app-wide services when the process starts and holds state that screens share through the
 * static instance. initialize adds paired SQL create and drop statements for six local tables to
 * DBHelper's lists. onCreate stores the instance, starts Crashlytics and tags it with the saved
 * user, adds an iBeacon parser with fixed scan timings, and configures QuickBlox. The class also
 * holds retweet and favourite id lists, the nearest beacon, the current QBUser, the chat manager
 * and a static XMPP connection, all of which other code reads or writes directly.
 */
package com.gardedex.founderforum.application;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.pelvarel.application.BaseApplication;
import com.pelvarel.database.DBHelper;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.RequestManager;
import com.quickblox.core.QBSettings;
import com.quickblox.users.model.QBUser;
import com.gardedex.founderforum.utils.ActivityLifecycleHandler;
import com.gardedex.founderforum.utils.chat.GardeDexChatManager;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.jivesoftware.smack.XMPPConnection;

public class FFApplication extends BaseApplication {

	private String TAG = getClass().getSimpleName();
	private static FFApplication instance;
	/**
	 * These static lists start empty and live only as long as the process, so their contents are
	 * lost when the app is killed.
	 */
	public static List<Long> reTweetsIds = new ArrayList<>();;
	public static List<Long> favTweetsIds = new ArrayList<>();;


    /**
     * The nearest-beacon fields start empty and change only when setNearestBeacon or other code
     * writes them.
     */
    public List<Beacon> mArrListNearestBeacons = new ArrayList<>();
    public String mNearestBeaconMajor = "";
    public String mNearestBeaconMinor = "";
    public boolean showHallBeacon = true;
    public boolean showScheduleAtHome = true;

    /**
     * Writing major and minor in one call keeps the pair naming the same beacon.
     */
    public void setNearestBeacon(String major, String minor) {
        mNearestBeaconMajor = major;
        mNearestBeaconMinor = minor;
    }

	@Override
	protected void initialize() {
        // The second Config argument works out to 1024 * 1024 * 5 = 5,242,880 bytes, which is 5
        // MB.
        RequestManager.initializeWith(getApplicationContext(), new RequestManager.Config(
                "data/data/founderforum/pics", 1024 * 1024 * 5, 4));
		// Each create statement is followed by the drop for the same table, so both lists grow in
		// the same order and hold one entry per table. The UNIQUE sponsor_id rejects a plain
		// insert of a duplicate sponsor.
		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table fFactorListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT,sponsor_desc TEXT,sponsor_video_url TEXT,sponsor_video_thumb TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER,hall_detail TEXT,deleted INTEGER,updated_at INTEGER);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists fFactorListTable");

		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table disruptiveDemosListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT,sponsor_desc TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER,hall_detail TEXT,deleted INTEGER,updated_at INTEGER);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists disruptiveDemosListTable");

		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table risingStarListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT,sponsor_desc TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER,hall_detail TEXT,deleted INTEGER,updated_at INTEGER);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists risingStarListTable");


		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table sponsorListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, sponsor_id INTEGER UNIQUE ,sponsor_name TEXT,sponsor_type TEXT,sponsor_desc TEXT,sponsor_website TEXT,sponsor_logo TEXT,sponsor_fb TEXT,sponsor_twitter TEXT,sponsor_google_plus TEXT,sponsor_order INTEGER,hall_detail TEXT,deleted INTEGER,updated_at INTEGER);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists sponsorListTable");

		// The speaker table is keyed by a UNIQUE speaker_id rather than sponsor_id, and its
		// columns differ from the sponsor tables.
		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table speakerListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, speaker_id INTEGER UNIQUE ,name TEXT,designation TEXT,website TEXT,desc TEXT,image TEXT,fb TEXT,linkedin TEXT,twitter TEXT,google_plus TEXT,deleted INTEGER,updated_at INTEGER);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists speakerListTable");

		// One row per session_id, with start_date and end_date stored as INTEGER columns.
		DBHelper.DB_SQL_CREATE_TABLE_QUERIES.add("create table programListTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id INTEGER UNIQUE ,name TEXT,description TEXT,location TEXT,session_day TEXT,speaker_name TEXT,speaker_count INTEGER,start_date INTEGER,end_date INTEGER,seat_limit INTEGER,type INTEGER,is_registered INTEGER,show_qna INTEGER,show_sharing INTEGER,show_add_to_calendar INTEGER,updated_at INTEGER,deleted_at INTEGER,calendar_id TEXT);");
		DBHelper.DB_SQL_DROP_TABLE_QUERIES.add("drop table if exists programListTable");
	}

    public void logUser() {
		// If nothing is stored, the name defaults to "" and the id defaults to 0.
		String user_name = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "user_name", "");
		int spk_delegate_id = SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0);

		Log.d(TAG, "logUser-->"+user_name+"--"+spk_delegate_id);
		// With an empty name nothing is set, so a stored id without a name never reaches
		// Crashlytics.
		if(!StringUtils.isNullOrEmpty(user_name)) {
			Crashlytics.setUserIdentifier(String.valueOf(spk_delegate_id));
			Crashlytics.setUserName(user_name);
		}
	}



    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
        // Fabric must be started before logUser, because logUser calls Crashlytics.
        Fabric.with(this, new Crashlytics());
        logUser();

        ActivityLifecycleHandler.init(this);

        // iBeacon layout
        this.beaconManager = BeaconManager.getInstanceForApplication(this);
        // A beacon is decoded only if its advertisement matches a parser in this list.
        this.beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));

        Log.d(TAG, "setting up background monitoring for beacons and power saving");

        // Both modes use the same timing: scan for 1100 ms, then wait 3000 ms, a 4.1 s cycle.
        this.beaconManager.setBackgroundMode(true);
        this.beaconManager.setBackgroundScanPeriod(1100L);
        this.beaconManager.setBackgroundBetweenScanPeriod(3000L);
        this.beaconManager.setForegroundScanPeriod(1100L);
        this.beaconManager.setForegroundBetweenScanPeriod(3000L);

        // This setter is static, so it affects scanning for the whole process and not just this
        // manager.
        BeaconManager.setAndroidLScanningDisabled(true);

        initCredentials("YOUR_QB_APP_ID", "YOUR_QB_AUTH_KEY", "YOUR_QB_AUTH_SECRET", "YOUR_QB_ACCOUNT_KEY");
    }

    /**
     * Writes the four values into the QBSettings singleton that later QuickBlox calls read.
     */
    private void initCredentials(String APP_ID, String AUTH_KEY, String AUTH_SECRET, String ACCOUNT_KEY) {
        QBSettings.getInstance().init(getApplicationContext(), APP_ID, AUTH_KEY, AUTH_SECRET);
        QBSettings.getInstance().setAccountKey(ACCOUNT_KEY);
    }

    /**
     * Returns null until setCurrentUser has been called.
     */
    public QBUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(QBUser currentUser) {
        this.currentUser = currentUser;
    }

    private QBUser currentUser;
    /**
     * Callers made before onCreate receive null.
     */
    public static synchronized FFApplication getInstance() {

		return instance;
	}

	/**
	 * Changes both the JVM default locale and the application's resource configuration;
	 * setLocaleEn differs only in the "en" code.
	 */
	public static void setLocaleFr(Context context){
		Locale locale = new Locale("fr");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getApplicationContext().getResources().updateConfiguration(config, null);
	}

	public static void setLocaleEn(Context context){
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getApplicationContext().getResources().updateConfiguration(config, null);
	}

    BeaconManager beaconManager;
    public GardeDexChatManager mGardeDexChatManager;
    /**
     * Stays null until other code assigns a connection.
     */
    public static XMPPConnection XMPPConn = null;
}
