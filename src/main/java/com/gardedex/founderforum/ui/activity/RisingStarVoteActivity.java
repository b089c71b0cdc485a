/*
 * Lets the user vote for one rising star by turning the cached rising-star table into a single
 * poll shown through PollListAdapter. onCreate reads the table once and builds that poll. The
 * submit button checks that the adapter holds a selection, then sends the first selected option's
 * ID as a rising_star entity vote (action 31). On a successful reply the shared vote flag is set
 * to false, which makes RisingStarListActivity dim its vote button, and this screen closes when
 * the reply message is dismissed.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.PollListAdapter;
import com.gardedex.founderforum.database.rising_star.RisingStarListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.poll_list.Option;
import com.gardedex.founderforum.models.poll_list.PollListData;
import com.gardedex.founderforum.models.poll_vote.VoteData;
import com.gardedex.founderforum.models.rising_star_list.SponsorListData;
import com.gardedex.founderforum.models.rising_star_vote.RisingStarVoteModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RisingStarVoteActivity extends FFBaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    /**
     * Holds the poll built in getDataFromDB. That method appends to this list without clearing it,
     * so a second call would add another poll.
     */
    List<PollListData> mListPoll = new ArrayList<>();

    /**
     * Working copy of the table rows, used only to build the poll's options.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();

    RecyclerView mRecyclerView;
    PollListAdapter mPollListAdapter;
    TextView mTextSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rising_star_vote);


        addToolbar(true, true, "");

        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        // The submit text is the only view given this activity as click listener, so onClick does
        // not check the view ID.
        mTextSubmit.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //poll list adapter
        mPollListAdapter = new PollListAdapter(this, mListPoll);
        mRecyclerView.setAdapter(mPollListAdapter);

        getDataFromDB();
    }

    private void getDataFromDB() {

        RisingStarListTable sponsorListTable = new RisingStarListTable(getApplication(), "risingStarListTable");
        mListSponsorData.clear();

        if (!sponsorListTable.getSponsorData().isEmpty()) {
            mListSponsorData.addAll(sponsorListTable.getSponsorData());

            // Rows are sorted by order the same way as on the list screen, so the options appear
            // in that screen's order.
            try {
                //sorting according to order
                Collections.sort(mListSponsorData, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData sponsorListData1, SponsorListData sponsorListData2) {
                        // Sorts ascending by order; equal orders keep the table's order.
                        return Integer.compare(sponsorListData1.getOrder(), sponsorListData2.getOrder());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }


        }

        for (SponsorListData sponsorListData : mListSponsorData) {
            Log.d(TAG, "getDataFromDB--->" + sponsorListData.getName() + "--" + sponsorListData.getSponsorId() + "--" + sponsorListData.getPrimaryKey());
        }


        // The poll is built locally rather than fetched. Poll ID 1, status 1 and delegateVoted
        // false are fixed values set here, and the question comes from a string resource.
        PollListData pollListData = new PollListData();
        pollListData.setQuestion(getString(R.string.vote_question));
        pollListData.setDelegateVoted(false);
        pollListData.setPollId(1);
        pollListData.setStatus(1);

        List<Option> optionList = new ArrayList<>();
        Option option;
        // Each sponsor becomes one option whose ID is its sponsor ID, and that ID is what the vote
        // request later sends as entity_id. An empty table yields a poll with no options.
        for (SponsorListData sponsorListData : mListSponsorData) {
            option = new Option();
            option.setOptionId(sponsorListData.getSponsorId());
            option.setOption(sponsorListData.getName());
            optionList.add(option);
        }

        pollListData.setOption(optionList);
        // The adapter was built with this same list object, so notifying it after the add is
        // enough for the poll to appear.
        mListPoll.add(pollListData);
        mPollListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        // mListVoteData belongs to the adapter. When it is empty nothing is chosen, so no request
        // is made and an alert is shown instead.
        if (!mPollListAdapter.mListVoteData.isEmpty()) {
            getData(31);
        } else {
            showAlert(R.string.select_one_risingstar);
        }
    }


    //poll vote params
    private String pollVotePayload() {
        // Only the first selected vote is sent. onClick makes sure the list is non-empty before
        // getData(31) reaches this point.
        VoteData voteData = mPollListAdapter.mListVoteData.get(0);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("entity_id", voteData.getOptionId());
            jsonObject.put("entity_type", "rising_star");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "pollVotePayload-->" + jsonObject.toString());
        return jsonObject.toString();
    }


    @Override
    public void getData(final int actionID) {
        //checking internet connection
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            // Offline, the method returns before the progress dialog is shown.
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
            return;
        }

        showProgressDialog(getResources().getString(R.string.loading));

        switch (actionID) {
            case 31:
                // Errors go to VolleyErrorListener with action 31, while a parsed reply reaches
                // updateUi with status true through deliverResponse.
                GsonObjectRequest<RisingStarVoteModel> pollVoteRequest = new GsonObjectRequest<RisingStarVoteModel>("https://live.eventhost.example/api/delegate/v2/entityVote", getHeaders(), pollVotePayload(), RisingStarVoteModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(RisingStarVoteModel response) {
                        if (null != mResponse && null != mResponse.data) {
                            String jsonString = new String(mResponse.data);
                            Log.d(RisingStarVoteActivity.this.TAG, "response: " + jsonString);
                        }
                        updateUi(true, actionID, response);
                    }
                };
                RequestManager.addRequest(pollVoteRequest);
                break;
        }

    }


    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // Uses the same checks, in the same order, as the list screen before reaching the action
        // switch.
        removeProgressDialog();
        if (status == false && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 31:
                    final RisingStarVoteModel pollVoteModel = (RisingStarVoteModel) serviceResponse;
                    // The inner status decides success. A false value shows the error and leaves
                    // both the vote flag and the screen unchanged.
                    if (!pollVoteModel.getResponse().getStatus()) {   //If response status is false
                        showBaseResponseStatusError(pollVoteModel.getResponse());

                    } else {    //If response status is true

                        // Clearing this flag is what closes voting: RisingStarListActivity reads
                        // it in onResume, dims its button and drops its click listener.
                        SharedPrefsUtils.setSharedPrefBoolean(RisingStarVoteActivity.this, "spf_rising_star_vote_data", "is_vote_Active", false);

                        // The activity finishes only when the alert's button is pressed, not as
                        // soon as the reply arrives.
                        GardeDexUtil.showAlertMsg(this, pollVoteModel.getResponse().getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });

                    }
                    break;
            }
        }

    }


}//class end
