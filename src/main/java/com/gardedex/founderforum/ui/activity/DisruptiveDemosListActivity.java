/*
 * Shows a list of demo sponsors in a RecyclerView, loaded either from a local database table or,
 * when the stored local and server version numbers differ, from a network request. A successful
 * response passes through updateUi, which saves the newest updatedAt as the local version, writes
 * kept entries to the table, removes entries flagged as deleted, and then reloads the list from
 * the table. The list field is shared with the adapter and refilled in place. Both the cached path
 * and the network path end in getDataFromDB, which sorts by order before redrawing.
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
import com.gardedex.founderforum.adapters.DisruptiveDemosAdapter;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.database.disruptive_demos.DisruptiveDemosListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData;
import com.gardedex.founderforum.models.disruptive_demos_list.SponsorListModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DisruptiveDemosListActivity extends FFBaseActivity {

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    String TAG = getClass().getSimpleName();

    private RecyclerView mRecyclerViewSponsors;
    private DisruptiveDemosAdapter mSponsorAdapter;
    private SponsorListModel mSponsorListModel;

    /**
     * This same object is passed to the adapter and is only ever cleared and refilled, never
     * reassigned.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        addToolbar(true, true, R.string.disruptive_demos);

        mRecyclerViewSponsors = (RecyclerView) findViewById(R.id.recycler_view_sponsor);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewSponsors.setLayoutManager(layoutManager);
        mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());

        // The position indexes mListSponsorData directly, so it has to match the adapter's row
        // order; the tapped entry is passed whole under the sponsor_data extra.
        mSponsorAdapter = new DisruptiveDemosAdapter(this, mListSponsorData, new DisruptiveDemosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Log.d(TAG, "sponsor data -->" + mListSponsorData.get(position).getHallDetail() + "---"
                        + mListSponsorData.get(position).getLogo());

                Intent gotoNext = new Intent(DisruptiveDemosListActivity.this, DisruptiveDemosDetailActivity.class);
                gotoNext.putExtra("sponsor_data", mListSponsorData.get(position));
                startActivity(gotoNext);
            }
        });

        mRecyclerViewSponsors.setAdapter(mSponsorAdapter);

        // Both versions default to 0 when unset, so on a first run with neither stored they
        // compare equal and the database is read instead of the server.
        int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                "disruptive_demos_local_version", 0);
        int sponsorServerTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                "disruptive_demos_server_version", 0);

        Log.d(TAG, "timestamp-->" + sponsorLocalTimestamp + "----" + sponsorServerTimestamp);

        // Local copy is current: read from the database, otherwise fetch from the server
        if (sponsorLocalTimestamp == sponsorServerTimestamp) {
            getDataFromDB();
        } else {
            // 6 is the only action that getData and updateUi handle.
            getData(6);
        }
    }

    private void getDataFromDB() {

        DisruptiveDemosListTable sponsorListTable = new DisruptiveDemosListTable
                (getApplication(), "disruptiveDemosListTable");
        // Clearing first makes this a full reload: rows appended by removeDeletedSponsors are
        // replaced by whatever the table returns.
        mListSponsorData.clear();
        // getSponsorData is called twice, once for the emptiness check and once for the copy; with
        // an empty table the list stays empty and the adapter is still refreshed below.
        if (!sponsorListTable.getSponsorData().isEmpty()) {
            mListSponsorData.addAll(sponsorListTable.getSponsorData());

            try {
                Collections.sort(mListSponsorData, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData a1, SponsorListData a2) {
                        // Ascending by order; equal orders keep the table's order.
                        return Integer.compare(a1.getOrder(), a2.getOrder());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                // A failed sort is only logged, and the rows are shown in whatever order the sort
                // left them.
                Log.d(TAG, "Error=>", e);
            }
        }

        for (SponsorListData sponsorListData : mListSponsorData) {
            Log.d(TAG, "getDataFromDB--->"+sponsorListData.getName()+"--"+sponsorListData.getSponsorId()
                    +"--"+sponsorListData.getPrimaryKey());
        }

        mSponsorAdapter.updateData();
        mSponsorAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a body such as {"conference_id":"2","timestamp":300} when the stored local version is
     * 300. The version is read again here, so it reflects any value saved since onCreate.
     */
    private String sponsorPayload() {
        JSONObject jsonObject = new JSONObject();

        try {
            int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data",
                    "disruptive_demos_local_version", 0);

            jsonObject.put("conference_id", "2");
            jsonObject.put("timestamp", sponsorLocalTimestamp);
        } catch (JSONException je) {
            // On a JSON error the partly filled object is still serialized and sent.
            je.printStackTrace();
        }

        return jsonObject.toString();

    }

    @Override
    public void getData(int actionID) {
        // Without a network only an alert is shown: no progress dialog opens, no request is
        // queued, and the list keeps what it held.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 6:

                    // deliverResponse below hands the parsed model to updateUi, which is where the
                    // progress dialog opened above is closed.
                    RequestManager.addRequest(
                            new GsonObjectRequest<SponsorListModel>(
                                    "https://api.conference.example/api/delegate/v2/demoList",
                                    getHeaders(),
                                    sponsorPayload(),
                                    SponsorListModel.class,
                                    new VolleyErrorListener(this, actionID)
                            ) {
                                @Override
                                protected void deliverResponse(SponsorListModel response) {

                                    // The raw body is logged only when it is present; the parsed
                                    // response is passed on either way.
                                    if (mResponse != null && mResponse.data != null) {
                                        String data = new String(mResponse.data);
                                        Log.d(TAG, "response: " + data);
                                    }
                                    updateUi(true, actionID, response);
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // The dialog is closed before any check, so it goes away on every outcome.
        removeProgressDialog();

        // The checks run in order: a String with a false status, then anything that is not a
        // BaseModel, then a BaseModel whose status is false. Only a BaseModel with a true status
        // reaches the switch.
        if (!status && serviceResponse instanceof String) {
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

                    // The model also carries a nested status; when it is false, processing stops
                    // and neither the version nor the table changes.
                    if (!mSponsorListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSponsorListModel.getResponse());
                    } else {

                        // With an empty data list neither the version nor the table is touched,
                        // but the list is still reloaded from the table below.
                        saveSponsorLatestTimestamp();
                        if (!mSponsorListModel.getResponse().getData().isEmpty()) {
                            removeDeletedSponsors();
                        }

                        // The rows shown, and their order, come from the table and not directly
                        // from the response.
                        getDataFromDB();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Splits the response by its deleted flag: 0 keeps the entry, and any other value queues its
     * sponsor id for removal. For example, given id 5 with deleted 0 and id 7 with deleted 1,
     * entry 5 is appended to mListSponsorData and 7 goes into the delete list.
     */
    private void removeDeletedSponsors() {

        ArrayList<Integer> arrayListDeleted = new ArrayList<>();
        List<SponsorListData> listSponsorData = mSponsorListModel.getResponse().getData();
        for (final SponsorListData sponsorListData : listSponsorData) {
            if (sponsorListData.getDeleted() == 0) {
                mListSponsorData.add(sponsorListData);
            } else {
                arrayListDeleted.add(sponsorListData.getSponsorId());
            }
        }

        final DisruptiveDemosListTable sponsorListTable = new DisruptiveDemosListTable
                (getApplication(), "disruptiveDemosListTable");
        // All of mListSponsorData is inserted, including rows it already held from an earlier
        // load. The delete is started inside the insert callback, so it runs only after the insert
        // reports back, whatever its result.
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
     * Stores the largest updatedAt in the response as the local version. A copy is sorted so that
     * the response list keeps its own order. For updatedAt values 100, 300, 200, the copy becomes
     * 300, 200, 100 and 300 is saved.
     */
    private void saveSponsorLatestTimestamp() {

        if (!mSponsorListModel.getResponse().getData().isEmpty()) {

            List<SponsorListData> sponsorListDatas = new ArrayList<>();
            sponsorListDatas.addAll(mSponsorListModel.getResponse().getData());

            // Newest update first
            try {
                // Swapping the arguments to Integer.compare gives descending order without the
                // overflow risk of subtraction.
                Collections.sort(sponsorListDatas, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData a1, SponsorListData a2) {
                        return Integer.compare(a2.getUpdatedAt(), a1.getUpdatedAt());
                    }
                });
            } catch (NullPointerException | IllegalArgumentException e) {
                Log.d(TAG, "Error=>", e);
            }

            // This runs even if the sort threw, in which case the value saved is whichever element
            // sits first after the failed sort.
            SharedPrefsUtils.setSharedPrefInt(this, "spf_version_data",
                    "disruptive_demos_local_version",
                    sponsorListDatas.get(0).getUpdatedAt());

            Log.d(TAG, "saveSponsorLatestTimestamp--first timestamp-->" +
                    mSponsorListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }
}
