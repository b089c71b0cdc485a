/*
 * Shows one speaker's profile and session list for the id passed in the launching intent. onCreate
 * reads the intent extras, wires the two tab labels and a RecyclerView, then calls getData(9).
 * getData sends a Volley Gson request whose JSON body comes from speakerDetailPayload, and the
 * parsed reply reaches updateUi. updateUi filters out error replies, fills the header views, and
 * appends the sessions to mListPrograms, which the ProgramAdapter holds by reference. onClick
 * switches between the description and the session list, and selectAbout and selectEvents swap the
 * tab backgrounds.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.ProgramAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.models.speaker_details.SpeakerDetailModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeakerDetailActivity extends FFBaseActivity implements View.OnClickListener {

    String TAG = getClass().getSimpleName();
    TextView mTextAbout, mTextEvents, mTextSpeakerName, mTextSpeakerPost, mTextSpeakerCompany, mTextDesc;
    private View mScrollSpeakerDesc;
    ImageView mImgSpeaker;
    /**
     * Passed to the adapter at construction and read again on every item click.
     */
    boolean isComingFromProgram;
    int mSpeakerID;
    String mSpeakerName;
    SpeakerDetailModel mSpeakerDetailModel;

    private RecyclerView mRecyclerViewProgram;
    private ProgramAdapter mProgramAdapter;
    /**
     * This exact list instance is handed to ProgramAdapter, so updateUi changes it in place and
     * then notifies the adapter rather than replacing it.
     */
    List<ProgramListData> mListPrograms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail);

        // A missing speaker_id extra leaves mSpeakerID at 0, and that value is what
        // speakerDetailPayload sends.
        if (getIntent() != null) {
            isComingFromProgram = getIntent().getExtras().getBoolean("from_program", false);
            mSpeakerID = getIntent().getIntExtra("speaker_id", 0);
            mSpeakerName = getIntent().getStringExtra("speaker_name");

        }

        addToolbar(true, true, "");

        mScrollSpeakerDesc = findViewById(R.id.scroll_speaker_desc);

        mTextAbout = (TextView) findViewById(R.id.text_about);
        mTextEvents = (TextView) findViewById(R.id.text_events);

        mTextSpeakerName = (TextView) findViewById(R.id.text_speaker_name);
        mTextSpeakerPost = (TextView) findViewById(R.id.text_speaker_post);
        mTextSpeakerCompany = (TextView) findViewById(R.id.text_speaker_company);
        mTextDesc = (TextView) findViewById(R.id.text_speaker_desc);
        mImgSpeaker = (ImageView) findViewById(R.id.img_speaker);

        mTextAbout.setOnClickListener(this);
        mTextEvents.setOnClickListener(this);

        mRecyclerViewProgram = (RecyclerView)findViewById(R.id.recycler_view_program);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewProgram.setLayoutManager(layoutManager);
        mRecyclerViewProgram.setItemAnimator(new DefaultItemAnimator());

        // Item clicks do nothing beyond logging, and they log only when the screen was opened with
        // from_program set.
        mProgramAdapter = new ProgramAdapter(true, isComingFromProgram, mListPrograms,
                new ProgramAdapter.OnItemClickListener() {
                    @Override public void onItemClick(int position) {

                        if(isComingFromProgram)
                            Log.e(TAG,"isComingFromProgram-"+isComingFromProgram);
                    }
                });
        mRecyclerViewProgram.setAdapter(mProgramAdapter);

        // 9: speaker detail request
        getData(9);
    }
    /**
     * Builds the request body with a fixed string conference_id of "2" and the numeric speaker id;
     * for example, id 14 gives an object holding "conference_id":"2" and "speaker_id":14. On a
     * JSONException the trace is printed and whatever was already put is still returned.
     */
    private String speakerDetailPayload() {

        JSONObject jsonObject = new JSONObject();

        try {
            SharedPrefsUtils.getSharedPrefInt(
                    this,
                    "spf_version_data",
                    "sponsor_local_version",
                    0);
            jsonObject.put("conference_id", "2");
            jsonObject.put("speaker_id", mSpeakerID);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * When offline, an alert is shown and no request or progress dialog is created, so updateUi is
     * never reached. Otherwise the dialog is shown first and updateUi removes it.
     */
    @Override
    public void getData(final int actionID) {

        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
        } else {

            showProgressDialog(getResources().getString(R.string.loading));

            switch (actionID) {

                case 9:

                    // Network and parse failures go to VolleyErrorListener with the same action
                    // id, which keeps them separate from the success path below.
                    GsonObjectRequest<SpeakerDetailModel> speakerDetailRequest =
                            new GsonObjectRequest<SpeakerDetailModel>(
                                    "https://live.conference.example/api/delegate/v2/speakerDetail",
                                    getHeaders(),
                                    speakerDetailPayload(),
                                    SpeakerDetailModel.class,
                                    new VolleyErrorListener(this, actionID)
                            ) {
                                // Logs the raw response bytes when the request's mResponse holds
                                // them, then passes the parsed model to updateUi with status true.
                                @Override
                                protected void deliverResponse(SpeakerDetailModel response) {

                                    if (mResponse != null && mResponse.data != null) {
                                        String data = new String(mResponse.data);
                                        Log.d(TAG, "response: " + data);
                                    }

                                    updateUi(true, actionID, response);
                                }
                            };

                    RequestManager.addRequest(speakerDetailRequest);

                    break;
            }

        }
    }

    /**
     * The progress dialog is removed before any check, so every branch clears it. A failed call
     * carrying a String shows the string error. Anything that is not a BaseModel, including null,
     * because instanceof is false for null, shows the instance error. A BaseModel whose status is
     * false shows the status error. Only the remaining replies reach the switch.
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {

        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {

            switch (action) {

                case 9:

                    mSpeakerDetailModel = (SpeakerDetailModel)serviceResponse;
                    // The speaker model carries a nested response with its own status, which is
                    // checked separately from the outer BaseModel status. The break leaves every
                    // view unfilled.
                    if (!mSpeakerDetailModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSpeakerDetailModel.getResponse());
                        break;
                    }
                    mTextSpeakerName.setText(mSpeakerDetailModel.getResponse().getData().getName());
                    mTextSpeakerPost.setText(mSpeakerDetailModel.getResponse().getData().getDesignation());
                    mTextSpeakerCompany.setText(mSpeakerDetailModel.getResponse().getData().getCompany());

                    // A null or empty image URL loads the bundled profile drawable directly;
                    // otherwise that same drawable serves as both placeholder and error image for
                    // the remote load.
                    if (!StringUtils.isNullOrEmpty(mSpeakerDetailModel.getResponse().getData().getImage()))
                        Picasso.with(this).load(mSpeakerDetailModel.getResponse().getData().getImage())
                                .error(R.drawable.user_profile).placeholder(R.drawable.user_profile).into(mImgSpeaker);
                    else
                        Picasso.with(this).load(R.drawable.user_profile).into(mImgSpeaker);

                    mTextDesc.setText(mSpeakerDetailModel.getResponse().getData().getDescription());

                    // Sessions are appended to the shared list, not swapped in, so the adapter
                    // sees the same instance.
                    mListPrograms.addAll(mSpeakerDetailModel.getResponse().getData().getSession());

                    // The start and end values must print as numeric longs, or Long.parseLong
                    // throws NumberFormatException. Each item gets its time text as "start - end",
                    // formatted by GardeDexUtil in the device time zone, and its date text from
                    // the start value only.
                    for (ProgramListData programListData : mListPrograms) {

                        programListData.setTime(GardeDexUtil.getTimeFromSystemTimeZone(
                                Long.parseLong(programListData.getStartDate().toString()))
                                + " - " + GardeDexUtil.getTimeFromSystemTimeZone(
                                Long.parseLong(programListData.getEndDate().toString())));

                        String date = GardeDexUtil
                                .getDateWithDay(Long.parseLong(programListData.getStartDate().toString()));
                        programListData.setDate(date);
                    }
                    // A single notify is sent after every item's time and date text has been set,
                    // so rows bind with their formatted values.
                    mProgramAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * "About" shows the scroll container and description and hides the list; "Events" does the
     * reverse. Until a tab is tapped, visibility is whatever the layout declares.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text_about:

                selectAbout();
                mScrollSpeakerDesc.setVisibility(View.VISIBLE);
                mTextDesc.setVisibility(View.VISIBLE);
                mRecyclerViewProgram.setVisibility(View.GONE);

                break;
            case R.id.text_events:

                selectEvents();
                mScrollSpeakerDesc.setVisibility(View.GONE);
                mTextDesc.setVisibility(View.GONE);
                mRecyclerViewProgram.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Below API 21 both labels' paddings are saved before the backgrounds change and restored
     * afterwards, because setting a background drawable can replace a view's padding with the
     * drawable's own. Below API 16 the older setBackgroundDrawable is used, since setBackground
     * does not exist there.
     */
    private void selectAbout() {


        int fPL = 0;
        int fPT = 0;
        int fPR = 0;
        int fPB = 0;
        int sPL = 0;
        int sPT = 0;
        int sPR = 0;
        int sPB = 0;

        if (Build.VERSION.SDK_INT < 21) {
            fPL = mTextAbout.getPaddingLeft();
            fPT = mTextAbout.getPaddingTop();
            fPR = mTextAbout.getPaddingRight();
            fPB = mTextAbout.getPaddingBottom();
            sPL = mTextEvents.getPaddingLeft();
            sPT = mTextEvents.getPaddingTop();
            sPR = mTextEvents.getPaddingRight();
            sPB = mTextEvents.getPaddingBottom();
        }

        if (Build.VERSION.SDK_INT < 16) {

            mTextAbout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));

        } else {

            mTextAbout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));

        }

        if (Build.VERSION.SDK_INT < 21) {
            mTextAbout.setPadding(fPL, fPT, fPR, fPB);
            mTextEvents.setPadding(sPL, sPT, sPR, sPB);
        }

    }

    /**
     * Mirrors selectAbout with the selected and unselected drawables swapped, so the events label
     * is highlighted; it keeps the same padding save and restore on older APIs.
     */
    private void selectEvents() {
        int fPL = 0;
        int fPT = 0;
        int fPR = 0;
        int fPB = 0;
        int sPL = 0;
        int sPT = 0;
        int sPR = 0;
        int sPB = 0;

        if (Build.VERSION.SDK_INT < 21) {
            fPL = mTextAbout.getPaddingLeft();
            fPT = mTextAbout.getPaddingTop();
            fPR = mTextAbout.getPaddingRight();
            fPB = mTextAbout.getPaddingBottom();
            sPL = mTextEvents.getPaddingLeft();
            sPT = mTextEvents.getPaddingTop();
            sPR = mTextEvents.getPaddingRight();
            sPB = mTextEvents.getPaddingBottom();
        }

        if (Build.VERSION.SDK_INT < 16) {

            mTextEvents.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextAbout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));

        } else {

            mTextEvents.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextAbout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));

        }

        if (Build.VERSION.SDK_INT < 21) {
            mTextAbout.setPadding(fPL, fPT, fPR, fPB);
            mTextEvents.setPadding(sPL, sPT, sPR, sPB);
        }
    }
}
