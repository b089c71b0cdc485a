/*
 * Shows the conference attendee list with page-by-page loading, a search form and a deck of swipe
 * cards for match actions, all on one screen. onCreate wires the views and both list adapters,
 * then showCachedData either fills the list from the "connect_file" cache or calls getData for a
 * fresh fetch. getData sends one Volley request per action ID, and each request's deliverResponse
 * hands the parsed model to updateUi, which switches on the same ID to update the lists, the cache
 * file or the card deck. The fields pageNO and mIsPaginationWorking are shared by the scroll
 * listener, getData and updateUi so that each following page is requested once. Hall choices come
 * back from LastLocationActivity through onActivityResult and feed the search payload.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.KeypadUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.ToastUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.ConnectAdapter;
import com.gardedex.founderforum.adapters.GripMatchAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.conf_configuration.ConfigModel;
import com.gardedex.founderforum.models.conf_configuration.Hall;
import com.gardedex.founderforum.models.connect_list.ConnectListData;
import com.gardedex.founderforum.models.connect_list.ConnectListModel;
import com.gardedex.founderforum.models.grip_match.GripData;
import com.gardedex.founderforum.models.grip_match.GripMatchModel;
import com.gardedex.founderforum.models.rising_star_vote.RisingStarVoteModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;
import com.gardedex.founderforum.utils.tindercard.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the tab labels, the search form buttons, the favourite row
 * and the last-location field; onClick tells them apart by view ID.
 */
public class WhoIsHereActivity extends FFBaseActivity implements View.OnClickListener {

    /**
     * Adapter for the full attendee list, built over mConnectListData; the code changes that list
     * in place and then notifies this adapter.
     */
    private ConnectAdapter mConnectAdapter;
    private String TAG = getClass().getSimpleName();


    private TextView mTextAll, mTextMatches, mTextSearch, mTextCancel, mTextSubmit, mTextReset;
    private View mLayoutTabs, mLayoutSearchList, mLayoutSearch;
    /**
     * IDs of the halls picked in LastLocationActivity. They are sent as the last_location array of
     * a search and used to pre-mark halls when the picker opens again; resetSearchFields and
     * onActivityResult clear it.
     */
    ArrayList<Integer> mListSelectedHallIds = new ArrayList<>();
    /**
     * Rows shown in the main list. It is filled from the cache or from action 15, then grown by
     * each page of action 16, and its size is compared with the total count to decide whether
     * another page exists.
     */
    private List<ConnectListData> mConnectListData = new ArrayList<>();
    /**
     * Rows shown in the search results list; each successful, non-empty search (action 34)
     * replaces them all.
     */
    private List<ConnectListData> mSearchListData = new ArrayList<>();

    private RecyclerView mRecyclerViewConnect, mRecyclerViewSearch;
    private ConnectAdapter mSearchAdapter;
    private EditText mEtName, mEtJobTitle, mEtLastLocation;
    private CheckBox mCheckBoxFavourite;
    /**
     * Card deck for the swipe view; each swipe handler takes and removes index 0, so the first
     * element is the card on top.
     */
    private ArrayList<GripData> mGripMatchList;
    private SwipeFlingAdapterView mGripMatchFlingView;

    /**
     * Static so that the static removeBackground can reach the adapter and the view holder without
     * an activity instance.
     */
    public static GripMatchAdapter mGripMatchAdapter;
    public static GripMatchAdapter.ViewHolder mGripMatchViewHolder;
    private View mLayoutGripMatch;
    /**
     * Last match list response from action 36; showGripUI reads its data.
     */
    GripMatchModel mGripMatchModel;
    /**
     * Last connect list model, taken from the cache or from action 15 or 16. The scroll listener
     * reads its total count, and saveConnectDataInFile writes it out.
     */
    private ConnectListModel mConnectListModel;
    /**
     * True while a page request is pending, so that the scroll listener does not send the same
     * page twice.
     */
    private boolean mIsPaginationWorking = false;
    /**
     * Number of the next page to ask for. It starts at 1, becomes 2 once the first page is on
     * screen (from the cache or from action 15), then grows by one for each non-empty page.
     * Example: with 10 rows per page and rows 0-9 shown, pageNO is 2, so the next scroll to the
     * end asks for page=2.
     */
    private int pageNO = 1;
    /**
     * The card just swiped away. It is set before getData(37) so that gripMatchActionPayload can
     * read its delegate ID and match status.
     */
    private GripData mSelectedGripData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whois_here);
        addToolbar(true, true, R.string.whos_here);
        mLayoutTabs = findViewById(R.id.layout_tabs);
        mLayoutSearchList = findViewById(R.id.layout_search_list);
        mLayoutSearch = findViewById(R.id.layout_search);
        ((TextView) mLayoutSearch.findViewById(R.id.tv_name)).setText(getString(R.string.show_fav));
        // The favourite row is an included layout: its label is set to the show-favourites text,
        // and its checkbox is looked up inside mLayoutSearch rather than in the whole activity.
        mCheckBoxFavourite = (CheckBox) mLayoutSearch.findViewById(R.id.chkSelected);
        mRecyclerViewSearch = (RecyclerView) findViewById(R.id.recycler_view_search);
        mTextAll = (TextView) findViewById(R.id.text_all);
        mTextMatches = (TextView) findViewById(R.id.text_matches);
        mTextSearch = (TextView) findViewById(R.id.text_search);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtJobTitle = (EditText) findViewById(R.id.et_job_title);
        mEtLastLocation = (EditText) findViewById(R.id.et_last_location);
        mTextSubmit = (TextView) findViewById(R.id.text_submit);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        mTextReset = (TextView) findViewById(R.id.text_reset);

        mTextAll.setOnClickListener(this);
        mTextMatches.setOnClickListener(this);
        mTextSearch.setOnClickListener(this);
        // The whole favourite row is clickable; onClick forwards the tap to the checkbox.
        mLayoutSearch.findViewById(R.id.checkbox_row).setOnClickListener(this);
        mTextSubmit.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
        // The last-location field opens a hall picker on click instead of taking typed text.
        mEtLastLocation.setOnClickListener(this);

        mRecyclerViewConnect = (RecyclerView) findViewById(R.id.recycler_view_connect);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewConnect.setLayoutManager(layoutManager);
        mRecyclerViewConnect.setItemAnimator(new DefaultItemAnimator());
        // Clicking a row opens the attendee profile with the row object as the attendee_detail
        // extra; from_connect marks that it came from this screen.
        mConnectAdapter = new ConnectAdapter(this, mConnectListData, new ConnectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(WhoIsHereActivity.this, AttendeeProfileActivity.class);
                intent.putExtra("attendee_detail", mConnectListData.get(position));
                intent.putExtra("from_connect", true);
                startActivity(intent);
            }

            @Override
            public void onLocationClick(int position) {
                Log.d(TAG, "onLocationClick...");
                // The map screen opens only when the row's location has both a hall name and a map
                // URL; otherwise the tap does nothing.
                if (!StringUtils.isNullOrEmpty(mConnectListData.get(position).getLocationMap().getHallName())
                        && !StringUtils.isNullOrEmpty(mConnectListData.get(position).getLocationMap().getMapUrl())) {
                    Intent locationMapIntent = new Intent(WhoIsHereActivity.this, LocationMapActivity.class);
                    locationMapIntent.putExtra("location_map_data", mConnectListData.get(position).getLocationMap());
                    startActivity(locationMapIntent);
                }
            }
        });
        mRecyclerViewConnect.setAdapter(mConnectAdapter);

        RecyclerView.LayoutManager searchLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewSearch.setLayoutManager(searchLayoutManager);
        mRecyclerViewSearch.setItemAnimator(new DefaultItemAnimator());
        // Same handlers as the main list, but the positions index mSearchListData, because this
        // adapter is built over the search results.
        mSearchAdapter = new ConnectAdapter(this, mSearchListData, new ConnectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(WhoIsHereActivity.this, AttendeeProfileActivity.class);
                intent.putExtra("attendee_detail", mSearchListData.get(position));
                intent.putExtra("from_connect", true);
                startActivity(intent);
            }

            @Override
            public void onLocationClick(int position) {
                Log.d(TAG, "onLocationClick");
                if (!StringUtils.isNullOrEmpty(mSearchListData.get(position).getLocationMap().getHallName())
                        && !StringUtils.isNullOrEmpty(mSearchListData.get(position).getLocationMap().getMapUrl())) {
                    Intent locationMapIntent = new Intent(WhoIsHereActivity.this, LocationMapActivity.class);
                    locationMapIntent.putExtra("location_map_data", mSearchListData.get(position).getLocationMap());
                    startActivity(locationMapIntent);
                }
            }
        });
        mRecyclerViewSearch.setAdapter(mSearchAdapter);

        // Infinite scroll: each scroll event checks whether the last row is fully visible and, if
        // so, asks for the next page.
        mRecyclerViewConnect.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Example: with 20 rows loaded, a total count of 25 and row 19 fully visible, page
                // pageNO is requested; at 25 of 25 the sizes match and no request goes out.
                boolean isDisplaying = isLastItemDisplaying(mRecyclerViewConnect);
                Log.d(TAG, "onScrolled-->" + isDisplaying + "----" + mConnectAdapter.getItemCount() + "---" + mConnectListModel.getResponse().getTotalCount());
                // load the next page once the last item is fully visible and more records remain
                if (isDisplaying && !mIsPaginationWorking && mConnectListData.size() != mConnectListModel.getResponse().getTotalCount()) {
                    // Set before the request so that further scroll events do not queue the same
                    // page again. updateUi clears it on every failure branch and after a paginated
                    // response, getData when offline. While it stays true, no more pages are
                    // requested.
                    mIsPaginationWorking = true;
                    // Action 16 takes the current pageNO, which getData puts into the request URL.
                    getData(16, pageNO);
                }
            }
        });

        // Runs last, so that both adapters and the scroll listener exist before cached rows are
        // added and the adapter is notified.
        showCachedData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                // A search runs only when at least one criterion is set. The keypad is closed
                // before the request, and action 34 does not use the page argument.
                if (validateSearchFields()) {
                    KeypadUtils.hideSoftKeypad(this);
                    getData(34, 0);
                }
                break;
            case R.id.text_all:
                selectAll();
                break;
            // The matches tab opens GripMatchActivity instead of switching panels on this screen.
            case R.id.text_matches:
                Intent gripIntent = new Intent(this, GripMatchActivity.class);
                startActivity(gripIntent);
                break;
            case R.id.text_search:
                selectSearch();
                break;
            case R.id.text_reset:
                // Reset goes from the results list back to an empty search form.
                mLayoutSearchList.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                resetSearchFields();
                break;
            case R.id.checkbox_row:
                mCheckBoxFavourite.performClick();
                break;
            case R.id.text_cancel:
                // Cancel hides the form and shows the results list again with its previous rows.
                mLayoutSearch.setVisibility(View.GONE);
                mLayoutSearchList.setVisibility(View.VISIBLE);
                break;
            case R.id.et_last_location:
                // Passes the hall list, with current choices marked, to the picker; 117 is the
                // request code that onActivityResult matches.
                Intent intent = new Intent(this, LastLocationActivity.class);
                intent.putParcelableArrayListExtra("last_location_data", getConfigData());
                startActivityForResult(intent, 117);
                break;
            default:
                break;
        }
    }

    /**
     * Clears every search criterion, including the chosen hall IDs, so a later search payload
     * carries an empty last_location array.
     */
    private void resetSearchFields() {
        mEtName.setText("");
        mEtJobTitle.setText("");
        mEtLastLocation.setText("");
        mCheckBoxFavourite.setChecked(false);
        mListSelectedHallIds.clear();
    }

    /**
     * Returns false and shows an alert when name, job title and last location are all blank after
     * trimming and the favourite box is unchecked. Example: a name of three spaces with nothing
     * else set counts as blank. The last location is judged by the field text, which
     * onActivityResult fills from the selected hall names.
     */
    private boolean validateSearchFields() {
        boolean isValidate = true;
        if (StringUtils.isNullOrEmpty(mEtName.getText().toString().trim()) && StringUtils.isNullOrEmpty(mEtJobTitle.getText().toString().trim()) &&
                StringUtils.isNullOrEmpty(mEtLastLocation.getText().toString().trim()) && !mCheckBoxFavourite.isChecked()) {
            showAlert(R.string.search_keyword);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Reads the cached list model and decides whether it is enough to show or a fresh fetch is
     * needed. Action 15 is requested when the file is empty, the JSON does not parse, the model is
     * null, the data list is empty, or it holds 10 rows or fewer. Otherwise rows are copied into
     * mConnectListData, pageNO is bumped and the adapter refreshed, and mConnectListModel stays as
     * the cached model for the scroll check.
     */
    private void showCachedData() {
        String strJson = GardeDexUtil.readFromFile(this, "connect_file");
        Gson gson = new Gson();
        try {
            Log.d(TAG, "showCachedData-->" + strJson);
            if (StringUtils.isNullOrEmpty(strJson)) {
                getData(15, 0);
            } else {
                mConnectListModel = gson.fromJson(strJson, ConnectListModel.class);
                if (mConnectListModel == null)
                    getData(15, 0);
                else if (!(mConnectListModel.getResponse().getData().isEmpty())) {
                    if (mConnectListModel.getResponse().getData().size() <= 10)
                        getData(15, 0);
                    else {
                        int nPerPageRecord = mConnectListModel.getResponse().getRecordPerPage();
                        int totalRecord = mConnectListModel.getResponse().getTotalCount();
                        // show only the first page from the cache when more pages exist
                        if (totalRecord > nPerPageRecord) {
                            // Example: a cache of 30 rows with 10 per page and a total of 30
                            // copies rows 0-9 and stops when nIndex reaches 10; pages 2 and 3 are
                            // fetched again by scrolling.
                            int nIndex = 0;
                            for (ConnectListData connectListData : mConnectListModel.getResponse().getData()) {
                                if (nIndex == nPerPageRecord)
                                    break;
                                mConnectListData.add(connectListData);
                                nIndex++;
                            }
                        } else {
                            for (ConnectListData connectListData : mConnectListModel.getResponse().getData())
                                mConnectListData.add(connectListData);
                        }
                        // Only the first page is on screen, so the next page to ask for is 2.
                        pageNO++;
                        mConnectAdapter.notifyDataSetChanged();
                    }
                } else
                    getData(15, 0);
            }
        } catch (JsonSyntaxException e) {
            // Cache content that does not parse falls back to a fresh fetch.
            Log.d(TAG, "showCachedData--->" + e.getMessage());
            e.printStackTrace();
            getData(15, 0);
        }
    }

    /**
     * True only when the adapter has at least one row and the last completely visible position is
     * the final index. Example: with 10 rows and row 9 only partly shown, the result is 8 and
     * false; once row 9 is fully shown it is true. The cast expects a LinearLayoutManager, which
     * onCreate sets.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }

        return false;
    }

    /**
     * Body for actions 15 and 16: a fixed conference ID and the delegate ID from shared
     * preferences, 0 when unset. Both actions send the same body, and the page number travels only
     * in the URL. A JSONException is logged, and whatever was put so far is still returned.
     */
    private String connectListPayload(int actionId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "spk_delegate_id", 0));
        } catch (JSONException je) {
            je.printStackTrace();
        }

        Log.e(TAG, "connectListPayload jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Body for action 34, read straight from the form: the trimmed name and job title (empty
     * strings when blank), the chosen hall IDs as a JSON array, and is_favourite as 1 or 0.
     */
    private String delegateSearchPayload() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("name", mEtName.getText().toString().trim());
            jsonObject.put("job_title", mEtJobTitle.getText().toString().trim());
            jsonObject.put("last_location", new JSONArray(mListSelectedHallIds));
            jsonObject.put("is_favourite", mCheckBoxFavourite.isChecked() ? 1 : 0);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        Log.e(TAG, "delegateSearchPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Body for action 36, with the two IDs read from two different preference files and 0 when
     * either is unset.
     */
    private String gripMatchPayload() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("thing_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_user_data", "grip_thing_id", 0));
            jsonObject.put("container_id", SharedPrefsUtils.getSharedPrefInt(this, "spf_config_data", "grip_container_id", 0));
        } catch (JSONException je) {
            je.printStackTrace();
        }

        Log.e(TAG, "gripMatchPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Body for action 37. It reads mSelectedGripData, so a swipe handler must set that field and
     * its match status before calling getData(37).
     */
    private String gripMatchActionPayload() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("match_delegate_id", mSelectedGripData.getDelegateData().getDelegateId());
            jsonObject.put("status", mSelectedGripData.getDelegateData().getMatchStatus());
        } catch (JSONException je) {
            je.printStackTrace();
        }

        Log.e(TAG, "gripMatchActionPayload - jsonrequest->" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Sends the request for actionID: 15 for the full connect list, 16 for one connect page, 34
     * for a search, 36 for the match list and 37 for a match action. Offline, it shows an alert
     * and sends nothing. Online, it opens a progress dialog that updateUi closes. Each request
     * subclass overrides deliverResponse to pass the parsed model to updateUi with status true;
     * failures go to a VolleyErrorListener built with the same action ID. The pageNO parameter
     * shadows the field, and only action 16 uses it.
     */
    public void getData(final int actionID, int pageNO) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
            // No page was asked for, so the next scroll to the end may ask again.
            mIsPaginationWorking = false;
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 15:
                    RequestManager.addRequest(new GsonObjectRequest<ConnectListModel>(
                            "https://api.conference-app.example/api/delegate/v2/conferenceDelegate", getHeaders(), connectListPayload(15),
                            ConnectListModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(ConnectListModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null) {
                                if (mResponse.data != null) {
                                    // The raw body bytes become a String with the platform default
                                    // charset, for the log only.
                                    String responseBody = new String(mResponse.data);
                                    Log.d(TAG, "response: " + responseBody);
                                }
                            }
                        }

                    });
                    break;
                case 16:
                    // The page number is appended as a query parameter; the body is the same as
                    // for action 15.
                    String mPaginationURL = "https://api.conference-app.example/api/delegate/v2/conferenceDelegate?page=" + pageNO;
                    Log.d(TAG, "CONNECT_LIST_PAGINATION--->>" + mPaginationURL);
                    RequestManager.addRequest(new GsonObjectRequest<ConnectListModel>(
                            mPaginationURL, getHeaders(), connectListPayload(16),
                            ConnectListModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(ConnectListModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null) {
                                if (mResponse.data != null) {
                                    String responseBody = new String(mResponse.data);
                                    Log.d(TAG, "response: " + responseBody);
                                }
                            }
                        }

                    });
                    break;
                case 34:
                    RequestManager.addRequest(new GsonObjectRequest<ConnectListModel>(
                            "https://api.conference-app.example/api/delegate/v2/searchDelegate", getHeaders(), delegateSearchPayload(),
                            ConnectListModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(ConnectListModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null) {
                                if (mResponse.data != null) {
                                    String responseBody = new String(mResponse.data);
                                    Log.d(TAG, "response: " + responseBody);
                                }
                            }
                        }

                    });
                    break;

                case 36:
                    RequestManager.addRequest(new GsonObjectRequest<GripMatchModel>(
                            "https://api.conference-app.example/api/delegate/v2/gripMatchMaking", getHeaders(), gripMatchPayload(),
                            GripMatchModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(GripMatchModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null) {
                                if (mResponse.data != null) {
                                    String responseBody = new String(mResponse.data);
                                    Log.d(TAG, "response: " + responseBody);
                                }
                            }
                        }

                    });
                    break;
                case 37:
                    RequestManager.addRequest(new GsonObjectRequest<RisingStarVoteModel>(
                            "https://api.conference-app.example/api/delegate/v2/gripMatchAction", getHeaders(), gripMatchActionPayload(),
                            RisingStarVoteModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(RisingStarVoteModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null) {
                                if (mResponse.data != null) {
                                    String responseBody = new String(mResponse.data);
                                    Log.d(TAG, "response: " + responseBody);
                                }
                            }
                        }

                    });
                    break;
            }
        }
    }

    /**
     * Single result handler for all actions. It first closes the progress dialog, then rejects
     * three error shapes in order: a String payload with status false, any object that is not a
     * BaseModel (null included), and a BaseModel whose status is false; each of these clears the
     * pagination guard. Only then does it switch on the action, and each case also checks the
     * nested response status.
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
            mIsPaginationWorking = false;
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
            mIsPaginationWorking = false;
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
            mIsPaginationWorking = false;
        } else {
            switch (action) {
                case 15:
                    // A full fetch replaces the list in place and overwrites the cache file even
                    // when the list is empty, so the next launch sees an empty cache and fetches
                    // again. pageNO advances only when rows arrived.
                    mConnectListModel = (ConnectListModel) serviceResponse;
                    if (!mConnectListModel.getResponse().getStatus())
                        showBaseResponseStatusError(mConnectListModel.getResponse());
                    else {
                        if (mConnectListModel.getResponse().getData().isEmpty()) {
                            mConnectListData.clear();
                            mConnectAdapter.notifyDataSetChanged();
                            saveConnectDataInFile();
                        } else {
                            mConnectListData.clear();
                            mConnectListData.addAll(mConnectListModel.getResponse().getData());
                            mConnectAdapter.notifyDataSetChanged();
                            pageNO++;
                            saveConnectDataInFile();
                        }
                    }
                    break;
                case 16:
                    // A page response is appended and never written to the cache file, and the
                    // guard is cleared whatever the page held.
                    mConnectListModel = (ConnectListModel) serviceResponse;
                    if (!mConnectListModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mConnectListModel.getResponse());
                        mIsPaginationWorking = false;
                    } else {
                        // An empty page past the end leaves the rows already loaded, and the cache.
                        if (!mConnectListModel.getResponse().getData().isEmpty()) {
                            // For page 2 the list scrolls to the last row of page 1. Example: with
                            // 10 per page and a total of 25 it scrolls to index 9; with a total of
                            // 8 it scrolls to index 7.
                            if (pageNO == 2) {
                                mConnectListData.addAll(mConnectListModel.getResponse().getData());
                                mConnectAdapter.notifyDataSetChanged();
                                int nPerPageRecord = mConnectListModel.getResponse().getRecordPerPage();
                                int totalRecord = mConnectListModel.getResponse().getTotalCount();
                                if (totalRecord <= nPerPageRecord) {
                                    mRecyclerViewConnect.smoothScrollToPosition(totalRecord - 1);
                                } else {
                                    mRecyclerViewConnect.smoothScrollToPosition(nPerPageRecord - 1);
                                }
                            } else {
                                // Later pages scroll to the row that was last before the append.
                                // Example: 20 rows before page 3 gives preLastIndex 20 and a
                                // scroll to index 19.
                                int preLastIndex = mConnectListData.size();
                                mConnectListData.addAll(mConnectListModel.getResponse().getData());
                                mConnectAdapter.notifyDataSetChanged();
                                mRecyclerViewConnect.smoothScrollToPosition(preLastIndex - 1);
                            }
                            pageNO++;
                        }
                        mIsPaginationWorking = false;
                    }
                    break;
                case 34:
                    // A search with no results shows an alert and leaves the form open; otherwise
                    // the form closes and the results replace the previous list.
                    ConnectListModel model = (ConnectListModel) serviceResponse;
                    if (!model.getResponse().getStatus())
                        showBaseResponseStatusError(model.getResponse());
                    else {
                        if (model.getResponse().getData().isEmpty()) {
                            showAlert(R.string.no_data_found);
                        } else {
                            mLayoutSearch.setVisibility(View.GONE);
                            mLayoutSearchList.setVisibility(View.VISIBLE);
                            mSearchListData.clear();
                            mSearchListData.addAll(model.getResponse().getData());
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 36:
                    // The match list is stored so that showGripUI can append its data to the card
                    // deck.
                    mGripMatchModel = (GripMatchModel) serviceResponse;
                    if (!mGripMatchModel.getResponse().getStatus())
                        showBaseResponseStatusError(mGripMatchModel.getResponse());
                    else {
                        showGripUI();
                    }
                    break;
                case 37:
                    // The action reply is parsed into the vote model type; on success its message
                    // is shown as a toast.
                    RisingStarVoteModel matchActionModel = (RisingStarVoteModel) serviceResponse;
                    if (!matchActionModel.getResponse().getStatus())
                        showBaseResponseStatusError(matchActionModel.getResponse());
                    else {
                        ToastUtils.showToast(this, matchActionModel.getResponse().getMessage(), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    }

    /**
     * Writes mConnectListModel as JSON to the file that showCachedData reads on the next launch.
     * Only action 15 calls it, so pages loaded by scrolling stay out of the cache.
     */
    private void saveConnectDataInFile() {
        Gson gson = new Gson();
        try {
            String strJson = gson.toJson(mConnectListModel);
            Log.d(TAG, "saveConnectDataInFile-->" + strJson);
            GardeDexUtil.writeToFile(this, strJson, "connect_file");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the swipe card deck over a new mGripMatchList and sets the static adapter. Each swipe
     * takes the top card, records the choice on it, removes it, refreshes the adapter and sends
     * action 37 for it.
     */
    private void setupGrip() {
        mGripMatchFlingView = (SwipeFlingAdapterView) findViewById(R.id.grip_fling_view);
        mGripMatchList = new ArrayList<GripData>();

        mGripMatchAdapter = new GripMatchAdapter(mGripMatchList, this);
        mGripMatchFlingView.setAdapter(mGripMatchAdapter);

        mGripMatchFlingView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            // This hook does nothing; cards are removed in the exit callbacks.
            @Override
            public void removeFirstObjectInAdapter() {
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                Log.d(TAG, "onLeftCardExit --> " + mGripMatchList.get(0).getDelegateData().getName() + " == " + mGripMatchList.get(0).getDelegateData().getDesignation() + " == " + mGripMatchList.get(0).getDelegateData().getCompany());
                // left swipe rejects the match
                mSelectedGripData = mGripMatchList.get(0);
                mSelectedGripData.getDelegateData().setMatchStatus(0);
                // The card is removed only after it is held in mSelectedGripData, because index 0
                // then refers to the next card.
                mGripMatchList.remove(0);
                mGripMatchAdapter.notifyDataSetChanged();
                getData(37, 0);
            }

            @Override
            public void onRightCardExit(Object dataObject) {
                Log.d(TAG, "onRightCardExit --> " + mGripMatchList.get(0).getDelegateData().getName() + " == " + mGripMatchList.get(0).getDelegateData().getDesignation() + " == " + mGripMatchList.get(0).getDelegateData().getCompany());
                // right swipe accepts the match
                mSelectedGripData = mGripMatchList.get(0);
                mSelectedGripData.getDelegateData().setMatchStatus(1);
                // Same order as the left swipe, with status 1 in place of 0.
                mGripMatchList.remove(0);
                mGripMatchAdapter.notifyDataSetChanged();
                getData(37, 0);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }

            // While a card is dragged, its background view is kept fully transparent.
            @Override
            public void onScroll(float scrollProgressPercent) {
                View view = mGripMatchFlingView.getSelectedView();
                if (view != null) {
                    View bgView = view.findViewById(R.id.background);
                    if (bgView != null)
                        bgView.setAlpha(0);
                }
            }
        });

        // Optionally add an OnItemClickListener
        mGripMatchFlingView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                // A tap clears the background alpha the same way and then refreshes the deck.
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
     * Hides the background of the holder in the static field and refreshes the static adapter;
     * both fields must be set before this is called.
     */
    public static void removeBackground() {
        mGripMatchViewHolder.background.setVisibility(View.GONE);
        mGripMatchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the match panel and appends the received cards. An empty list only adds an alert,
     * since addAll then adds nothing.
     */
    private void showGripUI() {
        mLayoutGripMatch.setVisibility(View.VISIBLE);
        if (mGripMatchModel.getResponse().getData().isEmpty()) {
            showAlert(getString(R.string.no_data_found));
        }
        mGripMatchList.addAll(mGripMatchModel.getResponse().getData());
        mGripMatchAdapter.notifyDataSetChanged();
    }

    /**
     * Styles the first tab as selected and the other two as unselected, then shows only the full
     * attendee list. Before Jelly Bean the older setBackgroundDrawable call is used, since
     * setBackground needs API 16.
     */
    private void selectAll() {
        // before Lollipop, setting a background drawable resets the padding, so it is saved and restored
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0, mPL = 0, mPT = 0, mPR = 0, mPB = 0, sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fPL = mTextAll.getPaddingLeft();
            fPT = mTextAll.getPaddingTop();
            fPR = mTextAll.getPaddingRight();
            fPB = mTextAll.getPaddingBottom();

            mPL = mTextMatches.getPaddingLeft();
            mPT = mTextMatches.getPaddingTop();
            mPR = mTextMatches.getPaddingRight();
            mPB = mTextMatches.getPaddingBottom();

            sPL = mTextSearch.getPaddingLeft();
            sPT = mTextSearch.getPaddingTop();
            sPR = mTextSearch.getPaddingRight();
            sPB = mTextSearch.getPaddingBottom();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
            mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
        } else {
            mTextAll.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextMatches.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
            mTextSearch.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTextAll.setPadding(fPL, fPT, fPR, fPB);
            mTextMatches.setPadding(mPL, mPT, mPR, mPB);
            mTextSearch.setPadding(sPL, sPT, sPR, sPB);
        }

        mLayoutSearchList.setVisibility(View.GONE);
        mLayoutSearch.setVisibility(View.GONE);
        mRecyclerViewConnect.setVisibility(View.VISIBLE);
    }

    /**
     * Same tab styling with the second tab selected. It hides the list and search panels and shows
     * the match panel, with the same pre-Lollipop padding save and restore as selectAll.
     */
    private void selectMatches() {
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0, mPL = 0, mPT = 0, mPR = 0, mPB = 0, sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fPL = mTextAll.getPaddingLeft();
            fPT = mTextAll.getPaddingTop();
            fPR = mTextAll.getPaddingRight();
            fPB = mTextAll.getPaddingBottom();

            mPL = mTextMatches.getPaddingLeft();
            mPT = mTextMatches.getPaddingTop();
            mPR = mTextMatches.getPaddingRight();
            mPB = mTextMatches.getPaddingBottom();

            sPL = mTextSearch.getPaddingLeft();
            sPT = mTextSearch.getPaddingTop();
            sPR = mTextSearch.getPaddingRight();
            sPB = mTextSearch.getPaddingBottom();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_selected));
            mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
        } else {
            mTextMatches.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_selected));
            mTextAll.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            mTextSearch.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTextAll.setPadding(fPL, fPT, fPR, fPB);
            mTextMatches.setPadding(mPL, mPT, mPR, mPB);
            mTextSearch.setPadding(sPL, sPT, sPR, sPB);
        }

        mLayoutSearchList.setVisibility(View.GONE);
        mLayoutSearch.setVisibility(View.GONE);
        mRecyclerViewConnect.setVisibility(View.GONE);
        mLayoutGripMatch.setVisibility(View.VISIBLE);
    }


    /**
     * Same tab styling with the third tab selected. It hides the attendee list and results and
     * opens the search form, keeping any text already typed.
     */
    private void selectSearch() {
        int fPL = 0, fPT = 0, fPR = 0, fPB = 0, mPL = 0, mPT = 0, mPR = 0, mPB = 0, sPL = 0, sPT = 0, sPR = 0, sPB = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            fPL = mTextAll.getPaddingLeft();
            fPT = mTextAll.getPaddingTop();
            fPR = mTextAll.getPaddingRight();
            fPB = mTextAll.getPaddingBottom();

            mPL = mTextMatches.getPaddingLeft();
            mPT = mTextMatches.getPaddingTop();
            mPR = mTextMatches.getPaddingRight();
            mPB = mTextMatches.getPaddingBottom();

            sPL = mTextSearch.getPaddingLeft();
            sPT = mTextSearch.getPaddingTop();
            sPR = mTextSearch.getPaddingRight();
            sPB = mTextSearch.getPaddingBottom();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mTextSearch.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextAll.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            mTextMatches.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
        } else {
            mTextSearch.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextAll.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
            mTextMatches.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_thurs_unselected));
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTextAll.setPadding(fPL, fPT, fPR, fPB);
            mTextMatches.setPadding(mPL, mPT, mPR, mPB);
            mTextSearch.setPadding(sPL, sPT, sPR, sPB);
        }

        mRecyclerViewConnect.setVisibility(View.GONE);
        mLayoutSearchList.setVisibility(View.GONE);
        mLayoutSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (117 == requestCode && data != null) {
            mListSelectedHallIds.clear();
            List<String> listSelectedHallNames = new ArrayList<>();
            List<Hall> listSelectedHallData = new ArrayList<>();
            // The list created above is replaced by the one from the Intent extra.
            listSelectedHallData = data.getParcelableArrayListExtra("last_location_data");

            for (Hall hall : listSelectedHallData) {
                if (hall.isSelected()) {
                    mListSelectedHallIds.add(hall.getId());
                    listSelectedHallNames.add(hall.getTitle());
                }
            }
            if (listSelectedHallNames.isEmpty())
                mEtLastLocation.setText("");
            else {
                String strJoinedString = TextUtils.join(", ", listSelectedHallNames);
                mEtLastLocation.setText(strJoinedString);
            }
            listSelectedHallNames.clear();
            listSelectedHallData.clear();
        }
    }

    /**
     * Builds the hall list for the picker from the cached configuration file and marks the halls
     * whose ID is among mListSelectedHallIds. If the JSON does not parse, the error is logged and
     * the list is returned as filled so far, possibly empty.
     */
    private ArrayList<Hall> getConfigData() {
        String strJson = GardeDexUtil.readFromFile(this, "config_file");
        Gson gson = new Gson();
        ArrayList<Hall> listSelectedHallData = new ArrayList<>();
        try {
            Log.d(TAG, "getConfigData-->" + strJson);
            ConfigModel configModel = gson.fromJson(strJson, ConfigModel.class);

            listSelectedHallData.addAll(configModel.getResponse().getData().getHall());


            // mark the halls that are already chosen in the search form
            for (Hall hall : listSelectedHallData)
                if (mListSelectedHallIds.indexOf(hall.getId()) != -1)
                    hall.setSelected(true);
        } catch (JsonSyntaxException e) {
            Log.d(TAG, "getConfigData--->" + e.getMessage());
            e.printStackTrace();
        }

        return listSelectedHallData;
    }

}
