/*
 * Lists F-Factor sponsors from a local table and refreshes that table from the server when two
 * stored version numbers differ. onCreate compares the local and server values in the
 * "spf_version_data" preferences. Equal values load straight from the table through getDataFromDB,
 * while different values send the list request (action 6) with the local version as "timestamp".
 * On success updateUi stores the newest updatedAt as the local version, writes non-deleted entries
 * into the table and removes deleted ones, and then reloads from the table. mListSponsorData is
 * the list handed to the adapter and filled by each step; tapping an item passes its
 * SponsorListData to FFactorDetailActivity.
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
import com.gardedex.founderforum.adapters.FFactorAdapter;
import com.gardedex.founderforum.database.DBQueryListener;
import com.gardedex.founderforum.database.f_factor.FFactorListTable;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.f_factor_list.SponsorListData;
import com.gardedex.founderforum.models.f_factor_list.SponsorListModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * F-Factor listing screen.
 */

public class FFactorListActivity extends FFBaseActivity {

    private RecyclerView mRecyclerViewSponsors;
    /**
     * Passed to the adapter at creation and afterward only cleared or appended to, never
     * reassigned.
     */
    List<SponsorListData> mListSponsorData = new ArrayList<>();
    private FFactorAdapter mSponsorAdapter;
    /**
     * Last list response; removeDeletedSponsors and saveSponsorLatestTimestamp both read it, so
     * updateUi sets it before calling them.
     */
    private SponsorListModel mSponsorListModel;

    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor);
        addToolbar(true, true, R.string.f_factor);

        mRecyclerViewSponsors = (RecyclerView) findViewById(R.id.recycler_view_sponsor);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewSponsors.setLayoutManager(layoutManager);
        mRecyclerViewSponsors.setItemAnimator(new DefaultItemAnimator());

        // The click handler indexes mListSponsorData with the adapter's position, so the two must
        // stay in the same order.
        mSponsorAdapter = new FFactorAdapter(this, mListSponsorData, new FFactorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG,"sponsor data -->"+mListSponsorData.get(position).getHallDetail()+"---"+mListSponsorData.get(position).getLogo());
                Intent intent = new Intent(FFactorListActivity.this, FFactorDetailActivity.class);
                // "sponsor_data" is the key FFactorDetailActivity reads with getParcelableExtra.
                intent.putExtra("sponsor_data", mListSponsorData.get(position));
                startActivity(intent);
            }
        });
        mRecyclerViewSponsors.setAdapter(mSponsorAdapter);
        //check for latest updated time stamps
        int sponsorLocalTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "f_factor_local_version", 0);
        int sponsorServerTimestamp = SharedPrefsUtils.getSharedPrefInt(this, "spf_version_data", "f_factor_server_version", 0);

        Log.d(TAG,"timestamp-->"+sponsorLocalTimestamp+"----"+sponsorServerTimestamp);
        if (sponsorLocalTimestamp==sponsorServerTimestamp){
            getDataFromDB();
        }else {
            getData(6);
        }

    }


    private void getDataFromDB(){
        // Opens the table named "fFactorListTable", the same name removeDeletedSponsors writes
        // into.
        FFactorListTable sponsorListTable=new FFactorListTable(getApplication(),"fFactorListTable");
        // Clearing first drops everything already in the list, including entries appended by
        // removeDeletedSponsors, so afterward the list holds only the table's rows.
        mListSponsorData.clear();
        // getSponsorData is called twice, once for the emptiness check and once for the copy.
        if (!sponsorListTable.getSponsorData().isEmpty()){
            mListSponsorData.addAll(sponsorListTable.getSponsorData());
            try {
                // Sorts by ascending order value; items with equal order keep the table's order.
                Collections.sort(mListSponsorData, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData s1, SponsorListData s2) {
                        return Integer.compare(s1.getOrder(), s2.getOrder());
                    }
                });
            }catch (NullPointerException | IllegalArgumentException ex){
                // A failed sort is only logged, leaving the list in the table's order.
                Log.d(TAG,"Error=>",ex);
            }
        }

        for (SponsorListData data:mListSponsorData) {
            Log.d(TAG,"getDataFromDB--->"+data.getName()+"--"+data.getSponsorId()+"--"+data.getPrimaryKey());
        }

        // The adapter is refreshed even when the table is empty, so the list is shown empty after
        // the clear above.
        mSponsorAdapter.updateData();
        mSponsorAdapter.notifyDataSetChanged();
    }


    /**
     *
     * @return request payload json string
     */
    private String sponsorPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Payload is e.g. {"conference_id":"2","timestamp":120}; with no stored local version
            // the timestamp sent is 0.
            int sponsorLocalTimestamp=SharedPrefsUtils.getSharedPrefInt(this,"spf_version_data","f_factor_local_version",0);
            jsonObject.put("conference_id", "2");
            jsonObject.put("timestamp",sponsorLocalTimestamp);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void getData(int actionID) {
        // Without a network only an alert is shown: no progress dialog opens and no request is
        // queued.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 6:
                    GsonObjectRequest<SponsorListModel> request = new GsonObjectRequest<SponsorListModel>(
                            "https://api.eventapp.example/api/delegate/v2/fFactorList",
                            getHeaders(),
                            sponsorPayload(),
                            SponsorListModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(SponsorListModel response) {
                            if (mResponse != null && mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                            // A parsed response always reaches updateUi with status true; the
                            // checks there decide success.
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addRequest(request);
                    break;
            }
        }
    }


    /**
     * @param status true if the request completed successfully otherwise false
     * @param action identifier of the task/action
     * @param serviceResponse response of the task/action
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // Removed first so every branch below ends with the dialog closed.
        removeProgressDialog();

        // Checks run in order: a string failure, a non-BaseModel response, a BaseModel with false
        // status, then the action-specific handling, which also checks the inner response's
        // status.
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
                    if (!mSponsorListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mSponsorListModel.getResponse());
                    } else {
                        // Saved before the table is touched; with an empty data list the stored
                        // version stays unchanged.
                        saveSponsorLatestTimestamp();
                        // An empty data list skips the table write, but getDataFromDB below still
                        // reloads the existing rows.
                        if (!mSponsorListModel.getResponse().getData().isEmpty()){
                            removeDeletedSponsors();
                        }
                        // insert reports through a listener, and this reload is started without
                        // waiting for that listener.
                        getDataFromDB();

                    }
                    break;
            }
        }
    }

    /**
     * Inserts the non-deleted sponsors into DB
     * and deletes the deleted sponsors from DB
     */
    private void removeDeletedSponsors(){
        // Collects the ids of entries whose deleted flag is anything other than 0, for removal
        // from the table.
        ArrayList<Integer> arrayListDeleted=new ArrayList<>();
        List<SponsorListData> listSponsorData=mSponsorListModel.getResponse().getData();
        for (SponsorListData sponsorData:listSponsorData) {
            // Example: ids 4, 5, 6 with deleted flags 0, 1, 0 append 4 and 6 to mListSponsorData
            // and put 5 in arrayListDeleted.
            if (sponsorData.getDeleted()==0){
                mListSponsorData.add(sponsorData);
            }else {
                arrayListDeleted.add(sponsorData.getSponsorId());
            }

        }

        final FFactorListTable sponsorListTable=new FFactorListTable(getApplication(),"fFactorListTable");
        // The whole of mListSponsorData is handed to insert, so it includes whatever the list held
        // before the entries appended above.
        sponsorListTable.insert(mListSponsorData, new DBQueryListener() {
            @Override
            public void onResult(boolean result) {
                Log.d(TAG,"sponsor data insert--->>"+result);
                // Deletion starts only inside the insert callback, so it runs after insert
                // reports, whatever its result.
                sponsorListTable.deleteData(arrayListDeleted, new DBQueryListener() {
                    @Override
                    public void onResult(boolean result) {
                        Log.d(TAG,"sponsor data delete--->>"+result);
                    }
                });
            }
        });

    }


    /**
     * Saves the latest updated timestamp of the fetched sponsors as the local version
     */
    private void saveSponsorLatestTimestamp(){
        // With no entries nothing is sorted and the stored local version stays as it was.
        if (!mSponsorListModel.getResponse().getData().isEmpty()) {
            List<SponsorListData> sponsorListDatas = new ArrayList<>();
            sponsorListDatas.addAll(mSponsorListModel.getResponse().getData());
            try {
                // Sorts a copy descending by updatedAt so index 0 holds the newest; e.g. 100, 300,
                // 200 becomes 300, 200, 100 and 300 is stored. The response's own list keeps its
                // server order.
                Collections.sort(sponsorListDatas, new Comparator<SponsorListData>() {
                    @Override
                    public int compare(SponsorListData s1, SponsorListData s2) {
                        return Integer.compare(s2.getUpdatedAt(), s1.getUpdatedAt());
                    }
                });
            }catch (NullPointerException | IllegalArgumentException ex){
                // A failed sort is only logged, and index 0 of the unsorted copy is then stored.
                Log.d(TAG,"Error=>",ex);
            }

            SharedPrefsUtils.setSharedPrefInt(this,"spf_version_data","f_factor_local_version",sponsorListDatas.get(0).getUpdatedAt());

            Log.d(TAG,"saveSponsorLatestTimestamp--first timestamp-->"+
                    mSponsorListModel.getResponse().getData().get(0).getUpdatedAt());
        }
    }
}
