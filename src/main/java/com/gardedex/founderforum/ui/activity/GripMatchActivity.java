/*
 * Runs a swipe deck of match suggestions. onCreate builds the deck and asks the server for
 * suggestions (action 36), whose data is appended to mGripMatchList, the list the adapter draws
 * from. Each left or right swipe takes the top entry, sets its match status to 0 or 1, removes it
 * from the list and sends that choice (action 37). When an action succeeds and the list is then
 * empty, suggestions are requested again so the deck refills. mSelectedGripData carries the swiped
 * entry from the fling listener to the action payload, and both requests share getData and
 * updateUi, switched on the action id.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.ToastUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.GripMatchAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.grip_match.GripData;
import com.gardedex.founderforum.models.grip_match.GripMatchModel;
import com.gardedex.founderforum.models.rising_star_vote.RisingStarVoteModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;
import com.gardedex.founderforum.utils.tindercard.SwipeFlingAdapterView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grip Match Screen.
 */
public class GripMatchActivity extends FFBaseActivity {

    private SwipeFlingAdapterView mGripMatchFlingView;
    /**
     * Backs the adapter; both exit callbacks treat entry 0 as the card that was just swiped.
     */
    private ArrayList<GripData> mGripMatchList;
    /**
     * Set on each swipe just before getData(37); the action payload is built within that same
     * call, so it carries the card just swiped.
     */
    private GripData mSelectedGripData;

    GripMatchModel mGripMatchModel;
    /**
     * Static so the static removeBackground can reach them; setupGrip assigns mGripMatchAdapter
     * each time an activity is created.
     */
    public static GripMatchAdapter.ViewHolder mGripMatchViewHolder;
    public static GripMatchAdapter mGripMatchAdapter;

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grip_match);
        addToolbar(false, true, "");
        // The list and adapter must exist before getData(36), because the response is appended to
        // mGripMatchList.
        setupGrip();
        getData(36);
    }

    private void setupGrip() {
        mGripMatchFlingView = (SwipeFlingAdapterView) findViewById(R.id.grip_fling_view);

        mGripMatchList = new ArrayList<>();
        mGripMatchAdapter = new GripMatchAdapter(mGripMatchList, this);
        mGripMatchFlingView.setAdapter(mGripMatchAdapter);

        mGripMatchFlingView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

            @Override
            public void removeFirstObjectInAdapter() {
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // A left swipe records match status 0 on the top entry's delegate before it leaves
                // the list.
                mSelectedGripData = mGripMatchList.get(0);
                mSelectedGripData.getDelegateData().setMatchStatus(0);
                //Swipe left will call save gripmatch
                mGripMatchList.remove(0);
                // The entry is removed before notifying so the adapter's count matches the deck.
                mGripMatchAdapter.notifyDataSetChanged();
                getData(37);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                // A right swipe records match status 1 on the top entry's delegate before it
                // leaves the list.
                mSelectedGripData = mGripMatchList.get(0);
                mSelectedGripData.getDelegateData().setMatchStatus(1);
                //Swipe right will call save gripmatch
                mGripMatchList.remove(0);
                mGripMatchAdapter.notifyDataSetChanged();
                getData(37);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

                // While a card is dragged, its child with id background, if present, is made fully
                // transparent.
                View view = mGripMatchFlingView.getSelectedView();
                if (view != null) {
                    View bgView = view.findViewById(R.id.background);
                    if (bgView != null)
                        bgView.setAlpha(0);
                }
            }
        });

        /**
         * When user touches the top card
         */
        mGripMatchFlingView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

                // A tap on the top card clears the same background and then refreshes the adapter.
                View view = mGripMatchFlingView.getSelectedView();
                if (view != null) {
                    View bgView = view.findViewById(R.id.background);

                    if (bgView != null)
                        bgView.setAlpha(0);
                }
                mGripMatchAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Hides the held view holder's background and refreshes the adapter; both static fields must
     * be set before this is called.
     */
    public static void removeBackground() {
        mGripMatchViewHolder.background.setVisibility(View.GONE);
        mGripMatchAdapter.notifyDataSetChanged();
    }

    private void showGripUI() {
        // Empty data shows the no-matches alert; the append below then adds nothing.
        if (mGripMatchModel.getResponse().getData().isEmpty()) {
            showAlert(getString(R.string.no_matches));
        }
        mGripMatchList.addAll(mGripMatchModel.getResponse().getData());
        mGripMatchAdapter.notifyDataSetChanged();

    }

    /**
     * @return request payload json string
     */
    private String gripMatchPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Payload is {"thing_id":..,"container_id":..}, read from two different preference
            // files, each 0 when unset.
            jsonObject.put("thing_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "grip_thing_id", 0));
            jsonObject.put("container_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_config_data", "grip_container_id", 0));
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.e(TAG, "gripMatchPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    private String gripMatchActionPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the swiped delegate's id with the status the swipe direction set, 0 for left
            // and 1 for right.
            jsonObject.put("match_delegate_id", mSelectedGripData.getDelegateData().getDelegateId());
            jsonObject.put("status", mSelectedGripData.getDelegateData().getMatchStatus());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.e(TAG, "gripMatchActionPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Call for api request.
     */
    @Override
    public void getData(int actionID) {
        // Without a network only an alert is shown: no dialog opens, no request is queued, and a
        // swiped card stays removed.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 36:
                    GsonObjectRequest<GripMatchModel> gripMatchRequest = new GsonObjectRequest<GripMatchModel>(
                            "https://api.eventapp.example/api/delegate/v2/gripMatchMaking",
                            getHeaders(),
                            gripMatchPayload(),
                            GripMatchModel.class,
                            new VolleyErrorListener(this, actionID)
                    ) {
                        @Override
                        protected void deliverResponse(GripMatchModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                        }
                    };
                    RequestManager.addRequest(gripMatchRequest);
                    break;
                case 37:
                    // The action response is parsed as RisingStarVoteModel; only its status and
                    // message are used below.
                    GsonObjectRequest<RisingStarVoteModel> gripMatchAction = new GsonObjectRequest<RisingStarVoteModel>(
                            "https://api.eventapp.example/api/delegate/v2/gripMatchAction",
                            getHeaders(),
                            gripMatchActionPayload(),
                            RisingStarVoteModel.class,
                            new VolleyErrorListener(this, actionID)
                    ) {
                        @Override
                        protected void deliverResponse(RisingStarVoteModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String json = new String(mResponse.data);
                                Log.d(TAG, "response: " + json);
                            }
                        }
                    };
                    RequestManager.addRequest(gripMatchAction);
                    break;
            }
        }
    }


    /**
     * @param status          true if the request completed successfully otherwise false
     * @param action          identifier of the task/action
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
                case 36:
                    mGripMatchModel = (GripMatchModel) serviceResponse;
                    if (!mGripMatchModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mGripMatchModel.getResponse());
                    } else {
                        // Appends the new suggestions to the deck, or alerts when there are none.
                        showGripUI();
                    }
                    break;
                case 37:
                    RisingStarVoteModel gripMatchAction = (RisingStarVoteModel) serviceResponse;
                    if (!gripMatchAction.getResponse().getStatus()) {
                        showBaseResponseStatusError(gripMatchAction.getResponse());
                    } else {
                        // Shows the server's message for the recorded choice.
                        ToastUtils.showToast(this, gripMatchAction.getResponse().getMessage(), Toast.LENGTH_SHORT);
                        // Refetches only when the deck is empty; e.g. with three cards, the third
                        // swipe empties the list and its successful action calls getData(36).
                        if (mGripMatchList.isEmpty()) {
                            getData(36);
                        }
                    }
                    break;
            }
        }
    }
}
