/*
 * Shows one conference delegate's profile, fetched by delegate id, and lets the viewer open a
 * chat, view the delegate's participation, or mark the delegate as a favourite. onCreate reads the
 * delegate id from the launching intent and calls getData(17). The response comes back through
 * updateUi, which stores the detail in mConnectListData and fills the views through setUIData. The
 * three action buttons start dimmed to alpha 0.5, and onClick treats alpha 1.0 as the enabled
 * state. Favouriting calls getData(35); on success the local favourite flag is set and the button
 * is dimmed again.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.connect_list.ConnectDetailData;
import com.gardedex.founderforum.models.connect_list.ConnectDetailModel;
import com.gardedex.founderforum.models.connect_list.ConnectListData;
import com.gardedex.founderforum.models.rising_star_vote.RisingStarVoteModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeProfileActivity extends FFBaseActivity implements View.OnClickListener{

    private String TAG = getClass().getSimpleName();
    private View mLayoutAttendeeProfileBtns, mLayoutMyProfileBtns;
    private TextView mTextName, mTextDesignation, mTextUserCompany, mTextEmail,
            mTextBio, mTextInterest, mTextEditProfile, mTextUpdateLinkedIn,
            mTextFavourite, mImageMessage, mImageEvent;
    private ImageView mImageProfile;
    /**
     * Delegate detail from the last successful action-17 response, and null until then; the click
     * handlers that read it depend on the buttons still being dimmed before it arrives.
     */
    private ConnectDetailData mConnectListData;
    /**
     * Sent in both request payloads and passed to the participation screen; it stays 0 when the
     * intent carries no extras.
     */
    private int mDelegateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        addToolbar(true, true,"");

        mLayoutAttendeeProfileBtns = findViewById(R.id.layout_attendee_profile_btns);
        mLayoutMyProfileBtns = findViewById(R.id.layout_my_profile_btns);

        mTextName = (TextView) findViewById(R.id.text_user_name);
        mTextDesignation = (TextView) findViewById(R.id.text_user_desig);
        mTextUserCompany = (TextView) findViewById(R.id.text_user_company);
        mTextEmail = (TextView) findViewById(R.id.text_user_email);
        mTextBio = (TextView) findViewById(R.id.text_bio1);
        mTextInterest = (TextView) findViewById(R.id.text_interest1);
        mImageProfile = (ImageView) findViewById(R.id.image_profile);
        mImageMessage = (TextView) findViewById(R.id.image_message);
        mImageEvent = (TextView) findViewById(R.id.image_calendar);
        mTextFavourite = (TextView) findViewById(R.id.text_favourite);
        mTextEditProfile = (TextView) findViewById(R.id.text_edit_profile);
        mTextUpdateLinkedIn = (TextView) findViewById(R.id.text_update_linkedin_profile);

        // Without extras the delegate id stays 0 and both button layouts keep the visibility given
        // in the layout file.
        if(getIntent().getExtras() != null ){

            ConnectListData connectListData = getIntent().getParcelableExtra("attendee_detail");
            boolean isCOmingFromConnect = getIntent().getBooleanExtra("from_connect",false);
            // Only a launch from the connect list swaps the own-profile buttons for the attendee
            // action buttons.
            if(isCOmingFromConnect){

                mLayoutMyProfileBtns.setVisibility(View.GONE);
                mLayoutAttendeeProfileBtns.setVisibility(View.VISIBLE);
            }

            mDelegateId = connectListData.getDelegateId();
        }

        // All three actions start dimmed, which onClick's alpha checks treat as disabled, until
        // setUIData decides from the fetched detail.
        mImageMessage.setAlpha(0.5f);
        mImageEvent.setAlpha(0.5f);
        mTextFavourite.setAlpha(0.5f);

        mImageMessage.setOnClickListener(this);
        mImageEvent.setOnClickListener(this);
        mTextFavourite.setOnClickListener(this);

        // Action 17 fetches the delegate detail, and the result reaches setUIData through
        // updateUi.
        getData(17);
    }

    /**
     * Runs only after a successful detail response, so mConnectListData is set here; besides
     * filling the text views it sets each action's alpha, which onClick later reads as that
     * action's enabled flag.
     */
    private void setUIData() {

        mTextName.setText(mConnectListData.getFirstName() + " " + mConnectListData.getLastName());
        mTextDesignation.setText(mConnectListData.getDesignation());
        mTextEmail.setText(mConnectListData.getEmail());
        mTextBio.setText(mConnectListData.getDescription());
        mTextInterest.setText(mConnectListData.getInterests());

        // Chat needs both a chat id of at least 1 and a grip match status of exactly 1; for
        // example, chat id 5 with status 0 leaves the button dimmed.
        if(mConnectListData.getChatId()>=1 && mConnectListData.getGripMatchStatus()==1){

            mImageMessage.setAlpha(1.0f);
        }else{

            mImageMessage.setAlpha(0.5f);
        }

        // showParticipation is to enable or disable the activity participation icon
        if(mConnectListData.getShowParticipation()>0) {

            mImageEvent.setAlpha(1.0f);
        }else{

            mImageEvent.setAlpha(0.5f);
        }

        // The sense is inverted here: an already-favourited delegate (flag greater than 0) gets a
        // dimmed button, so it cannot be favourited again.
        if(mConnectListData.getIsFavourite() > 0){

            mTextFavourite.setAlpha(0.5f);
        }else{

            mTextFavourite.setAlpha(1.0f);
        }

        // The company view is only ever made visible here; when the company is empty it keeps its
        // layout visibility and current text.
        if(!StringUtils.isNullOrEmpty(mConnectListData.getCompany())) {

            mTextUserCompany.setVisibility(View.VISIBLE);
            mTextUserCompany.setText(mConnectListData.getCompany());
        }

        if(!StringUtils.isNullOrEmpty(mConnectListData.getImage())) {

            // Picasso shows the default profile drawable while loading and on failure; with no
            // image URL the view keeps its layout default.
            Picasso.with(this)
                    .load(mConnectListData.getImage())
                    .error(R.drawable.user_profile).placeholder(R.drawable.user_profile)
                    .into(mImageProfile);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.image_calendar:

                // Exact float comparison holds because this class sets these alphas only to 0.5f
                // or 1.0f.
                if(mImageEvent.getAlpha() == 1.0f) {

                    Intent intent = new Intent(this, AttendeeParticipationActivity.class);
                    Log.e(TAG, "mDelegateId Attendee->" + mDelegateId);
                    intent.putExtra("delegate_id", mDelegateId);
                    startActivity(intent);
                }

                break;

            case R.id.text_favourite:

                if(mTextFavourite.getAlpha() == 1.0f) {
                    // Action 35 posts the favourite request; updateUi dims the button once the
                    // server confirms.
                    getData(35);
                }

                break;

            case R.id.image_message:

                if(mImageMessage.getAlpha() == 1.0f) {

                    // Chat opens only when the current user's own chat login and chat id are both
                    // stored in the user-data preferences; otherwise an alert explains the
                    // failure.
                    String chatLogin = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "chat_login", "");
                    String chatID = SharedPrefsUtils.getSharedPrefString(this, "spf_user_data", "chat_id", "");

                    if(!StringUtils.isNullOrEmpty(chatLogin) && !StringUtils.isNullOrEmpty(chatID)) {

                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("frnd_chat_id", mConnectListData.getChatId());
                        intent.putExtra("frnd_chat_name", mConnectListData.getFirstName() + " " + mConnectListData.getLastName());
                        startActivity(intent);

                    }else{

                        showAlert(getString(R.string.chat_login_fail_msg));
                    }

                }else{

                    // When the chat button is dimmed, the user is told why, with match status
                    // checked before chat id; before the detail has loaded, no alert is shown.
                    if(mConnectListData!=null) {
                        if (mConnectListData.getGripMatchStatus()!=1) {
                            showAlert(getString(R.string.grip_match_disabled));
                        } else if(mConnectListData.getChatId()<1){
                            showAlert(getString(R.string.chat_disabled));
                        }
                    }
                }

                break;
        }
    }

    /**
     * A JSON Object that is used as a request parameter for the favouriteDelegate API
     * @return
     */
    private String favDelegatePayload() {

        // favourite_status is always 1, so this request can only set a favourite, never clear it.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("favourite_delegate_id", mDelegateId);
            jsonObject.put("favourite_status", 1);
        } catch (JSONException je) {

            je.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * A JSON Object that is used as a request parameter for the delegateDetail API
     * @return
     */
    private String delegateDetailPayload() {

        JSONObject jsonObject = new JSONObject();
        try {

            // The conference id is sent as a fixed string, while delegate_id is sent as a number
            // from mDelegateId.
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", mDelegateId);
        } catch (JSONException je) {

            je.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Offline, only an alert is shown and no progress dialog or request is started. Otherwise the
     * progress dialog opens and a request is queued with getHeaders() and a JSON payload, with
     * errors going to a VolleyErrorListener built for the same actionID.
     */
    @Override
    public void getData(final int actionID) {

        // Check if the network is available
        if (!ConnectivityUtils.isNetworkEnabled(this)) {

            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {

            showProgressDialog(getResources().getString(R.string.loading));
            GsonObjectRequest<?> gsonObjectRequest;

            switch (actionID) {

                case 17:

                    gsonObjectRequest = new GsonObjectRequest<ConnectDetailModel>("https://live.events-api.example/api/delegate/v2/delegateDetail",
                            getHeaders(), delegateDetailPayload(), ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(ConnectDetailModel response) {

                            // mResponse is the raw network response held by the request; its body
                            // is logged as text before the parsed model is passed to updateUi with
                            // status true.
                            if (mResponse != null && mResponse.data != null) {

                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addRequest(gsonObjectRequest);
                    break;

                case 35:

                    gsonObjectRequest = new GsonObjectRequest<RisingStarVoteModel>("https://live.events-api.example/api/delegate/v2/favouriteDelegate",
                            getHeaders(), favDelegatePayload(), RisingStarVoteModel.class, new VolleyErrorListener(this, actionID)) {

                        @Override
                        protected void deliverResponse(RisingStarVoteModel response) {

                            // Same logging and hand-off as the detail request, with the favourite
                            // response model.
                            if (mResponse != null && mResponse.data != null) {

                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                            updateUi(true, actionID, response);
                        }
                    };

                    RequestManager.addRequest(gsonObjectRequest);
                    break;
            }
        }
    }

    /**
     * Common completion point: it always removes the progress dialog first. It then rejects error
     * strings, anything that is not a BaseModel, and a BaseModel whose status is false. Only after
     * that does it run the per-action handling, which also checks the nested response status.
     */
    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {

        removeProgressDialog();

        // A failed call that delivers a String gets the generic API error; any other non-BaseModel
        // object, including null, falls to the next branch.
        if (!status && serviceResponse instanceof String) {

            showApiStringError();
            return;
        } else if (!(serviceResponse instanceof BaseModel)) {

            showBaseModelInstanceError();
            return;
        } else if (serviceResponse instanceof BaseModel && !((BaseModel) serviceResponse).getStatus()) {

            showBaseModelStatusError(serviceResponse);
            Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResponse).getMessage());
            return;
        }

        switch (action) {

            case 17:

                ConnectDetailModel mDelegateDetailModel = (ConnectDetailModel) serviceResponse;
                if (!mDelegateDetailModel.getResponse().getStatus()) {

                    showBaseResponseStatusError(mDelegateDetailModel.getResponse());
                    return;
                }

                // Stored before setUIData, which reads only this field.
                mConnectListData = mDelegateDetailModel.getResponse().getData();
                setUIData();
                break;

            case 35:

                final RisingStarVoteModel risingStarVoteModel = (RisingStarVoteModel) serviceResponse;
                if (!risingStarVoteModel.getResponse().getStatus()) {

                    showBaseResponseStatusError(risingStarVoteModel.getResponse());
                    return;
                }

                // The click listener is empty, so the alert serves only to show the server's
                // message.
                GardeDexUtil.showAlertMsg(this, risingStarVoteModel.getResponse().getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // mark as favourite so the favourite button gets dimmed
                mConnectListData.setIsFavourite(1);

                // With the flag just set to 1, this always takes the dimming branch, so onClick
                // ignores further favourite taps.
                if(mConnectListData.getIsFavourite() > 0){
                    mTextFavourite.setAlpha(0.5f);
                }else{
                    mTextFavourite.setAlpha(1.0f);
                }

                break;
        }
    }
}
