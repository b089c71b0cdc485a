/*
 * Runs the event app's home screen: a menu that opens other screens, a collapsible pager of the
 * user's saved sessions, a chain of start-up network calls, and Bluetooth beacon ranging. onCreate
 * starts the network chain with either the push-setting update (23) or versioning (4). updateUi
 * then moves the chain along, 23 leading to 4 and 4 leading to the chat counter (19). Ranging
 * starts in initBeaconConnection. The notifier set in onBeaconServiceConnect picks the nearest
 * beacon, checkBeaconInLocalData decides whether to ask for a hall message (26), and updateUi
 * shows the popup. The ranging callback, request builders and response handler share the
 * nearest-beacon fields, the fetch flag and the last hall response, along with the application
 * object's flags and its nearest-beacon list.
 */
package com.gardedex.founderforum.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.UiUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.SchedulePagerAdapter;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.database.program_list.ProgramListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.chat_count.ChatCountModel;
import com.gardedex.founderforum.models.hall_beacon.BeaconObject;
import com.gardedex.founderforum.models.hall_beacon.HallBeaconModel;
import com.gardedex.founderforum.models.login.LoginModel;
import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.models.version.VersionModel;
import com.gardedex.founderforum.utils.ActivityLifecycleHandler;
import com.gardedex.founderforum.utils.OnSwipeTouchListener;
import com.gardedex.founderforum.utils.QuestionViewPager;
import com.gardedex.founderforum.utils.SwipeDirection;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;
import com.gardedex.founderforum.utils.chat.GardeDexChatManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the menu click handler, as the beacon service consumer that gets the bind callback, and
 * as the chat login listener whose success callback triggers the unread counter request.
 */
public class HomeActivity extends FFBaseActivity implements View.OnClickListener, BeaconConsumer, GardeDexChatManager.ChatLoginListener {
    /**
     * The application-wide beacon manager, fetched in onCreate; onResume, onPause and onDestroy
     * all use it, so it must be set before they run.
     */
    public BeaconManager beaconManager;
    FragmentManager fragmentManager;
    /**
     * Holds the last hall beacon response whose status was true; it is set to null whenever the
     * hall request fails or reports a false status.
     */
    private HallBeaconModel mHallBeaconModel;
    ImageView mImgLeftArrow;
    ImageView mImgRightArrow;
    private ImageView mImgSchedule;
    private RelativeLayout mLayoutPagerTop;
    private LinearLayout mLayoutViewPager;
    private RelativeLayout mLayoutViewPagerContent;
    int mLeftPos;
    /**
     * Filled only as a side effect of building the push-setting payload, from the stored channel
     * id.
     */
    private String mPushChannelID;
    int mRightPos;
    private SchedulePagerAdapter mSchedulePagerAdapter;
    private TextView mTextNoMyEvents;
    private VersionModel mVersionModel;
    private QuestionViewPager mViewPagerSchedule;
    private View mViewSchedule;
    TextView tvMenuInfo;
    TextView tvMenuProfile;
    TextView tvMenuSessions;
    TextView tvMenuSponsors;
    TextView tvMenuWhatsOn;
    TextView tvMenuWhereTheFuture;
    TextView tvMenuWhosHere;
    private String TAG = getClass().getSimpleName();
    /**
     * Major and minor of the beacon the last hall request was sent for. Empty strings mean no
     * beacon is current, and the ranging callback resets them to empty when no beacon is within
     * range.
     */
    public String mNearestBeaconMajor = "";
    public String mNearestBeaconMinor = "";
    /**
     * True from the moment a hall request (26) is queued until updateUi handles its result in any
     * branch; checkBeaconInLocalData returns early while it is set, so only one hall request is
     * out at a time.
     */
    private boolean isFetchingBeaconData = false;
    /**
     * Taken from the launching intent. It makes the first getMyEventsData with events toggle the
     * schedule once, and it makes initBeaconConnection verify Bluetooth.
     */
    private boolean isComingFromSplash = false;
    String mUserType = "";
    List<ProgramListData> mListMyEvents = new ArrayList<>();
    /**
     * Index of the event on the left half of the pager's top area. Swipes keep it between 0 and
     * size minus 2 so the right half, at index plus one, stays valid; with 5 events it ranges from
     * 0 to 3.
     */
    int mPageCount = 0;


    /**
     * Binds the views, wires listeners, starts the push/versioning chain, forwards any push
     * payload and starts beacon ranging; the event list itself is loaded later by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "user_name", "");
        mUserType = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "type", "");

        addToolbar(true, false, "");

        mViewSchedule = findViewById(R.id.view_schedule);
        mLayoutViewPager = (LinearLayout) findViewById(R.id.layout_schedule_pager);
        mLayoutViewPagerContent = (RelativeLayout) findViewById(R.id.layout_view_pager_content);
        mImgSchedule = (ImageView) findViewById(R.id.img_schedule);
        mLayoutPagerTop = (RelativeLayout) findViewById(R.id.pager_top_view);
        mViewPagerSchedule = (QuestionViewPager) findViewById(R.id.pager_schedule);
        mImgLeftArrow = (ImageView) findViewById(R.id.arrow_left);
        mImgRightArrow = (ImageView) findViewById(R.id.arrow_right);
        mTextNoMyEvents = (TextView) findViewById(R.id.text_no_my_events);

        fragmentManager = getSupportFragmentManager();
        // The adapter starts on the still-empty list; getMyEventsData replaces it with a fresh
        // adapter each time events are reloaded.
        mSchedulePagerAdapter = new SchedulePagerAdapter(HomeActivity.this, fragmentManager, mListMyEvents);
        mViewPagerSchedule.setAdapter(mSchedulePagerAdapter);
        mViewPagerSchedule.setAllowedSwipeDirection(SwipeDirection.all);

        mViewPagerSchedule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled-->" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected-->" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swipes and taps on the top overlay drive the pager by hand, so mPageCount must be
        // updated in step with every page move.
        mLayoutPagerTop.setOnTouchListener(new OnSwipeTouchListener(HomeActivity.this) {
            @Override
            public void onSwipeLeft() {
                super.onSwipeLeft();
                Log.d(TAG, "setOnTouchListener --> onSwipeLeft -- " + mPageCount + " == " + mListMyEvents.size());

                // Moving is allowed only while mPageCount is below size minus 2. With 4 events it
                // moves from 0 to 1 and from 1 to 2, then stops, so the right-hand event at index
                // 3 is still in range.
                if (mPageCount < (mListMyEvents.size() - 2)) {
                    moveViewPagerNext();
                    mPageCount++;
                }

                Log.d(TAG, "setOnTouchListener --> onSwipeLeft -- " + mPageCount + " == " + mListMyEvents.size());

            }

            @Override
            public void onSwipeRight() {
                super.onSwipeRight();
                Log.d(TAG, "setOnTouchListener --> onSwipeRight -- " + mPageCount + " == " + mListMyEvents.size());

                // Stops at the first event; a right swipe at index 0 does nothing.
                if (mPageCount > 0) {
                    moveViewPagerPrevious();
                    mPageCount--;
                }

                Log.d(TAG, "setOnTouchListener --> onSwipeRight -- " + mPageCount + " == " + mListMyEvents.size());

            }

            @Override
            public void onClick(MotionEvent e) {

                Log.d(TAG, "onClick --> " + mLayoutPagerTop.getWidth() + " == " + mLayoutPagerTop.getX() +
                        " == " + UiUtils.getScreenWidth());
                Log.d(TAG, "onClick --> " + e.getRawX() + " == " + e.getX() +
                        " == " + e.getXPrecision());

                int layoutWidth = mLayoutPagerTop.getWidth();
                // The tap position is relative to the overlay, so comparing it with half the
                // overlay width decides which of the two visible events was tapped.
                int clickPos = (int) e.getX();

                Log.d(TAG, "click pos--> " + clickPos + " == " + (layoutWidth / 2));

                // With two or more events the tapped half picks index mPageCount or mPageCount
                // plus one. With exactly one event any tap opens it, and with no events a tap does
                // nothing.
                if (mListMyEvents.size() > 1) {
                    if (clickPos <= layoutWidth / 2) {

                        // previous programe clicked
                        Log.d(TAG, "Left Click -- " + mPageCount);
                        if (!mListMyEvents.isEmpty()) {
                            showProgramDetail(mListMyEvents.get(mPageCount).getSessionId());
                        }

                    } else {
                        // next programe clicked
                        Log.d(TAG, "Right Click -- " + (mPageCount + 1));
                        if (!mListMyEvents.isEmpty()) {
                            showProgramDetail(mListMyEvents.get(mPageCount + 1).getSessionId());
                        }
                    }
                } else if (!mListMyEvents.isEmpty()) {

                    showProgramDetail(mListMyEvents.get(0).getSessionId());

                }

            }
        });

        tvMenuWhatsOn = (TextView) findViewById(R.id.menu_whats_on);
        tvMenuWhosHere = (TextView) findViewById(R.id.menu_whos_here);
        tvMenuSessions = (TextView) findViewById(R.id.menu_sessions);
        tvMenuSponsors = (TextView) findViewById(R.id.menu_sponsors);
        tvMenuInfo = (TextView) findViewById(R.id.menu_info);
        tvMenuProfile = (TextView) findViewById(R.id.menu_profile);
        tvMenuWhereTheFuture = (TextView) findViewById(R.id.menu_where_the_future);

        tvMenuWhatsOn.setOnClickListener(this);
        tvMenuWhosHere.setOnClickListener(this);
        tvMenuSessions.setOnClickListener(this);
        tvMenuSponsors.setOnClickListener(this);
        tvMenuInfo.setOnClickListener(this);
        tvMenuProfile.setOnClickListener(this);
        tvMenuWhereTheFuture.setOnClickListener(this);
        mViewSchedule.setOnClickListener(this);
        mImgSchedule.setOnClickListener(this);

        ((FFApplication) getApplication()).showHallBeacon = true;

        // 4: versioning, 23: update push setting
        if (checkPushUpdated()) {
            // If the stored push channel is already known to the server, the push update is
            // skipped and versioning runs directly. Otherwise the update runs first and its
            // response starts versioning through updateUi.
            getData(4);
        } else {
            getData(23);
        }

        // Runs on each creation, so a launch from a notification passes its message on at once.
        checkPushData();

        // Read before startBeaconConnection, because initBeaconConnection checks it to decide
        // whether to verify Bluetooth.
        isComingFromSplash = getIntent().getBooleanExtra("from_splash", false);

        Log.d(TAG, "isComingFromSplash ->" + isComingFromSplash);

        beaconManager = BeaconManager.getInstanceForApplication(this);
        startBeaconConnection();
    }

    /**
     * Opens the session detail screen, passing the id under the "session_id" extra.
     */
    public void showProgramDetail(int sessionID) {
        Intent intent = new Intent(HomeActivity.this, ProgramDetailActivity.class);
        intent.putExtra("session_id", sessionID);
        startActivity(intent);
    }

    /**
     * Moves one page from the pager's current item; the swipe handler increments mPageCount itself
     * after calling this.
     */
    public void moveViewPagerNext() {
        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() + 1);
    }

    public void moveViewPagerPrevious() {
        mViewPagerSchedule.setCurrentItem(mViewPagerSchedule.getCurrentItem() - 1);
    }

    /**
     * Rebuilds the saved-event list from the local program table, fills each item's display time
     * and date, sets the arrows and empty text, and swaps in a new adapter. It is called from
     * onResume, so it runs on every return to this screen.
     */
    private void getMyEventsData() {

        ProgramListTable programListTable = new ProgramListTable(HomeActivity.this.getApplication(), "programListTable");
        Log.d(TAG, "getMyEventsData data-size-->" + programListTable.getMyEventsData().size());

        // Cleared first so repeated resumes do not append the same events again.
        mListMyEvents.clear();

        if (!programListTable.getMyEventsData().isEmpty()) {

            // The new adapter starts from the first events, so the tap index is reset to match; it
            // is only reset when events exist.
            mPageCount = 0;

            for (ProgramListData programListData : programListTable.getMyEventsData()) {
                Log.d(TAG, "Session Name --> " + programListData.getName());

                // The start and end values are parsed as longs from their string form, and
                // Long.parseLong throws if either is not numeric. The result reads "start - end"
                // in the system time zone.
                programListData.setTime(GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getStartDate().toString())) + " - " + GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(programListData.getEndDate().toString())));

                String date = GardeDexUtil.getDayWithTime(Long.parseLong(programListData.getStartDate().toString()));
                programListData.setDate(date);

                mListMyEvents.add(programListData);
            }

            // The arrows appear exactly when a left swipe can move, because mPageCount below size
            // minus 2 can only hold at 0 when there are more than two events.
            if (mListMyEvents.size() > 2) {
                mImgLeftArrow.setVisibility(View.VISIBLE);
                mImgRightArrow.setVisibility(View.VISIBLE);
            } else {
                mImgLeftArrow.setVisibility(View.GONE);
                mImgRightArrow.setVisibility(View.GONE);
            }

            mLayoutViewPager.setVisibility(View.VISIBLE);
            mTextNoMyEvents.setVisibility(View.GONE);

            Log.d(TAG, "getMyEventsData --> " + isComingFromSplash + " -- " + ((FFApplication) HomeActivity.this.getApplication()).showScheduleAtHome);

            // When launched from the splash screen, the schedule content is flipped once and the
            // flag is cleared. Later loads follow the expand or collapse choice kept in the
            // application object.
            if (isComingFromSplash) {
                toggleScheduleVisibility();
                isComingFromSplash = false;
            } else if (((FFApplication) getApplication()).showScheduleAtHome) {
                showSchedule();
            } else {
                hideSchedule();
            }

        } else {
            Log.d(TAG, "No data found...");
            // With no saved events the container stays visible, so the toggle still works, and the
            // no-events text is shown; the content's visibility is left as it was.
            mLayoutViewPager.setVisibility(View.VISIBLE);
            mTextNoMyEvents.setVisibility(View.VISIBLE);
        }

        mSchedulePagerAdapter = new SchedulePagerAdapter(HomeActivity.this, fragmentManager, mListMyEvents);
        mViewPagerSchedule.setAdapter(mSchedulePagerAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.menu_whats_on:
                startActivity(new Intent(HomeActivity.this, WhatsOnActivity.class));
                break;
            case R.id.menu_whos_here:
                // A user whose stored type is "Public", compared ignoring case, gets a dialog
                // instead of the attendee list. Its positive button goes to sign-in, and the break
                // skips opening the list.
                if (SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "type", "").equalsIgnoreCase("Public")) {
                    GardeDexUtil.showLogOutDialog(HomeActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                GardeDexUtil.goToSignIn(HomeActivity.this);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, getResources().getString(R.string.public_denied_access));
                    break;

                }
                Intent intent = new Intent(HomeActivity.this, WhoIsHereActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_sessions:
                startActivity(new Intent(HomeActivity.this, ProgramActivity.class));
                break;
            case R.id.menu_sponsors:
                startActivity(new Intent(HomeActivity.this, SponsorActivity.class));
                break;
            case R.id.menu_info:
                startActivity(new Intent(HomeActivity.this, InformationActivity.class));
                break;
            case R.id.menu_profile:
                startActivity(new Intent(HomeActivity.this, MyProfileActivity.class));
                break;
            case R.id.view_schedule:
                toggleScheduleVisibility();
                break;
            case R.id.img_schedule:
                toggleScheduleVisibility();
                break;
        }
    }

    /**
     * Acts only while the pager container is visible, which getMyEventsData ensures in both of its
     * branches. The new state is stored in the application flag so the next getMyEventsData
     * restores it.
     */
    private void toggleScheduleVisibility() {
        if (mLayoutViewPager.getVisibility() == View.VISIBLE) {
            if (mLayoutViewPagerContent.getVisibility() == View.GONE) {
                ((FFApplication) getApplication()).showScheduleAtHome = true;
                showSchedule();
            } else {
                ((FFApplication) getApplication()).showScheduleAtHome = false;
                hideSchedule();
            }
        }
    }

    private void showSchedule() {
        mLayoutViewPagerContent.setVisibility(View.VISIBLE);
        // A down arrow marks the expanded state and an up arrow the collapsed one.
        mImgSchedule.setImageResource(R.drawable.down_arrow);
    }

    private void hideSchedule() {
        mLayoutViewPagerContent.setVisibility(View.GONE);
        mImgSchedule.setImageResource(R.drawable.up_arrow);
    }


    /**
     * Ranging is started only when the config holds both a beacon major and a UUID, because
     * onBeaconServiceConnect parses both into the ranging region.
     */
    private void startBeaconConnection() {
        String beaconMajor = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_config_data", "spk_beacon_major", "");
        String beaconUuid = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_config_data", "spk_beacon_uuid", "");
        if (!StringUtils.isNullOrEmpty(beaconMajor) && !StringUtils.isNullOrEmpty(beaconUuid)) {
            initBeaconConnection();
        }
    }

    /**
     * On a launch from a notification whose flag is "yes", ignoring case, a non-empty message is
     * sent again as the local broadcast "ACTION_PUSH_RECEIVED" for in-app receivers.
     */
    private void checkPushData() {
        Intent intent = getIntent();
        String notification = intent.getStringExtra("push_notification");
        Log.d(TAG, "Notification----->>>>>" + notification);
        if (!StringUtils.isNullOrEmpty(notification) && notification.equalsIgnoreCase("yes")) {
            String message = intent.getStringExtra("push_msg");
            Log.d(TAG, "message----->>>>>" + message);

            if (!StringUtils.isNullOrEmpty(message)) {
                Intent NotificationIntent = new Intent("ACTION_PUSH_RECEIVED");
                NotificationIntent.putExtra("push_msg", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(NotificationIntent);
            }
        }
    }

    /**
     * Returns false when a local channel id exists that the server has not stored. If
     * is_token_saved is 0, any non-empty local id counts as not stored. Otherwise the local id
     * must differ from the stored server id, ignoring case. For example, saved flag 1, local "abc"
     * and server "" gives false, so request 23 runs; an empty local id always gives true.
     */
    private boolean checkPushUpdated() {

        String localChannelId;
        String serverChannelId;
        boolean isUpdated = true;
        int isTokenSaved = SharedPrefsUtils.getSharedPrefInt(HomeActivity.this, "spf_user_data", "is_token_saved", 0);

        if (isTokenSaved == 0) {
            localChannelId = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_ua_data", "channel_id", "");

            if (!StringUtils.isNullOrEmpty(localChannelId)) {
                isUpdated = false;
            }
        } else {
            serverChannelId = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_ua_data", "server_channel_id", "");
            localChannelId = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_ua_data", "channel_id", "");

            if (!StringUtils.isNullOrEmpty(localChannelId) && !localChannelId.equalsIgnoreCase(serverChannelId)) {
                isUpdated = false;
            }
        }

        return isUpdated;
    }

    /**
     * The versioning body carries only the conference id.
     */
    private String versioningPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "versioningPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Token and ua_apid are added only when stored, so the server gets just the fields known on
     * this device.
     */
    private String updatePushSettingPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(HomeActivity.this, "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("device_type", "android");

            String regToken = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_ua_data", "registration_token", "");

            if (!StringUtils.isNullOrEmpty(regToken)) {
                jsonObject.put("token", regToken);
            }

            mPushChannelID = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_ua_data", "channel_id", "");

            if (!StringUtils.isNullOrEmpty(mPushChannelID)) {
                jsonObject.put("ua_apid", mPushChannelID);
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "updatePushSettingPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Reads the nearest-beacon fields, so checkBeaconInLocalData must set them before calling
     * getData(26), which it does in each branch.
     */
    private String hallBeaconPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(HomeActivity.this, "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("major", mNearestBeaconMajor);
            jsonObject.put("minor", mNearestBeaconMinor);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        Log.d(TAG, "onBeaconServiceConnect--hallBeaconPayload-updated-->" + jsonObject.toString() + "--" + mNearestBeaconMajor + "--" + mNearestBeaconMinor);
        return jsonObject.toString();
    }


    @Override
    public void getData(int actionID) {

        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            if (actionID != 26 && actionID != 19) {
                showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            }
            return;
        }

        switch (actionID) {
            case 4: // versioning
                // The progress dialog opened here is closed at the start of updateUi.
                showProgressDialog(getResources().getString(R.string.loading));
                GsonObjectRequest<VersionModel> request = new GsonObjectRequest<VersionModel>("https://live.eventapp.example/api/delegate/v2/versioning",
                        getHeaders(), versioningPayload(), VersionModel.class, new VolleyErrorListener(HomeActivity.this, actionID)) {
                    @Override
                    protected void deliverResponse(VersionModel response) {
                        updateUi(true, actionID, response);

                        if (mResponse != null) {
                            if (mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                        }
                    }
                };
                RequestManager.addRequest(request);
                break;
            case 19: // chat counter

                // The counter is fetched only when a chat session token is stored; otherwise
                // nothing is queued and updateUi is not called for it.
                String sessionToken = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "qb_token", "");

                Log.d(TAG, "GET_CHAT_COUNTER --> " + !StringUtils.isNullOrEmpty(sessionToken));

                if (!StringUtils.isNullOrEmpty(sessionToken)) {

                    GsonObjectRequest<ChatCountModel> chatCounterRequest = new GsonObjectRequest<ChatCountModel>("https://api.quickblox.com/chat/Message/unread.json",
                            getChatCounterHeader(), null, ChatCountModel.class, new VolleyErrorListener(HomeActivity.this, actionID)) {
                        @Override
                        protected void deliverResponse(ChatCountModel response) {
                            if (response != null) {
                                Log.d(TAG, "Chat Count=>" + response.getTotal());
                                try {
                                    // A positive total is stored as is, and zero or a negative
                                    // total is stored as 0; updateChatCount runs in both cases.
                                    if (response.getTotal() > 0) {
                                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_chat_count_data", "chat_count", response.getTotal());
                                        updateChatCount();
                                    } else {
                                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_chat_count_data", "chat_count", 0);
                                        updateChatCount();
                                    }
                                } catch (ClassCastException ex) {
                                    Log.d(TAG, "Error while casting", ex);
                                }
                            }
                            // updateUi closes any dialog and returns at once for this action.
                            updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addRequest(chatCounterRequest);

                }

                break;
            case 23: // update push setting
                showProgressDialog(getResources().getString(R.string.loading));
                GsonObjectRequest<LoginModel> pushSettingRequest = new GsonObjectRequest<LoginModel>("https://live.eventapp.example/api/delegate/v2/updateSetting",
                        getHeaders(), updatePushSettingPayload(), LoginModel.class, new VolleyErrorListener(HomeActivity.this, actionID)) {
                    @Override
                    protected void deliverResponse(LoginModel response) {
                        updateUi(true, actionID, response);

                        if (mResponse != null) {
                            if (mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                        }

                    }
                };
                RequestManager.addRequest(pushSettingRequest);
                break;
            case 26: // hall beacon
                // Set before the request is queued, so a ranging cycle that arrives meanwhile is
                // ignored until updateUi clears it.
                isFetchingBeaconData = true;
                GsonObjectRequest<HallBeaconModel> pushBeaconRequest = new GsonObjectRequest<HallBeaconModel>("https://live.eventapp.example/api/delegate/v2/beaconMessage",
                        getHeaders(), hallBeaconPayload(), HallBeaconModel.class, new VolleyErrorListener(HomeActivity.this, actionID)) {
                    @Override
                    protected void deliverResponse(HallBeaconModel response) {

                        if (mResponse != null) {
                            if (mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "onBeaconServiceConnect--hallBeaconresponse: " + json);
                            }
                        }

                        updateUi(true, actionID, response);
                    }
                };
                RequestManager.addRequest(pushBeaconRequest);
                break;
        }
    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();

        if (action == 23) {

            getData(4);
        }

        if (action == 4) {

            getData(19);

        }

        if (action == 19) {


            return;
        }

        // A false status with a String response takes the error-text path.
        if (!status && serviceResponse instanceof String) {

            if (action != 26 && action != 23) {
                showApiStringError();
            }

            if (action == 26) {
                isFetchingBeaconData = false;
                mHallBeaconModel = null;
            }
        } else if (serviceResponse instanceof BaseModel) {

            if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {

                if (action != 26 && action != 23) {
                    showBaseModelStatusError(serviceResponse);
                }

                Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
                if (action == 26) {
                    isFetchingBeaconData = false;
                    mHallBeaconModel = null;
                }
            } else {

                switch (action) {
                    case 4:
                        mVersionModel = (VersionModel) serviceResponse;
                        // The version model carries its own nested status, which is checked before
                        // any version is stored.
                        if (!mVersionModel.getResponse().getStatus()) {
                            showBaseResponseStatusError(mVersionModel.getResponse());
                            return;
                        }
                        // Records each content type's server version under "spf_version_data".
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "program_server_version", mVersionModel.getResponse().getData().getProgram());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "speaker_server_version", mVersionModel.getResponse().getData().getSpeaker());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "sponsor_server_version", mVersionModel.getResponse().getData().getSponsor());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "mentor_server_version", mVersionModel.getResponse().getData().getMentor());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "rising_star_server_version", mVersionModel.getResponse().getData().getRising_stars());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "disruptive_demos_server_version", mVersionModel.getResponse().getData().getDemos());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "f_factor_server_version", mVersionModel.getResponse().getData().getF_factor());
                        SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_version_data", "category_server_version", mVersionModel.getResponse().getData().getCategory());

                        // The chat manager is created once per application, and only after a
                        // successful versioning call while the chat login and id are both stored.
                        // Its connectChat reports back through chatLoginSuccess, which asks for
                        // the unread count.
                        if (((FFApplication) getApplication()).mGardeDexChatManager == null) {

                            String chatLogin = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "chat_login", "");
                            String chatID = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_user_data", "chat_id", "");
                            boolean isShowChatDisableAlert = SharedPrefsUtils.getSharedPrefBoolean(HomeActivity.this, "spf_user_data", "show_chat_disable_alert", true);

                            Log.d(TAG, "chatLogin -- chatID --> " + chatLogin + " == " + chatID + " == " + isShowChatDisableAlert);

                            if (!StringUtils.isNullOrEmpty(chatLogin) && !StringUtils.isNullOrEmpty(chatID)) {
                                ((FFApplication) getApplication()).mGardeDexChatManager = new GardeDexChatManager(getApplicationContext());
                                ((FFApplication) getApplication()).mGardeDexChatManager.connectChat(HomeActivity.this);
                            } else {

                                // Without chat credentials, the failure alert is shown only once,
                                // because the flag is stored as false right after it.
                                if (isShowChatDisableAlert) {

                                    showAlert(getString(R.string.chat_login_fail_msg));
                                    SharedPrefsUtils.setSharedPrefBoolean(HomeActivity.this, "spf_user_data", "show_chat_disable_alert", false);
                                }
                            }
                        }
                        break;

                    case 23:
                        LoginModel loginModel = (LoginModel) serviceResponse;

                        // On success the server's saved flag, channel id and token are stored, so
                        // the next checkPushUpdated can compare the local channel id with what the
                        // server holds.
                        if (loginModel.getResponse().getStatus()) {
                            Log.d(TAG, "UPDATE_PUSH_SETTING-->" + loginModel.getResponse().getData().getIsTokenSaved() + "--" + loginModel.getResponse().getData().getUaApId() + "--" + loginModel.getResponse().getData().getToken());
                            SharedPrefsUtils.setSharedPrefInt(HomeActivity.this, "spf_user_data", "is_token_saved", loginModel.getResponse().getData().getIsTokenSaved());
                            SharedPrefsUtils.setSharedPrefString(HomeActivity.this, "spf_ua_data", "server_channel_id", loginModel.getResponse().getData().getUaApId());
                            SharedPrefsUtils.setSharedPrefString(HomeActivity.this, "spf_ua_data", "registration_token", loginModel.getResponse().getData().getToken());
                        }
                        break;

                    case 26:

                        // The flag is cleared before any early return below, so ranging can ask
                        // again.
                        isFetchingBeaconData = false;

                        mHallBeaconModel = (HallBeaconModel) serviceResponse;

                        if (!mHallBeaconModel.getResponse().getStatus()) {
                            mHallBeaconModel = null;
                            return;
                        }

                        // The popup is shown only when both title and message are non-empty.
                        if (!StringUtils.isNullOrEmpty(mHallBeaconModel.getResponse().getData().getTitle())
                                && !StringUtils.isNullOrEmpty(mHallBeaconModel.getResponse().getData().getMessage())) {
                            showHallBeaconPopup(mHallBeaconModel);
                        }
                        break;
                }
            }
        } else {

            // The response is neither a failure string nor a BaseModel.
            if (action != 26 && action != 23) {
                showBaseModelInstanceError();
            }

            if (action == 26) {
                isFetchingBeaconData = false;
                mHallBeaconModel = null;
            }
        }
    }

    @Override
    public void chatLoginSuccess() {
        getData(19);
    }

    @Override
    protected void onDestroy() {
        // Unbinding here pairs with the bind in initBeaconConnection; the app-wide manager lets go
        // of this screen's notifier too.
        beaconManager.unbind(this);
        beaconManager.removeAllRangeNotifiers();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ((FFApplication) getApplication()).showHallBeacon = true;
        getData(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyEventsData();
        ((FFApplication) getApplication()).showHallBeacon = true;
        if (beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(false);
        }
    }


    /**
     * On API 23 and later, a missing fine-location permission is requested with code 213 and the
     * method returns; onRequestPermissionsResult calls it again once the permission is granted.
     * Binding leads to onBeaconServiceConnect.
     */
    public void initBeaconConnection() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 213);
                return;
            }
        }

        if (isComingFromSplash) {
            GardeDexUtil.verifyBluetooth(this);
        }

        BeaconManager.setDebug(false);
        beaconManager.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (beaconManager.isBound(this)) {
            beaconManager.setBackgroundMode(true);
        }
    }

    @Override
    public void onBeaconServiceConnect() {

        Log.d(TAG, "onBeaconServiceConnect---------------------------------------------------------------------------------");

        beaconManager.setRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                // Runs once per ranging cycle with every beacon seen in the region, even when none
                // is close.
                if (beacons.size() > 0) {

                    // beacons closer than 1.5 m, sorted by distance
                    TreeMap<Double, Beacon> beaconDist2beaconTreeMap = new TreeMap<>();

                    for (Beacon beacon : beacons) {

                        // Distances are the map keys, so two beacons at exactly the same distance
                        // share a key and only the later one is kept.
                        if (beacon.getDistance() < 1.5) {
                            beaconDist2beaconTreeMap.put(beacon.getDistance(), beacon);
                        }
                    }

                    String nearestBeaconMajor = "";
                    String nearestBeaconMinor = "";

                    // Replaces the application's list once it holds more than four entries; the
                    // loop below adds at most four.
                    if (((FFApplication) getApplication()).mArrListNearestBeacons.size() > 4) {
                        ((FFApplication) getApplication()).mArrListNearestBeacons = new ArrayList<>();
                    }

                    if (!beaconDist2beaconTreeMap.isEmpty()) {
                        // Refills the application's list with up to four nearest beacons, in
                        // rising distance.
                        int i = 0;
                        ((FFApplication) getApplication()).mArrListNearestBeacons.clear();

                        for (Double key : beaconDist2beaconTreeMap.keySet()) {
                            Log.d(TAG, "onBeaconServiceConnect--map values--->>" + String.valueOf(beaconDist2beaconTreeMap.get(key))+"----"+key);
                            ((FFApplication) getApplication()).mArrListNearestBeacons.add(beaconDist2beaconTreeMap.get(key));
                            if (++i == 4) {
                                break;
                            }
                        }

                        // The proximity setting defaults to true. A request is considered only
                        // when the app is in the foreground and showHallBeacon is set.
                        boolean isShowDialog = SharedPrefsUtils.getSharedPrefBoolean(HomeActivity.this, "spf_user_data", "proximity_notification", true);
                        if (isShowDialog) {
                            Log.d(TAG, "onBeaconServiceConnect--isBackground--"+ActivityLifecycleHandler.getInstance().isBackground()+"----"+((FFApplication) getApplication()).showHallBeacon);
                            if (!ActivityLifecycleHandler.getInstance().isBackground()) {
                                if (!((FFApplication) getApplication()).showHallBeacon) {
                                    // Returning here also skips the log line at the end of the
                                    // callback.
                                    return;
                                }

                                // The first entry has the smallest distance. Its second and third
                                // identifiers are the major and minor slots that the region
                                // matches.
                                Beacon beacon = beaconDist2beaconTreeMap.firstEntry().getValue();
                                nearestBeaconMajor = String.valueOf(beacon.getId2());
                                nearestBeaconMinor = String.valueOf(beacon.getId3());
                                Log.d(TAG, "onBeaconServiceConnect--map is not empty");
                                checkBeaconInLocalData(nearestBeaconMajor, nearestBeaconMinor);
                            }
                        }
                    } else {
                        ((FFApplication) getApplication()).mArrListNearestBeacons.clear();
                        // With no beacon within 1.5 m the stored nearest beacon is cleared, so
                        // returning to the same beacon later triggers a new hall request.
                        mNearestBeaconMajor = "";
                        mNearestBeaconMinor = "";
                        ((FFApplication) getApplication()).setNearestBeacon(mNearestBeaconMajor, mNearestBeaconMinor);
                        Log.d(TAG, "onBeaconServiceConnect--map is empty");
                    }

                    Log.d(TAG, "onBeaconServiceConnect--Min Distance->" + nearestBeaconMajor + "==" + nearestBeaconMinor);

                } else {

                    ((FFApplication) getApplication()).mArrListNearestBeacons.clear();
                    mNearestBeaconMajor = "";
                    mNearestBeaconMinor = "";
                    ((FFApplication) getApplication()).setNearestBeacon(mNearestBeaconMajor, mNearestBeaconMinor);
                    Log.d(TAG, "onBeaconServiceConnect--not a single Beacon Found");
                }
            }
        });
        try {
            String beaconMajor = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_config_data", "spk_beacon_major", "");
            String beaconUuid = SharedPrefsUtils.getSharedPrefString(HomeActivity.this, "spf_config_data", "spk_beacon_uuid", "");
            Identifier identifierMajor = Identifier.parse(beaconMajor);
            Identifier identifierUuid = Identifier.parse(beaconUuid);
            // The null third identifier makes the region match any minor.
            Region region = new Region("myRangingUniqueId", identifierUuid, identifierMajor, null);
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips while a hall request is out or the app is in the background. With no stored beacon, or
     * a new beacon that differs, the new major and minor are stored, pushed to the application,
     * and request 26 is sent. For example, stored 10/3 with new 10/3 does nothing, while new 10/4
     * stores 10/4 and fetches.
     */
    private void checkBeaconInLocalData(String nearestBeaconMajor, String nearestBeaconMinor) {

        Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData--" + isFetchingBeaconData+"--"+((FFApplication) getApplication()).isAppInBackground());

        if (isFetchingBeaconData || ((FFApplication) getApplication()).isAppInBackground()) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(mNearestBeaconMajor) && !StringUtils.isNullOrEmpty(mNearestBeaconMinor)) {

            Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-1->"+nearestBeaconMajor+"=="+nearestBeaconMinor+"==="+mNearestBeaconMajor+"--"+mNearestBeaconMinor);

            // Matching the stored beacon, ignoring case, sends nothing, so no repeat popup appears
            // while the user stays near the same beacon.
            if (mNearestBeaconMajor.equalsIgnoreCase(nearestBeaconMajor) && mNearestBeaconMinor.equalsIgnoreCase(nearestBeaconMinor)) {
                Log.d(TAG, "onBeaconServiceConnect--current & local beacon match-->");
            } else {

                if (mHallBeaconModel != null && mHallBeaconModel.getResponse().getData().getBeacons() != null) {

                    boolean isExist = false;

                    Log.d(TAG, "onBeaconServiceConnect--isExit---1-->" + isExist);

                    for (BeaconObject beaconObject : mHallBeaconModel.getResponse().getData().getBeacons()) {

                        Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-2->"+beaconObject.getMajor()+"=="+beaconObject.getMinor());

                        if (beaconObject.getMajor().equalsIgnoreCase(nearestBeaconMajor) && beaconObject.getMinor().equalsIgnoreCase(nearestBeaconMinor)) {
                            isExist = true;
                            break;
                        }
                    }

                    Log.d(TAG, "onBeaconServiceConnect--isExit---2-->" + isExist);

                    mNearestBeaconMajor = nearestBeaconMajor;
                    mNearestBeaconMinor = nearestBeaconMinor;
                    ((FFApplication) getApplication()).setNearestBeacon(mNearestBeaconMajor, mNearestBeaconMinor);

                    // Request 26 is sent here whatever the beacon list holds.
                    getData(26);

                } else {
                    Log.d(TAG, "onBeaconServiceConnect--mHallBeaconModel---null-->");
                    mNearestBeaconMajor = nearestBeaconMajor;
                    mNearestBeaconMinor = nearestBeaconMinor;
                    ((FFApplication) getApplication()).setNearestBeacon(mNearestBeaconMajor, mNearestBeaconMinor);
                    getData(26);
                }
            }

        } else {
            Log.d(TAG, "onBeaconServiceConnect--checkBeaconInLocalData-->"+nearestBeaconMajor+"=="+nearestBeaconMinor);
            mNearestBeaconMajor = nearestBeaconMajor;
            mNearestBeaconMinor = nearestBeaconMinor;
            ((FFApplication) getApplication()).setNearestBeacon(mNearestBeaconMajor, mNearestBeaconMinor);
            getData(26);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 212: { //Bluetooth check
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Bluetooth permission granted");
                    initBeaconConnection();
                } else {
                    Log.d(TAG, "Bluetooth permission denied");
                }
                return;
            }
            case 213: { //ACCESS_FINE_LOCATION check
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "ACCESS_FINE permission granted");
                    initBeaconConnection();
                } else {
                    Log.d(TAG, "ACCESS_FINE permission denied");
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
