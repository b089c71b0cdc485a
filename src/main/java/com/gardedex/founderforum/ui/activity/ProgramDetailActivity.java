/*
 * Shows one conference session's details, its speakers in a swipeable pager, its panel questions
 * and polls, and lets the user register for it and put it in the device calendar. onCreate wires
 * the views, reads the session id from the intent and asks for the details with getData(8).
 * getData builds the JSON body with programDetailPayload and queues a request, and each response
 * comes back into updateUi with the same action id. updateUi stores the details model, which
 * setUIData renders and addEventToCalender reads, so registering relies on the details having
 * loaded first.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.SpeakerPagerAdapter;
import com.gardedex.founderforum.database.program_list.ProgramListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.get_session_question.GetQuestionData;
import com.gardedex.founderforum.models.poll_list.PollListData;
import com.gardedex.founderforum.models.program_details.ProgramDetailsModel;
import com.gardedex.founderforum.models.program_details.ProgramDetailsSpeakerData;
import com.gardedex.founderforum.models.rating.RatingModel;
import com.gardedex.founderforum.models.session_registration.SessionRegistrationModel;
import com.gardedex.founderforum.utils.QuestionViewPager;
import com.gardedex.founderforum.utils.SwipeDirection;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;
import com.gardedex.founderforum.utils.viewpager_indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramDetailActivity extends FFBaseActivity implements View.OnTouchListener,View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private QuestionViewPager mViewPagerSpeaker;
    private SpeakerPagerAdapter mSpeakerPagerAdapter;
    /**
     * The adapter is built around this list instance in onCreate, so updateUi refills it in place
     * with clear and addAll rather than assigning a new list.
     */
    private List<ProgramDetailsSpeakerData> mprogramDetailSpeakerData = new ArrayList<>();
    /**
     * Set only by a successful details response (action 8). setUIData, the map click and
     * addEventToCalender read it, and it stays null until then.
     */
    private ProgramDetailsModel mProgramDetailsModel;
    private SessionRegistrationModel mSessionRegistrationModel;
    private boolean isComingFromSpeaker;
    /**
     * Sent as the "rating" field of the action 13 payload.
     */
    private int eventRating;
    View mLayoutSpeakerPager;




    ScrollView mScrollView;
    TextView mTextEventTitle,mTextEventTime,mTextEventPlace,mTextEventDesc,mTextAddToCalendar,mTextLocationMap,mTextPanelQueOne,
            mTextPanelQueTwo,mTextPollOne,mTextPollTwo;

    View mLayoutPanelQa,mLayoutPoll;

    CirclePageIndicator mIndicator;

    RatingModel mRatingModel;
    /**
     * mSessionId stays 0 when the intent has no "session_id". isRegistered and showAddToCalendar
     * hold the 0 or 1 values from the details response and decide whether the calendar button does
     * anything.
     */
    int mSessionId = 0, isRegistered = 0, showAddToCalendar = 0;
    String mUserType = "";
    int mPreviousRating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_detail);
        addToolbar(true, true, "");
        // onClick refuses panel Q&A to the "Public" user type; the empty default counts as
        // non-public.
        mUserType = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "type", "");

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mViewPagerSpeaker = (QuestionViewPager) findViewById(R.id.pager_speaker);
        mLayoutSpeakerPager = findViewById(R.id.layout_speaker_pager);
        mLayoutPanelQa = findViewById(R.id.layout_panelqa);
        mLayoutPoll = findViewById(R.id.layout_poll);

        mTextEventTitle = (TextView) findViewById(R.id.text_event_title);
        mTextEventTime = (TextView) findViewById(R.id.text_event_time);
        mTextEventPlace = (TextView) findViewById(R.id.text_event_place);
        mTextEventDesc = (TextView) findViewById(R.id.text_event_desc);
        mTextAddToCalendar = (TextView) findViewById(R.id.text_add_schedule);
        mTextLocationMap = (TextView) findViewById(R.id.text_location_map);

        mTextPanelQueOne = (TextView) findViewById(R.id.que_one);
        mTextPanelQueTwo = (TextView) findViewById(R.id.que_two);

        mTextPollOne = (TextView) findViewById(R.id.poll_first);
        mTextPollTwo = (TextView) findViewById(R.id.poll_two);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter gets this activity and the shared speaker list, which starts empty and is
        // filled when the details arrive.
        mSpeakerPagerAdapter = new SpeakerPagerAdapter(this,fragmentManager,mprogramDetailSpeakerData);
        Log.d(TAG,"onCreate-->"+mprogramDetailSpeakerData.size()+"--"+fragmentManager+"--"+mSpeakerPagerAdapter);
        mViewPagerSpeaker.setAdapter(mSpeakerPagerAdapter);

        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        // Binds the indicator to the pager so its dots follow the speaker pages.
        mIndicator.setViewPager(mViewPagerSpeaker);

        mViewPagerSpeaker.setAllowedSwipeDirection(SwipeDirection.all);

        mViewPagerSpeaker.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG,"onPageSelected-->"+position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lets horizontal swipes reach the pager inside the scroll view; see onTouch.
        mViewPagerSpeaker.setOnTouchListener(this);

        mLayoutPanelQa.setOnClickListener(this);
        mLayoutPoll.setOnClickListener(this);
        mTextAddToCalendar.setOnClickListener(this);
        mTextLocationMap.setOnClickListener(this);

        if(getIntent() != null) {
            // Missing keys default to session 0 and not coming from a speaker.
            mSessionId = getIntent().getExtras().getInt("session_id",0);
            isComingFromSpeaker = getIntent().getExtras().getBoolean("from_speaker", false);
        }

        // First load of the session; everything shown on screen waits for this response.
        getData(8);

    }

    /**
     * Opens the speaker's detail screen, flagging that the user came from a program and passing
     * the speaker id and name.
     */
    public void onSpeakerClick(ProgramDetailsSpeakerData programDetailsSpeakerData){
        Intent mIntent = new Intent(this, SpeakerDetailActivity.class);
        mIntent.putExtra("from_program", true);
        mIntent.putExtra("speaker_id", programDetailsSpeakerData.getSpeakerId());
        mIntent.putExtra("speaker_name",programDetailsSpeakerData.getName());
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_add_schedule:
                // Registers only when not yet registered and the server allows adding to the
                // calendar. isRegistered 0 with showAddToCalendar 1 sends action 14, while
                // isRegistered 1 or showAddToCalendar 0 makes the tap do nothing, matching the
                // dimmed alpha set in setUIData.
                if(!(isRegistered == 1 || showAddToCalendar == 0))
                    getData(14);
                break;

            case R.id.text_location_map:
                // Opens the map screen only when details are loaded and carry a non-empty map URL,
                // the same test setUIData uses to dim the map link. The map data object is passed
                // whole in the intent.
                if(mProgramDetailsModel != null && mProgramDetailsModel.getResponse().getData() != null
                        && mProgramDetailsModel.getResponse().getData().getLocationMap() != null
                        && !StringUtils.isNullOrEmpty(mProgramDetailsModel.getResponse().getData().getLocationMap().getMapUrl())){
                    Intent intent = new Intent(this, LocationMapActivity.class);
                    intent.putExtra("location_map_data",mProgramDetailsModel.getResponse().getData().getLocationMap());
                    startActivity(intent);
                }
                break;

            case R.id.layout_panelqa:
                // Public users get a dialog instead: its positive button sends them to sign in,
                // and any other button just closes it. Other users open panel Q&A for this
                // session.
                if(mUserType.equalsIgnoreCase("Public")) {
                    GardeDexUtil.showLogOutDialog(ProgramDetailActivity.this, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (id == DialogInterface.BUTTON_POSITIVE)
                                GardeDexUtil.goToSignIn(ProgramDetailActivity.this);
                            else
                                dialog.dismiss();
                        }
                    }, getResources().getString(R.string.public_denied_access));

                }else {
                    Intent mIntentPanelQa = new Intent(this, PanelQaActivity.class);
                    mIntentPanelQa.putExtra("session_id", mSessionId);
                    startActivity(mIntentPanelQa);
                }
                break;

            case R.id.layout_poll:
                // Polls open for every user type, unlike panel Q&A.
                Intent mIntentPoll = new Intent(this, PollListActivity.class);
                mIntentPoll.putExtra("session_id", mSessionId);
                startActivity(mIntentPoll);
                break;
        }
    }

    // Action ids: 8 = session details, 13 = rating, 14 = session registration
    private String programDetailPayload(int actionID){
        // Every payload carries session_id and the stored delegate id, 0 if none is saved. Action
        // 13 adds the rating, 8 adds a conference id, and 14 adds the same conference id plus the
        // register operation. A JSONException is only printed, so the body holds whatever was put
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", mSessionId);
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(this,"spf_user_data", "spk_delegate_id",0));
            if(actionID == 13) {
                jsonObject.put("rating", eventRating);
            }else if(actionID == 8) {
                jsonObject.put("conference_id", "2");
            }else if(actionID == 14){
                jsonObject.put("conference_id", "2");
                jsonObject.put("operation", "register");
        }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG,"programDetailPayload-->"+jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Without network it shows an alert and sends nothing. Otherwise it shows a progress dialog
     * that updateUi removes when a response arrives. Each action id picks its endpoint and
     * response model, and its error listener gets the same id.
     */
    @Override
    public void getData(final int actionID){
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            return;
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
        }

        switch (actionID) {
            case 8:
                RequestManager.addRequest(new GsonObjectRequest<ProgramDetailsModel>("https://venue.example/api/delegate/v2/sessionDetail",
                        getHeaders(), programDetailPayload(actionID), ProgramDetailsModel.class,
                        new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(ProgramDetailsModel response) {
                        // Logs the raw body when the request kept one, then hands the parsed model
                        // to updateUi with status true.
                        if (mResponse != null && mResponse.data != null) {
                            String data = new String(mResponse.data);
                            Log.d(TAG, "response: " + data);
                        }
                        updateUi(true, actionID, response);
                    }
                });
                break;

                case 13:
                RequestManager.addRequest(new GsonObjectRequest<RatingModel>("https://venue.example/api/delegate/v2/sessionRating",
                        getHeaders(), programDetailPayload(actionID), RatingModel.class,
                        new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(RatingModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String data = new String(mResponse.data);
                            Log.d(TAG, "response: " + data);
                        }
                        updateUi(true, actionID, response);
                    }
                });
                break;

            case 14:
                RequestManager.addRequest(new GsonObjectRequest<SessionRegistrationModel>("https://venue.example/api/delegate/v2/sessionRegistration",
                        getHeaders(), programDetailPayload(actionID), SessionRegistrationModel.class,
                        new VolleyErrorListener(this, actionID)) {

                    @Override
                    protected void deliverResponse(SessionRegistrationModel response) {
                        if (mResponse != null && mResponse.data != null) {
                            String data = new String(mResponse.data);
                            Log.d(TAG, "response: " + data);
                        }
                        updateUi(true, actionID, response);
                    }
                });
                break;

        }

    }

    /**
     * Checks run in order, and each failure shows its error and stops: a String on failure, a
     * result that is not a BaseModel, then a false BaseModel status. Only then does the action id
     * choose a handler, and each handler also checks the nested response status.
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse){
        removeProgressDialog();

        if (!status && serviceResponse instanceof String) {
            showApiStringError();
            return;
        }

        if(!(serviceResponse instanceof BaseModel)){
            showBaseModelInstanceError();
            return;
        }

        if (serviceResponse instanceof BaseModel) {
            if (!((BaseModel) serviceResponse).getStatus()) {
                showBaseModelStatusError(serviceResponse);
                Log.e(TAG, "ServiceErr->"+((BaseModel) serviceResponse).getMessage());
                return;
            }
        }

        switch (action) {
            case 8:
                mProgramDetailsModel = (ProgramDetailsModel)serviceResponse;

                // The nested response has its own status, checked apart from the outer BaseModel
                // status. False shows its error and leaves the screen unchanged.
                if(mProgramDetailsModel.getResponse().getStatus()){
                    // An empty speaker list hides the whole pager block.
                    if (mProgramDetailsModel.getResponse().getData().getSpeaker().isEmpty()) {
                        mLayoutSpeakerPager.setVisibility(View.GONE);
                    } else {
                        mLayoutSpeakerPager.setVisibility(View.VISIBLE);
                    }
                    // Refilled in place so the adapter, which holds this same list, sees the new
                    // speakers after notifyDataSetChanged.
                    mprogramDetailSpeakerData.clear();
                    mprogramDetailSpeakerData.addAll(mProgramDetailsModel.getResponse().getData().getSpeaker());
                    mSpeakerPagerAdapter.notifyDataSetChanged();
                    setUIData();
                }else{
                    showBaseResponseStatusError(mProgramDetailsModel.getResponse());
                    return;
                }

                break;

            case 13:
                mRatingModel = (RatingModel) serviceResponse;
                if (mRatingModel.getResponse().getStatus()) {
                    // A saved rating reloads the details so the screen shows the server's new
                    // data.
                    getData(8);
                } else {
                    showBaseResponseStatusError(mRatingModel.getResponse());
                    return;
                }
                break;

            case 14:
                mSessionRegistrationModel = (SessionRegistrationModel) serviceResponse;
                if (mSessionRegistrationModel.getResponse().getStatus()) {
                    // Marks the session registered so onClick ignores further calendar taps, and
                    // dims the button to show that.
                    isRegistered = 1;

                    if (isRegistered == 1)
                        mTextAddToCalendar.setAlpha(0.5f);
                    else
                        mTextAddToCalendar.setAlpha(1f);
                    long calID;

                    // This is 0 if the calendar insert failed, and that 0 is still stored below.
                    calID = addEventToCalender();

                    // Records the registration and the calendar event id in the local program list
                    // table, then confirms with an alert.
                    ProgramListTable programListTable = new ProgramListTable(getApplication(), "programListTable");

                    programListTable.updateEventRegisterStatus(1, mSessionId, String.valueOf(calID));
                    showAlert(getString(R.string.app_name), getString(R.string.alert_event_msg));
                } else {
                    showBaseResponseStatusError(mSessionRegistrationModel.getResponse());
                    return;
                }

                break;
        }
    }

    /**
     * Builds a Calendar provider event from the loaded details, inserts it and returns the new
     * event id, or 0 on failure. Start and end arrive as seconds and are multiplied by 1000 for
     * the millisecond dtstart and dtend columns: 3600 becomes 3600000. The device's default time
     * zone is stored with the event.
     */
    private long addEventToCalender(){
        long eventid = 0;
        ContentValues event = new ContentValues();

        Long startTimeInSeconds = Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString());
        Long endTimeInSeconds = Long.parseLong(mProgramDetailsModel.getResponse().getData().getEndDate().toString());

        Long start = startTimeInSeconds*1000;
        Long end = endTimeInSeconds*1000;

        Log.v("++++++test", start + " : " + end);

        event.put("calendar_id", 1);
        event.put("title", mProgramDetailsModel.getResponse().getData().getName());
        event.put("description", mProgramDetailsModel.getResponse().getData().getDescription());
        event.put("eventLocation", mProgramDetailsModel.getResponse().getData().getLocation());

        event.put("dtstart", start);
        event.put("dtend", end);
        event.put("eventTimezone", TimeZone.getDefault().getID());

        Uri CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
        try {
            Uri insert = this.getContentResolver().insert(CALENDAR_URI, event);
            Log.e(TAG,"insert: " + insert);
            // The provider returns the new row's URI, whose last path segment is the event id: a
            // URI ending in /42 gives 42.
            eventid = Long.valueOf(insert.getLastPathSegment());
            Log.e(TAG, "Insert Event ID: " + eventid);

        }catch (Exception e){
            e.printStackTrace();
            // Any failure here, including a null URI from the insert, shows the calendar error
            // alert and leaves the id at 0.
            showAlert(getResources().getString(R.string.app_name),getResources().getString(R.string.error_calendar));
        }
        return eventid;
    }

    /**
     * Fills the text views and shows or hides sections from the stored details, and does nothing
     * until they are loaded.
     */
    private void setUIData(){
        if(mProgramDetailsModel != null && mProgramDetailsModel.getResponse().getData()!= null){
            mTextEventTitle.setText(mProgramDetailsModel.getResponse().getData().getName());

            // Start and end are in seconds. The text reads as the start date with its day, a bar,
            // then the start time to the end time in the system time zone.
            String strEventTime = GardeDexUtil.getDateWithDay(Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString())) + " | " +
                    GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(mProgramDetailsModel.getResponse().getData().getStartDate().toString())) +
                    " - " + GardeDexUtil.getTimeFromSystemTimeZone(Long.parseLong(mProgramDetailsModel.getResponse().getData().getEndDate().toString()));

            mTextEventTime.setText(strEventTime);
            mTextEventDesc.setText(mProgramDetailsModel.getResponse().getData().getDescription());

            mTextEventPlace.setText(mProgramDetailsModel.getResponse().getData().getLocation());

            // Panel Q&A shows only when showQna is exactly 1.
            if(mProgramDetailsModel.getResponse().getData().getShowQna().intValue() == 1){
                mLayoutPanelQa.setVisibility(View.VISIBLE);
                if(!mProgramDetailsModel.getResponse().getData().getQuestion().isEmpty()){
                    // Only two slots exist: questions A, B, C show as A and B. With a single
                    // question, slot two keeps its earlier text.
                    int count = 0;
                    for ( GetQuestionData getQuestionData:mProgramDetailsModel.getResponse().getData().getQuestion()){
                        if(count == 0)
                            mTextPanelQueOne.setText(getQuestionData.getQuestion());
                        else if(count == 1)
                            mTextPanelQueTwo.setText(getQuestionData.getQuestion());
                        count++;
                    }
                }else {
                    // With no questions, slot one shows a placeholder.
                    mTextPanelQueOne.setText(R.string.no_question_panelqa);
                }
            }else{
                mLayoutPanelQa.setVisibility(View.GONE);
            }

            // An empty poll list hides the poll block; unlike questions, no placeholder text is
            // shown.
            if(!mProgramDetailsModel.getResponse().getData().getPoll().isEmpty()){
                mLayoutPoll.setVisibility(View.VISIBLE);
                // Polls fill the two slots the same way: the first two polls.
                int count = 0;
                for (PollListData pollListData:mProgramDetailsModel.getResponse().getData().getPoll()){
                    if(count == 0)
                        mTextPollOne.setText(pollListData.getQuestion());
                    else if(count == 1)
                        mTextPollTwo.setText(pollListData.getQuestion());
                    count++;
                }
            }else {
                mLayoutPoll.setVisibility(View.GONE);
            }

            // The map link is dimmed when there is no map URL, which matches onClick ignoring taps
            // on it.
            if(mProgramDetailsModel.getResponse().getData().getLocationMap() != null
                    && !StringUtils.isNullOrEmpty(mProgramDetailsModel.getResponse().getData().getLocationMap().getMapUrl()))
                mTextLocationMap.setAlpha(1f);
            else
                mTextLocationMap.setAlpha(0.5f);

            // Kept in fields because onClick reads them to decide whether a calendar tap
            // registers.
            isRegistered = mProgramDetailsModel.getResponse().getData().getIsRegistered();
            showAddToCalendar = mProgramDetailsModel.getResponse().getData().getShowAddToCalendar();
            if(isRegistered == 1 || showAddToCalendar == 0)
                mTextAddToCalendar.setAlpha(0.5f);
            else
                mTextAddToCalendar.setAlpha(1f);

        }
    }

    // Keeps the enclosing scroll view from stealing horizontal swipes on the speaker pager
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Down and move ask the scroll view not to intercept, so a sideways drag stays with the
        // pager. Up releases that on the parents of both the scroll view and the pager. Returning
        // false lets the pager still handle every event itself.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int xC = (int) event.getRawX();
                int yC = (int) event.getRawY();

                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                mScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                mViewPagerSpeaker.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }

        return false;
    }
}
