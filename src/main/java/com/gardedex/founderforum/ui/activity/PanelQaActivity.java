/*
 * Shows the questions asked in one session, lets the user post a new question and like an existing
 * one, and sorts the list by like count or by update time. Every server call goes through getData
 * with an action code: 10 loads the list, 11 posts a question and 12 likes one. getData builds the
 * body with questionPayload and passes the parsed reply to updateUi. updateUi rebuilds the adapter
 * after a load, clears the input after a post, and reloads the list after a like, so a successful
 * like always ends in a fresh load. The sort choice is held in mMostPopularSelected and applied on
 * each load and whenever a tab is tapped.
 */
package com.gardedex.founderforum.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.PanelQAListAdapter;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.get_session_question.GetQuestionData;
import com.gardedex.founderforum.models.get_session_question.GetQuestionModel;
import com.gardedex.founderforum.models.like_session_question.LikeQuestionModel;
import com.gardedex.founderforum.models.post_session_question.PostQuestionModel;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelQaActivity extends FFBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String TAG = "PanelQAActivity";
    ListView mReccyclerViewQuestions;
    EditText mEditTextQuestion;
    TextView mTextQuestionCount, mTextMostPopular, mTextRecentlyAsked;
    ImageView mImageSend;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Question id of the last tapped row. questionPayload reads it for the like body, so it must
     * be set before getData(12) runs.
     */
    int mQuestionId = 0;
    PanelQAListAdapter mQuestionAdapter;
    /**
     * Holds the last loaded reply. Its data list is sorted in place and is the same list handed to
     * the adapter, so row positions index straight into it.
     */
    GetQuestionModel mGetQuestionModel;
    PostQuestionModel mPostQuestionModel;
    LikeQuestionModel mLikeQuestionModel;
    /**
     * Starts true, so loads are sorted by like count until the other tab is tapped.
     */
    Boolean mMostPopularSelected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_qa);
        addToolbar(true, true, R.string.pda_panelqa);
        mEditTextQuestion = (EditText) findViewById(R.id.et_panel_qa);
        mTextQuestionCount = (TextView) findViewById(R.id.text_question_count);
        mTextMostPopular = (TextView) findViewById(R.id.text_most_popular);
        mTextRecentlyAsked = (TextView) findViewById(R.id.text_recently_asked);
        mReccyclerViewQuestions = (ListView) findViewById(R.id.recycler_view_panelqa);
        mImageSend = (ImageView) findViewById(R.id.img_send);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        // The Done action with a plain text input type makes the keyboard offer Done rather than a
        // newline key.
        mEditTextQuestion.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditTextQuestion.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mEditTextQuestion.addTextChangedListener(mTextEditorWatcher);

        mTextMostPopular.setOnClickListener(this);
        mTextRecentlyAsked.setOnClickListener(this);
        mImageSend.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // First load of the question list; the reply reaches updateUi under action 10.
        getData(10);
    }


    /*This editor watcher is used to monitor editing events*/
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //This sets a textview to the current length
            mTextQuestionCount.setText(String.valueOf(s.length() + "/140"));
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_send:
                // Any non-empty text is sent, including text of only spaces. An empty box shows an
                // alert instead of a request.
                if (mEditTextQuestion.getText().length() > 0) {
                    getData(11);
                } else {
                    showAlert(R.string.select_one_question);
                }
                break;

            case R.id.text_most_popular:
                // The flag is set before sorting because sortQuestions reads it to choose the
                // comparator.
                mMostPopularSelected = true;
                selectMostPopular();
                sortListWithNotify();
                break;

            case R.id.text_recently_asked:
                mMostPopularSelected = false;
                selectRecentlyAsked();
                sortListWithNotify();
                break;

            default:
                break;
        }
    }


    /**
     * Gives the most-popular tab the selected background and the other tab the unselected one.
     * Below API 21 the current padding of both tabs is captured first and reapplied afterwards,
     * because replacing a background on those versions can reset the view padding to the
     * drawable's. Below API 16 setBackgroundDrawable is used, since setBackground is not available
     * there.
     */
    private void selectMostPopular() {
        int fPL = 0;
        int fPT = 0;
        int fPR = 0;
        int fPB = 0;
        int sPL = 0;
        int sPT = 0;
        int sPR = 0;
        int sPB = 0;
        if (Build.VERSION.SDK_INT < 21) {
            fPL = mTextMostPopular.getPaddingLeft();
            fPT = mTextMostPopular.getPaddingTop();
            fPR = mTextMostPopular.getPaddingRight();
            fPB = mTextMostPopular.getPaddingBottom();
            sPL = mTextRecentlyAsked.getPaddingLeft();
            sPT = mTextRecentlyAsked.getPaddingTop();
            sPR = mTextRecentlyAsked.getPaddingRight();
            sPB = mTextRecentlyAsked.getPaddingBottom();
        }

        if (Build.VERSION.SDK_INT < 16) {
            mTextMostPopular.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextRecentlyAsked.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));
        } else {
            mTextMostPopular.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_selected));
            mTextRecentlyAsked.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_unselected));

        }
        if (Build.VERSION.SDK_INT < 21) {
            mTextMostPopular.setPadding(fPL, fPT, fPR, fPB);
            mTextRecentlyAsked.setPadding(sPL, sPT, sPR, sPB);
        }
    }


    /**
     * Mirror of selectMostPopular: the recently-asked tab gets the selected background and the
     * most-popular tab the unselected one, with the same padding capture and restore below API 21.
     */
    private void selectRecentlyAsked() {
        int fPL = 0;
        int fPT = 0;
        int fPR = 0;
        int fPB = 0;
        int sPL = 0;
        int sPT = 0;
        int sPR = 0;
        int sPB = 0;
        if (Build.VERSION.SDK_INT < 21) {
            fPL = mTextMostPopular.getPaddingLeft();
            fPT = mTextMostPopular.getPaddingTop();
            fPR = mTextMostPopular.getPaddingRight();
            fPB = mTextMostPopular.getPaddingBottom();
            sPL = mTextRecentlyAsked.getPaddingLeft();
            sPT = mTextRecentlyAsked.getPaddingTop();
            sPR = mTextRecentlyAsked.getPaddingRight();
            sPB = mTextRecentlyAsked.getPaddingBottom();
        }

        if (Build.VERSION.SDK_INT < 16) {
            mTextRecentlyAsked.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextMostPopular.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));
        } else {
            mTextRecentlyAsked.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_mine_selected));
            mTextMostPopular.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_wed_unselected));

        }
        if (Build.VERSION.SDK_INT < 21) {
            mTextMostPopular.setPadding(fPL, fPT, fPR, fPB);
            mTextRecentlyAsked.setPadding(sPL, sPT, sPR, sPB);
        }
    }

    /**
     * This method is used to build the request body for the given action
     * */
    private String questionPayload(int actionID) {
        // Every body carries the fixed conference_id. Action 12 sends the stored mQuestionId with
        // is_like set to "1". Actions 10 and 11 send the session_id from the launching intent, and
        // 11 also adds the typed question text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
            if (actionID == 12) {
                jsonObject.put("question_id", mQuestionId);
                jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(
                        this, "spf_user_data", "spk_delegate_id", 0));
                jsonObject.put("is_like", "1");

            } else {
                // session_id is read as an Integer extra, so the intent that opens this screen is
                // expected to carry it. The delegate id falls back to 0 when none is stored in
                // preferences.
                if (getIntent() != null) {
                    int mSessionId = (Integer) getIntent().getExtras().get(
                            "session_id");
                    jsonObject.put("session_id", mSessionId);
                }
                jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(
                        this, "spf_user_data", "spk_delegate_id", 0));

                if (actionID == 11) {
                    jsonObject.put("question", mEditTextQuestion.getText());
                }
            }
        } catch (JSONException je) {
            // On a JSON error the partly filled object is still returned and used as the body.
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * This method is used to send the request for the given action
     * */
    @Override
    public void getData(final int actionID) {
        // With no network only an alert is shown: no dialog opens and no request is queued.
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources()
                    .getString(R.string.error_internet));
        } else {
            // The dialog opened here is closed by updateUi when a reply is delivered.
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {
                case 10:
                    // The action code is given both to the error listener and to deliverResponse,
                    // so each outcome is tagged with the call that produced it.
                    GsonObjectRequest<GetQuestionModel> getRequest = new GsonObjectRequest<GetQuestionModel>(
                            "https://api.eventhub.example/api/delegate/v2/sessionQuestion", getHeaders(),
                            questionPayload(actionID), GetQuestionModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(GetQuestionModel response) {
                            // The parsed reply goes to updateUi first. The raw body held in
                            // mResponse is only logged afterwards, and only when it is present.
                            PanelQaActivity.this.updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                        }
                    };
                    RequestManager.addRequest(getRequest);
                    break;

                case 11:
                    GsonObjectRequest<PostQuestionModel> postRequest = new GsonObjectRequest<PostQuestionModel>(
                            "https://api.eventhub.example/api/delegate/v2/postSessionQuestion", getHeaders(),
                            questionPayload(actionID), PostQuestionModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(PostQuestionModel response) {
                            PanelQaActivity.this.updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                        }
                    };
                    RequestManager.addRequest(postRequest);
                    break;

                case 12:
                    // Sends a like for mQuestionId, which the row click sets just before this
                    // call.
                    GsonObjectRequest<LikeQuestionModel> likeRequest = new GsonObjectRequest<LikeQuestionModel>(
                            "https://api.eventhub.example/api/delegate/v2/likeSessionQuestion", getHeaders(),
                            questionPayload(actionID), LikeQuestionModel.class,
                            new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(LikeQuestionModel response) {
                            // Closed before updateUi, which may open the reload's own dialog.
                            PanelQaActivity.this.removeProgressDialog();
                            PanelQaActivity.this.updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                        }
                    };
                    RequestManager.addRequest(likeRequest);
                    break;

                default:
                    break;


            }
        }

    }

    /**
     * This method is used to manage response
     * */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        // The dialog and the pull-to-refresh indicator are both closed first, whatever the
        // outcome.
        removeProgressDialog();
        mSwipeRefreshLayout.setRefreshing(false); // Disable Refreshing
        // Errors are checked in order: a String failure, then a reply that is not a BaseModel,
        // then a BaseModel whose top-level status is false. Only a reply that passes all three
        // reaches the per-action handling, which also checks the nested response status.
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
        } else {
            switch (action) {
                case 10:
                    mGetQuestionModel = (GetQuestionModel) serviceResponse;
                    if (!mGetQuestionModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mGetQuestionModel.getResponse());
                    } else {
                        // Sorting happens before the adapter is built, so the first display
                        // already follows the selected tab. A new adapter is created on each
                        // successful load and replaces the previous one.
                        sortListWithoutNotify();
                        mQuestionAdapter = new PanelQAListAdapter(this,
                                mGetQuestionModel.getResponse().getData(),
                                new PanelQAListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The tapped position indexes the same sorted list the
                                        // adapter was given, so it yields that row's question id
                                        // for the like request.
                                        mQuestionId = mGetQuestionModel.getResponse().
                                                getData().get(position).getQuestionId();
                                        Log.e(TAG, "QuestionID-" + mQuestionId);
                                        getData(12);
                                    }
                                });
                        mReccyclerViewQuestions.setAdapter(mQuestionAdapter);
                    } break;

                case 11:
                    mPostQuestionModel = (PostQuestionModel) serviceResponse;
                    if (!mPostQuestionModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mPostQuestionModel.getResponse());
                    } else {
                        // After a successful post the input is cleared and a confirmation is
                        // shown. The list is not reloaded, so the new question appears on the next
                        // load or refresh.
                        mEditTextQuestion.setText("");
                        showAlert(getString(R.string.app_name), getString(R.string.alert_msg));
                    } break;

                case 12:
                    LikeQuestionModel mLikeQuestionModel = (LikeQuestionModel) serviceResponse;
                    if (!mLikeQuestionModel.getResponse().getStatus()) {
                        showBaseResponseStatusError(mLikeQuestionModel.getResponse());
                    } else {
                        // A successful like reloads the whole list, so the new like count is shown
                        // and sorted again.
                        getData(10);
                    } break;

                default:
                    break;
            }
        }
    }

    /**
     * Method to refresh question swipe
     * */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same path as the first load, and updateUi stops the
        // indicator.
        getData(10);
    }

    /**
     * Method to sort question list without notify the adapter
     * */
    private void sortListWithoutNotify() {
        // Sorts only. The caller builds a new adapter right afterwards, so no notify is needed.
        sortQuestions();
    }


    /**
     * Method to sort question list with notify the adapter
     * */
    private void sortListWithNotify() {
        Log.d(TAG, "sortList-->" + mMostPopularSelected);
        // Does nothing until a non-empty list has loaded. Tapping a tab before then only changes
        // the flag and the styling, and the next load applies the chosen order.
        if (mGetQuestionModel != null &&
                !mGetQuestionModel.getResponse().getData().isEmpty()) {
            sortQuestions();
            mQuestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Method to sort list of question
     * */
    private void sortQuestions() {
        // Sorts the loaded list in place, in descending order either way. Collections.sort is
        // stable, so rows with equal keys keep their server order; like counts 3, 7, 3, 5 become
        // 7, 5, 3, 3, with the two 3s still in their original order.
        if (mGetQuestionModel != null &&
                !mGetQuestionModel.getResponse().getData().isEmpty()) {
            if (mMostPopularSelected) {
                Collections.sort(mGetQuestionModel.getResponse().getData(),
                        new Comparator<GetQuestionData>() {
                    public int compare(GetQuestionData one, GetQuestionData other) {
                        int oneLikeCount = one.getLikeCount();
                        int otherLikeCount = other.getLikeCount();
                        // The arguments are swapped to get descending order, and Integer.compare
                        // avoids the overflow a plain subtraction could hit.
                        return Integer.compare(otherLikeCount, oneLikeCount);
                    }
                });
            } else {
                Collections.sort(mGetQuestionModel.getResponse().getData(),
                        new Comparator<GetQuestionData>() {
                            public int compare(GetQuestionData one, GetQuestionData other) {
                                int oneUpdatedAt = one.getUpdatedAt();
                                int otherUpdatedAt = other.getUpdatedAt();
                                // Same descending pattern on updatedAt, so the largest value comes
                                // first.
                                return Integer.compare(otherUpdatedAt, oneUpdatedAt);
                            }
                        });
            }
        }
    }
}
