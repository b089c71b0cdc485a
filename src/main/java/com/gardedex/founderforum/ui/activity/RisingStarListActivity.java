/*
 * Shows the cached list of rising stars and keeps that cache in step with the server. onCreate
 * sets up the list and the vote button, then compares the local and server version numbers held in
 * shared preferences. Equal values load straight from the database, and different ones start a
 * network request (action 6). The reply goes through updateUi, which stores the newest updatedAt
 * as the local version, writes changed entries to the table, queues removal of deleted ones and
 * reloads the list from the database. The vote button's state comes from a preference flag that
 * RisingStarVoteActivity clears after a successful vote.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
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
import com.gardedex.founderforum.adapters.RisingStarAdapter;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.database.rising_star.RisingStarListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.rising_star_list.SponsorListData;
import com.gardedex.founderforum.models.rising_star_list.SponsorListModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RisingStarListActivity extends FFBaseActivity implements View.OnClickListener {

    String TAG = getClass().getSimpleName();
    /**
     * The same list object is handed to the adapter and is only ever cleared and refilled, never
     * reassigned. removeDeletedSponsors also appends server entries to it before inserting them.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();
    /**
     * Last parsed server reply, assigned in updateUi. saveSponsorLatestTimestamp and
     * removeDeletedSponsors both read it, so they must run after that assignment.
     */
    private SponsorListModel mSponsorListModel;
    private RecyclerView mRecyclerViewSponsors;
    private RisingStarAdapter mSponsorAdapter;
    private TextView mTextVote;
    private View mLayoutVote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);

        addToolbar(true, true, R.string.rising_stars);

        mTextVote = (TextView) findViewById(R.id.text_vote);
        mLayoutVote = findViewById(R.id.layout_vote);


        // Runs before the list is built so the vote row's look and click handling are set on first
        // display; onResume repeats the check.
        checkVoteButtonVisibility();

        //initializing to the recyclerview
        mRecyclerViewSponsors = (RecyclerView) findViewById(R.id.recycler_view_sponsor);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewSponsors.setLayoutManager(layoutManager);
        mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());

        //sponsor adapter
        mSponsorAdapter = new RisingStarAdapter(this, mListSponsorData, new RisingStarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Log.d(TAG, "sponsor data -->" + mListSponsorData.get(position).getHallDetail() + "---" + mListSponsorData.get(position).getLogo());

                Intent intentSponsorDetail = new Intent(RisingStarListActivity.this, RisingStarDetailActivity.class);
                intentSponsorDetail.putExtra("sponsor_data", mListSponsorData.get(position));
                startActivity(intentSponsorDetail);
            }
        });
        mRecyclerViewSponsors.setAdapter(mSponsorAdapter);


        //load from db when the local version matches the server version, else fetch from server
        int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "rising_star_local_version", 0);
        int sponsorServerTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "rising_star_server_version", 0);
        Log.d(TAG, "timestamp-->" + sponsorLocalTimestamp + "----" + sponsorServerTimestamp);
        if (sponsorLocalTimestamp == sponsorServerTimestamp) {
            getDataFromDB();
        } else {
            // Action 6 is the only case that getData and updateUi handle here; any other ID does
            // nothing.
            getData(6);
        }
    }

    /**
     * Reads the vote flag, which defaults to true when never set. The row stays visible either
     * way. When voting is closed the row is dimmed to half opacity and its click listener removed,
     * so onClick can no longer open the vote screen.
     */
    private void checkVoteButtonVisibility() {
        boolean isVoteActive = SharedPrefsUtils.getSharedPrefBoolean(RisingStarListActivity.this, "spf_rising_star_vote_data", "is_vote_Active", true);
        Log.d(TAG, "checkVoteButtonVisibility--->" + isVoteActive);
        if (isVoteActive) {
            mTextVote.setAlpha(1.0f);
            mLayoutVote.setVisibility(View.VISIBLE);
            mLayoutVote.setOnClickListener(this);
        } else {
            mLayoutVote.setVisibility(View.VISIBLE);
            mTextVote.setAlpha(0.5f);
            mLayoutVote.setOnClickListener(null);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every return, so the button dims once a vote has been submitted in
        // RisingStarVoteActivity.
        checkVoteButtonVisibility();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_vote:
                Intent intentVote = new Intent(RisingStarListActivity.this, RisingStarVoteActivity.class);
                startActivity(intentVote);
                break;
        }
    }

    //data from db
    private void getDataFromDB() {

        RisingStarListTable sponsorListTable = new RisingStarListTable(getApplication(), "risingStarListTable");
        // Cleared first so that repeated loads replace rather than append. With an empty table the
        // list stays empty and the adapter is still refreshed.
        mListSponsorData.clear();

        if (!sponsorListTable.getSponsorData().isEmpty()) {
            mListSponsorData.addAll(sponsorListTable.getSponsorData());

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
                // A comparator failure is only logged, and the list is still logged and shown
                // afterwards.
                Log.d(TAG, "Error=>", e);
            }


        }

        for (SponsorListData sponsorListData : mListSponsorData) {
            Log.d(TAG, "getDataFromDB--->" + sponsorListData.getName() + "--" + sponsorListData.getSponsorId() + "--" + sponsorListData.getPrimaryKey());
        }


        // The adapter is told to refresh its data and then to redraw, only after the list has been
        // fully rebuilt.
        mSponsorAdapter.updateData();
        mSponsorAdapter.notifyDataSetChanged();
    }


    //sponsor params
    private String sponsorPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the stored local version as timestamp, which is 0 when nothing is stored.
            // conference_id goes out as the string "2", not a number.
            int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "rising_star_local_version", 0);
            jsonObject.put("conference_id", "2");
            jsonObject.put("timestamp", sponsorLocalTimestamp);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }


    @Override
    public void getData(final int actionID) {
        //checking internet connection
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            // Without a network the method returns before the progress dialog is shown, so there
            // is nothing for updateUi to dismiss.
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
            return;
        }

        showProgressDialog(getResources().getString(R.string.loading));

        switch (actionID) {
            case 6:
                // Failures go to VolleyErrorListener with the same action ID, while parsed replies
                // arrive in deliverResponse below.
                GsonObjectRequest<SponsorListModel> sponsorRequest = new GsonObjectRequest<SponsorListModel>("https://live.eventhost.example/api/delegate/v2/risingStarList", getHeaders(), sponsorPayload(), SponsorListModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(SponsorListModel response) {
                        // mResponse is read only to log the raw body; the parsed model is what
                        // goes on to updateUi with status true.
                        if (null != mResponse && null != mResponse.data) {
                            String jsonString = new String(mResponse.data);
                            Log.d(RisingStarListActivity.this.TAG, "response: " + jsonString);
                        }
                        updateUi(true, actionID, response);
                    }
                };
                RequestManager.addRequest(sponsorRequest);
                break;
        }

    }


    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // The dialog is dismissed before any branch, so errors and successes both clear it.
        removeProgressDialog();
        // Checks run in order: a failed call carrying a String, then a reply that is not a
        // BaseModel, then a BaseModel whose top-level status is false. Only a model that passes
        // all three reaches the action switch.
        if (status == false && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 6:
                    mSponsorListModel = (SponsorListModel) serviceResponse;
                    // The model carries a second, inner status in getResponse(), checked
                    // separately from the top-level one above.
                    if (!mSponsorListModel.getResponse().getStatus()) {   //If response status is false
                        showBaseResponseStatusError(mSponsorListModel.getResponse());
                    } else {    //If response status is true
                        // The version is saved before the table is updated. The list is reloaded
                        // from the database even when the reply's data is empty.
                        saveSponsorLatestTimestamp();

                        //removing deleted sponsors
                        if (!mSponsorListModel.getResponse().getData().isEmpty()) {
                            removeDeletedSponsors();
                        }

                        //getting sponsor data from db after insertion
                        getDataFromDB();

                    }
                    break;
            }
        }

    }

    /**
     * Splits the reply by its deleted flag. Entries with 0 are appended to mListSponsorData and
     * inserted, and every other entry adds its sponsor ID to a delete list. Deletion is started
     * only inside the insert callback, so it follows the insert whatever result the insert
     * reports.
     */
    private void removeDeletedSponsors() {
        final ArrayList<Integer> arrayListDeleted = new ArrayList<>();
        List<SponsorListData> listSponsorData = mSponsorListModel.getResponse().getData();
        for (SponsorListData sponsorListData : listSponsorData) {
            if (sponsorListData.getDeleted() == 0) { //add to insert
                mListSponsorData.add(sponsorListData);
            } else { //delete from db
                arrayListDeleted.add(sponsorListData.getSponsorId());
            }
        }

        final RisingStarListTable sponsorListTable = new RisingStarListTable(getApplication(), "risingStarListTable");
        sponsorListTable.insert(mListSponsorData, new DBQueryListener() {

            @Override
            public void onResult(boolean result) {
                Log.d(TAG, "sponsor data insert--->>" + result);

                sponsorListTable.deleteData(arrayListDeleted, new DBQueryListener() {
                    @Override
                    public void onResult(boolean result) {
                        Log.d(TAG, "sponsor data delete--->>" + result);
                    }
                });
            }
        });
    }

    //saving timestamp for db maintainance
    private void saveSponsorLatestTimestamp() {
        //storing current timestamp
        if (!mSponsorListModel.getResponse().getData().isEmpty()) {
            // Sorting a copy leaves the reply's own order untouched. Descending by updatedAt puts
            // the newest first: values 100, 250, 180 sort to 250, 180, 100, and 250 becomes the
            // local version.
            List<SponsorListData> sponsorListDatas = new ArrayList<>();
            sponsorListDatas.addAll(mSponsorListModel.getResponse().getData());
            try {
                Collections.sort(sponsorListDatas, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData sponsorListData1, SponsorListData sponsorListData2) {
                        return Integer.compare(sponsorListData2.getUpdatedAt(), sponsorListData1.getUpdatedAt());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }

            // Reached only with non-empty data, so index 0 exists. With empty data the stored
            // version is left as it was.
            SharedPrefsUtils.setSharedPrefInt(this, "spf_version_data", "rising_star_local_version", sponsorListDatas.get(0).getUpdatedAt());
            Log.d(TAG, "saveSponsorLatestTimestamp--first timestamp-->" + mSponsorListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }

}
