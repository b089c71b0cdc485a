/*
 * Loads the polls of one session, lists the open polls the delegate has not voted on ahead of the
 * rest, and submits the choices the adapter has collected. Action 30 fetches the list and action
 * 31 posts the votes. Both replies are parsed as a poll list and passed through updateUi to setUI,
 * which refills the single list the adapter holds. After a successful vote the adapter's collected
 * votes are cleared and the list is redrawn from the vote reply.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.PollListAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.poll_list.PollListData;
import com.gardedex.founderforum.models.poll_list.PollListModel;
import com.gardedex.founderforum.models.poll_vote.PollVoteModel;
import com.gardedex.founderforum.models.poll_vote.VoteData;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PollListActivity extends FFBaseActivity implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    TextView mTextSubmit;
    RecyclerView mRecyclerView;
    PollListAdapter mPollListAdapter;
    PollListModel mPollListModel;
    /**
     * The adapter is built once around this list, so setUI clears and refills it in place rather
     * than replacing it.
     */
    List<PollListData> mListPoll = new ArrayList<>();
    private int mSessionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll_list);
        addToolbar(true, true, R.string.pla_title);
        if (getIntent() != null) {
            // A missing session_id extra leaves the id at 0, and that 0 is then sent in both
            // request bodies.
            mSessionId = getIntent().getExtras().getInt("session_id", 0);
            Log.d(TAG, "session Id ->" + mSessionId);
        }
        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mTextSubmit.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mPollListAdapter = new PollListAdapter(this, mListPoll);
        mRecyclerView.setAdapter(mPollListAdapter);
        // Initial fetch; the list stays empty until the reply reaches setUI.
        getData(30);
    }


    /**
     * This method is used to build the poll list request body
     * */
    private String pollListPayload() {
        // The list request sends the session and delegate ids as JSON numbers, next to the fixed
        // conference_id string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", mSessionId);
            jsonObject.put("delegate_id",
                    SharedPrefsUtils.getSharedPrefInt(this,
                            "spf_user_data", "spk_delegate_id", 0));
            jsonObject.put("conference_id", "2");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "pollListPayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * This method is used to build the poll vote request body
     * */
    private String pollVotePayload() {
        // The vote body is built through PollVoteModel and Gson. The ids are sent as strings, and
        // the votes are the adapter's current mListVoteData.
        PollVoteModel pollVoteModel = new PollVoteModel();
        pollVoteModel.setConferenceId("2");
        pollVoteModel.setSessionId(String.valueOf(mSessionId));
        pollVoteModel.setDelegateId(String.valueOf(SharedPrefsUtils
                .getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0)));
        pollVoteModel.setVoteData(mPollListAdapter.mListVoteData);
        Gson gSon = new Gson();
        String jsonString = "";
        try {
            jsonString = gSon.toJson(pollVoteModel);
            Log.d(TAG, "pollVotePayload-->" + jsonString);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return jsonString;
    }


    /**
     * This method is used to send the request for the given action
     * */
    @Override
    public void getData(final int actionID) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 30:
                    GsonObjectRequest<PollListModel> postRequest = new GsonObjectRequest<PollListModel>(
                            "https://api.eventhub.example/api/delegate/v2/listSessionPoll", getHeaders(),
                            pollListPayload(), PollListModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(PollListModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                            PollListActivity.this.updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addRequest(postRequest);
                    break;

                case 31:
                    // The vote reply is parsed as a PollListModel, so updateUi can redraw the
                    // screen from it as a fresh poll list.
                    GsonObjectRequest<PollListModel> postPollVoteRequest = new GsonObjectRequest<PollListModel>(
                            "https://api.eventhub.example/api/delegate/v2/pollVote", getHeaders(),
                            pollVotePayload(), PollListModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(PollListModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                            PollListActivity.this.updateUi(true, actionID, response);
                        }
                    };
                    RequestManager.addRequest(postPollVoteRequest);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * This method is used to manage responses
     * */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // Closes the dialog, then checks errors in order: a String failure, a non-BaseModel reply,
        // a false top-level status, and within each action the nested response status.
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
                case 30:
                    mPollListModel = (PollListModel) serviceResponse;
                    if (!mPollListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mPollListModel.getResponse());
                    } else {
                        setUI();
                    }
                    break;

                case 31:
                    mPollListModel = (PollListModel) serviceResponse;
                    if (!mPollListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mPollListModel.getResponse());
                    } else {
                        // Votes are cleared only after the server accepts them, so a failed submit
                        // keeps the user's choices for another try.
                        mPollListAdapter.mListVoteData.clear();
                        setUI();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * This method is used to set UI, listing open unvoted polls first
     * */
    private void setUI() {
        // Splits the polls in one pass. Polls with status 1 that the delegate has not voted on go
        // first and all others follow, each group in server order. For example, A (status 1, not
        // voted), B (status 1, voted) and C (status 0, not voted) are shown as A, B, C, because B
        // and C both fall into the second group.
        List<PollListData> listVotedPoll = new ArrayList<>();
        List<PollListData> listNonVotedPoll = new ArrayList<>();

        for (PollListData pollListData : mPollListModel.getResponse().getData()) {
            if (pollListData.getStatus().intValue() == 1 && !pollListData.getDelegateVoted()) {
                listNonVotedPoll.add(pollListData);
            } else {
                listVotedPoll.add(pollListData);
            }
        }
        mListPoll.clear();
        mListPoll.addAll(listNonVotedPoll);
        mListPoll.addAll(listVotedPoll);
        mPollListAdapter.notifyDataSetChanged();
        // The submit button is hidden when no open unvoted poll remains.
        if (listNonVotedPoll.isEmpty()) {
            mTextSubmit.setVisibility(View.GONE);
        } else {
            mTextSubmit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * This method handle user clicks
     * */
    @Override
    public void onClick(View view) {
        // Only the submit view registers this listener, so the view id is not checked.
        for (VoteData voteData : mPollListAdapter.mListVoteData) {
            Log.d(TAG, "onClick-->" + voteData.getPollId() + "--" + voteData.getOptionId());
        }
        // An empty vote list shows an alert instead of sending a request.
        if (!mPollListAdapter.mListVoteData.isEmpty()) {
            getData(31);
        } else {
            showAlert(R.string.select_one_poll);
        }
    }
}
