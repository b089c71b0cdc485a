/*
 * Shows a delegate's participation entries in a vertical RecyclerView. onCreate installs a
 * placeholder row, reads delegate_id from the intent, then calls getData(21), which posts a JSON
 * payload through RequestManager. The reply reaches updateUi through deliverResponse. updateUi
 * screens out string errors, non-BaseModel objects and false statuses, then refills the
 * mParticipationDatas list and notifies the adapter.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.AttendeeParticipationAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.attendee_participation.AttendeeParticipationData;
import com.gardedex.founderforum.models.attendee_participation.AttendeeParticipationModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeParticipationActivity extends FFBaseActivity {

    String TAG = "AttendeeParticipation";

    private RecyclerView mRecyclerViewAttendeeParticipation;
    private AttendeeParticipationAdapter mAttendeeParticipationAdapter;
    private AttendeeParticipationModel mAttendeeParticipationModel;
    /**
     * Passed to the adapter in onCreate; showDummyData and updateUi clear and refill it in place
     * and then notify the adapter.
     */
    List<AttendeeParticipationData> mParticipationDatas = new ArrayList<>();
    /**
     * Stays 0 when the intent carries no extras, and Bundle.getInt also gives 0 when the extras
     * lack the key; in either case 0 is sent as delegate_id.
     */
    int mDelegateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_participation);

        addToolbar(true, true, "");

        mRecyclerViewAttendeeParticipation = (RecyclerView) findViewById(R.id.recycler_attendee_participation);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewAttendeeParticipation.setLayoutManager(layoutManager);
        mRecyclerViewAttendeeParticipation.setItemAnimator(new DefaultItemAnimator());
        mAttendeeParticipationAdapter = new AttendeeParticipationAdapter(this, mParticipationDatas, new AttendeeParticipationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        mRecyclerViewAttendeeParticipation.setAdapter(mAttendeeParticipationAdapter);
        // The placeholder row keeps the list from being blank; it is replaced only when a reply
        // brings a non-empty list.
        showDummyData();

        // Must run before getData, because attendeeParticipationPayload reads mDelegateId when the
        // request is built; moving this after getData(21) would send 0.
        if(getIntent().getExtras()!=null)
        {
            mDelegateId=getIntent().getExtras().getInt("delegate_id");
        }

        // 21 is the only action id that getData and updateUi handle; any other id shows the
        // progress dialog but sends nothing.
        getData(21);
    }

    /**
     * Builds one row whose name is the "no events" string and replaces any current rows with it.
     */
    private void showDummyData() {
        AttendeeParticipationData attendeeParticipationData=new AttendeeParticipationData();
        attendeeParticipationData.setName(getString(R.string.no_events_added));
        mParticipationDatas.clear();
        mParticipationDatas.add(attendeeParticipationData);
        mAttendeeParticipationAdapter.notifyDataSetChanged();
    }

    @Override
    public void getData(int actionID) {
        // With no network, an alert is shown and the method returns before any progress dialog or
        // request.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            return;
        }
        // On a successful reply, updateUi closes this dialog with removeProgressDialog.
        showProgressDialog(getResources().getString(R.string.loading));

        switch (actionID) {
            case 21:

                // The body comes from attendeeParticipationPayload and the reply is parsed as
                // AttendeeParticipationModel; errors go to a VolleyErrorListener built with the
                // same actionID.
                GsonObjectRequest<AttendeeParticipationModel> obreq = new GsonObjectRequest<AttendeeParticipationModel>("https://api.events.example/api/delegate/v2/attendeeParticipation", getHeaders(), attendeeParticipationPayload(), AttendeeParticipationModel.class, new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(AttendeeParticipationModel response) {

                        // updateUi runs first; after that, the raw reply bytes are logged as a
                        // String, but only when mResponse and its data are both non-null.
                        AttendeeParticipationActivity.this.updateUi(true, actionID, response);
                        if (mResponse != null && mResponse.data != null) {
                            String resString = new String(mResponse.data);
                            Log.d(AttendeeParticipationActivity.this.TAG, "response: " + resString);
                        }
                    }
                };

                RequestManager.addRequest(obreq);
                break;
        }
    }

    private String attendeeParticipationPayload() {
        // For example, mDelegateId 7 gives {"conference_id":"2","delegate_id":7}; conference_id is
        // sent as a string and delegate_id as a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", mDelegateId);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "attendeeParticipationPayload-->" + jsonObject.toString());

        return jsonObject.toString();

    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // Runs before any check, so every return path below leaves no progress dialog showing.
        removeProgressDialog();

        // Checks run in order: a failed call carrying a String, then anything that is not a
        // BaseModel (null included), then a BaseModel whose status is false; each case shows its
        // own error and returns.
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
            return;
        }if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
            return;
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
            return;
        }

        switch (action) {
            case 21:
                mAttendeeParticipationModel = (AttendeeParticipationModel) serviceResponse;
                // The nested response has its own status; if it is false, that error is shown and
                // the current rows stay as they are.
                if (!mAttendeeParticipationModel.getResponse().getStatus()) {
                    showBaseResponseStatusError(mAttendeeParticipationModel.getResponse());

                    return;
                }
                // An empty data list keeps the placeholder or the previous rows; only a non-empty
                // list replaces them.
                if(!mAttendeeParticipationModel.getResponse().getData().isEmpty())
                {
                    // Replaces the placeholder or earlier rows with the server's rows, then
                    // notifies the adapter to redraw.
                    mParticipationDatas.clear();
                    mParticipationDatas.addAll(mAttendeeParticipationModel.getResponse().getData());
                    mAttendeeParticipationAdapter.notifyDataSetChanged();
                }

                break;
        }
    }
}
