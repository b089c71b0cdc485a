/*
 * Shows the conference sponsors in a list sorted by name and opens a detail screen for the sponsor
 * that is tapped. onCreate compares two sponsor version numbers in the "spf_version_data"
 * preferences. Equal values load the list from the local sponsor table, and different ones request
 * the sponsors changed since the local version. A successful response stores the newest updatedAt
 * as the local version, writes non-deleted sponsors to the table, removes deleted ones, and then
 * reloads the list from the table.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.SponsorAdapter;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.database.sponsor_list.SponsorListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;
import com.gardedex.founderforum.models.sponsor_list.SponsorListModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorActivity extends FFBaseActivity {

    private RecyclerView mRecyclerViewSponsors;
    private SponsorAdapter mSponsorAdapter;
    String TAG = this.getClass().getSimpleName();
    /**
     * Backing list passed to the adapter at creation. It is cleared and refilled, never
     * reassigned, before each adapter refresh.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();
    private SponsorListModel mSponsorListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        addToolbar(true, true, R.string.sponsors);
        mRecyclerViewSponsors = (RecyclerView) findViewById(R.id.recycler_view_sponsor);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewSponsors.setLayoutManager(layoutManager);
        mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());
        mSponsorAdapter = new SponsorAdapter(this, mListSponsorData, new SponsorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "sponsor data -->" + mListSponsorData.get(position).getHallDetail()
                        + "---" + mListSponsorData.get(position).getLogo());
                Intent intent = new Intent(SponsorActivity.this, SponsorsDetailsActivity.class);
                // The sponsor is sent as an extra that SponsorsDetailsActivity reads back with
                // getParcelableExtra under the same key.
                intent.putExtra("sponsor_data", mListSponsorData.get(position));
                startActivity(intent);
            }
        });
        mRecyclerViewSponsors.setAdapter(mSponsorAdapter);


        int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                "sponsor_local_version", 0);
        int sponsorServerTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                "sponsor_server_version", 0);

        Log.d(TAG,"timestamp-->" + sponsorLocalTimestamp + "----" + sponsorServerTimestamp);
        // Both versions default to 0, so when neither is stored the screen reads the table without
        // making a request.
        if (sponsorLocalTimestamp == sponsorServerTimestamp) {
            getDataFromDB();
        } else {
            getData(6);
        }
    }
    private void getDataFromDB() {
        final SponsorListTable sponsorListTable = new SponsorListTable(getApplication(), "sponsorListTable");
        // Clearing first keeps repeated loads from stacking duplicates. An empty table leaves the
        // list empty, and the adapter is still told to refresh.
        mListSponsorData.clear();
        if (!sponsorListTable.getSponsorData().isEmpty()) {
            mListSponsorData.addAll(sponsorListTable.getSponsorData());
            // Sorting runs after each load, so row order follows names and not table or server
            // order.
            sortListAlphabetically();
        }
        for (SponsorListData sponsorListData : mListSponsorData) {
            Log.d(TAG, "getDataFromDB--->" + sponsorListData.getName() + "--" + sponsorListData.getSponsorId()
                    + "--" + sponsorListData.getPrimaryKey());
        }
        mSponsorAdapter.updateData();
        mSponsorAdapter.notifyDataSetChanged();
    }

    private void sortListAlphabetically() {
        Collections.sort(mListSponsorData, new Comparator<SponsorListData>() {
            @Override
            public int compare(SponsorListData sponsorListData1, SponsorListData sponsorListData2) {
                // Case-insensitive comparison: "alpha", "Beta" and "ALPHA2" come out as alpha,
                // ALPHA2, Beta. Names must be non-null for this call.
                return sponsorListData1.getName().compareToIgnoreCase(sponsorListData2.getName());
            }
        });
    }

    /**
     * The body carries the conference id as a string and the local version as a number, which is 0
     * when no version has been stored.
     */
    private String sponsorPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                    "sponsor_local_version", 0);
            jsonObject.put("conference_id", "2");
            jsonObject.put("timestamp", sponsorLocalTimestamp);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void getData(final int actionID) {
        // Offline, only the alert is shown and no request is made, so a screen that skipped the
        // table read in onCreate stays empty.
        if(!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
        }else {
            // The dialog opened here is closed as the first step of updateUi.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 6:
                    // Action id 6 ties this request to the matching case in updateUi. The override
                    // logs the raw body when present, then hands the parsed model over with status
                    // true.
                    GsonObjectRequest<SponsorListModel> sponsorRequest = new GsonObjectRequest<SponsorListModel>
                            ("https://live.events.example/api/delegate/v2/sponsorList", getHeaders(), sponsorPayload(), SponsorListModel.class,
                                    new VolleyErrorListener(this, actionID)) {

                                @Override
                                protected void deliverResponse(SponsorListModel response) {

                                    if (mResponse != null && mResponse.data != null) {
                                        String data = new String(mResponse.data);
                                        Log.d(TAG, "response: " + data);
                                    }
                                    updateUi(true, actionID, response);
                                }
                            };

                    RequestManager.addRequest(sponsorRequest);
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();
        // Same ordered checks as the splash screen: String error, non-BaseModel (null included),
        // BaseModel status false, then the inner response status. Every failure shows its alert
        // and leaves the list as it was.
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel &&
                !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 6:
                    mSponsorListModel = (SponsorListModel) serviceResponse;
                    if (!mSponsorListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSponsorListModel.getResponse());
                    } else {
                        // The version is saved before the table is updated, so the next visit
                        // compares against this response's newest entry.
                        saveSponsorLatestTimestamp();
                        // An empty change set has nothing to insert or delete, and the table is
                        // simply read again.
                        if(!mSponsorListModel.getResponse().getData().isEmpty()) {
                            removeDeletedSponsors();
                        }
                        getDataFromDB();
                    }
                    break;
            }
        }
    }

    /**
     * Splits the response by the deleted flag: 0 appends the sponsor to mListSponsorData, and any
     * other value records its id. For [A deleted 0, B deleted 1 with id 7], A is appended and 7 is
     * collected. The delete of the collected ids starts only inside the insert callback, so
     * deletions run after the insert reports back.
     */
    private void removeDeletedSponsors() {
        final ArrayList<Integer> arrayListDeleted = new ArrayList<>();
        List<SponsorListData> listSponsorData = mSponsorListModel.getResponse().getData();
        for(final SponsorListData sponsorListData : listSponsorData){
            if(sponsorListData.getDeleted()==0){
                mListSponsorData.add(sponsorListData);
            } else {
                arrayListDeleted.add(sponsorListData.getSponsorId());
            }
        }
        final SponsorListTable sponsorListTable = new SponsorListTable(getApplication(), "sponsorListTable");
        // Inserts all of mListSponsorData, which also still holds any rows that were on screen
        // before the response arrived.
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

    /**
     * Sorts a copy by updatedAt, largest first, and stores the first value as the local version;
     * values 100, 250 and 180 store 250. Nothing is saved for an empty response. If the sort
     * throws, the exception is logged and the copy's first element is stored in whatever order the
     * copy was left.
     */
    private void saveSponsorLatestTimestamp() {
        if (!mSponsorListModel.getResponse().getData().isEmpty()) {
            List<SponsorListData> sponsorListDatas = new ArrayList<>();
            sponsorListDatas.addAll(mSponsorListModel.getResponse().getData());
            try {

                Collections.sort(sponsorListDatas, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData item1, SponsorListData item2) {
                        return Integer.compare(item2.getUpdatedAt(), item1.getUpdatedAt());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }
            SharedPrefsUtils.setSharedPrefInt(this,
                    "spf_version_data",
                    "sponsor_local_version",
                    sponsorListDatas.get(0).getUpdatedAt()
            );
            // Logs the first entry of the unsorted response, which need not be the value just
            // stored.
            Log.d(TAG, "saveSponsorLatestTimestamp--first timestamp-->" +
                    mSponsorListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }
}
