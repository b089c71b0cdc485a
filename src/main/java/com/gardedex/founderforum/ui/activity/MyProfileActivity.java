/*
 * Shows the signed-in delegate's own profile and lets the user edit bio, interests and match
 * interests in a modal dialog. getData posts one request per action id: 17 loads the profile and
 * 20 saves edits. Each parsed response goes from deliverResponse into updateUi, which stores it in
 * mDelegateDetailModel and calls setUIData to fill the views. The edit dialog copies the model's
 * master match-interest list and selected ids into the two popup lists, and MatchInterestActivity
 * can replace them through onActivityResult. Done copies the edited text into mBio and mInterests
 * before getData(20) serializes everything, so the dialog only opens after a load has succeeded.
 */
package com.gardedex.founderforum.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.KeypadUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.squareup.picasso.Picasso;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.my_profile.ConnectDetailModel;
import com.gardedex.founderforum.models.my_profile.MatchInterest;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends FFBaseActivity implements View.OnClickListener {

    /**
     * mTextMatchInterestBtn lives inside the edit dialog and is re-bound each time the dialog is
     * built; mImageEvent is bound to a TextView and acts as the sessions link.
     */
    private TextView mTextName, mTextDesignation,mTextUserCompany, mTextBio, mTextInterest, mTextMatchInterest,
            mEditProfile,
            mTextMatchInterestBtn, mImageEvent;
    private ImageView mImageProfile;
    private String TAG = getClass().getSimpleName();
    /**
     * The edit dialog currently open. updateUi for a successful save dismisses it, so after a
     * failed save it stays open with the user's input.
     */
    private Dialog dialog;
    /**
     * The last parsed profile response. It is null until the first load and is replaced by both
     * load and save responses; setUIData, the dialog and the match-interest button all read it.
     */
    private ConnectDetailModel mDelegateDetailModel;
    /**
     * Set from the dialog fields only when Done is tapped, and sent by editProfileSavePayload.
     */
    private String mInterests = "";
    private String mBio = "";
    private View mLayoutMyProfileBtns, mLayoutInterest, mLayoutMatchInterest, mLayoutAttendeeProfileBtns;
    /**
     * Filled by setUIData from the loaded profile and passed to AttendeeParticipationActivity. It
     * stays 0 until a load succeeds.
     */
    private int mDelegateId = 0;
    // matchinterestActivity data
    ArrayList<MatchInterest> allMatchInterestArrayListPopup = new ArrayList<>();
    /**
     * Ids of the chosen match interests, serialized as the save request's match_interest array.
     */
    ArrayList<Integer> selectedMatchInterestArrayListPopup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        addToolbar(true, true, "");

        mLayoutAttendeeProfileBtns = findViewById(R.id.layout_attendee_profile_btns);
        mLayoutMyProfileBtns = findViewById(R.id.layout_my_profile_btns);
        mLayoutInterest = findViewById(R.id.relative_interestedin);
        mLayoutMatchInterest = findViewById(R.id.relative_match_interest);
        // Without extras, or with from_connect false or absent, the screen switches to own-profile
        // mode: attendee buttons hidden, edit buttons and both interest sections shown. With
        // from_connect true, the visibilities are left as the layout defines them.
        if(getIntent().getExtras()!=null){
            boolean isCOmingFromConnect =getIntent().getBooleanExtra("from_connect",false);
            if(!isCOmingFromConnect) {
                mLayoutAttendeeProfileBtns.setVisibility(View.GONE);
                mLayoutMyProfileBtns.setVisibility(View.VISIBLE);
                mLayoutInterest.setVisibility(View.VISIBLE);
                mLayoutMatchInterest.setVisibility(View.VISIBLE);
            }

        }else {
            mLayoutAttendeeProfileBtns.setVisibility(View.GONE);
            mLayoutMyProfileBtns.setVisibility(View.VISIBLE);
            mLayoutInterest.setVisibility(View.VISIBLE);
            mLayoutMatchInterest.setVisibility(View.VISIBLE);
        }

        mTextName = (TextView) findViewById(R.id.text_user_name);
        mTextDesignation = (TextView) findViewById(R.id.text_user_desig);
        mTextUserCompany = (TextView) findViewById(R.id.text_user_company);
        mTextBio = (TextView) findViewById(R.id.text_bio1);
        mTextInterest = (TextView) findViewById(R.id.text_interest1);
        mTextMatchInterest = (TextView) findViewById(R.id.text_match_interest1);
        mImageProfile = (ImageView) findViewById(R.id.image_profile);
        mImageEvent = (TextView) findViewById(R.id.text_my_participation);
        mImageEvent.setText(getString(R.string.sessions));
        mEditProfile = (TextView) findViewById(R.id.text_edit_profile);
        mEditProfile.setOnClickListener(this);
        mImageEvent.setOnClickListener(this);

        // Starts the profile load. The views above must already be bound, because the response
        // handler writes into them.
        getData(17);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_my_participation:
                Intent intent = new Intent(MyProfileActivity.this, AttendeeParticipationActivity.class);
                Log.e(TAG,"mDelegateId Attendee->"+mDelegateId);
                intent.putExtra("delegate_id", mDelegateId);
                startActivity(intent);
                break;


            case R.id.text_edit_profile:
                showEditProfileDialog();
                break;
        }

    }


    /**
     * Body for the load request, carrying only conference_id as the string "2". On a JSONException
     * the trace is printed and whatever was built is still serialized.
     */
    private String editProfileDetailPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("conference_id", "2");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads mBio, mInterests and the selected ids at call time, so Done must set them before
     * getData(20). Example: bio "Hi", interests "AI", ids [3, 7] give
     * {"description":"Hi","interests":"AI","match_interest":[3,7]}.
     */
    private String editProfileSavePayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("description", mBio);
            jsonObject.put("interests", mInterests);
            jsonObject.put("match_interest", new JSONArray(selectedMatchInterestArrayListPopup));

        } catch (JSONException je) {
            je.printStackTrace();
        }
        Log.d(TAG, "editProfileSavePayload -- >" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * With no network it only shows an alert: nothing is queued, no progress dialog appears, and
     * updateUi is not called. Otherwise the progress dialog shown here is removed by updateUi,
     * whether reached through deliverResponse or through VolleyErrorListener with the same action
     * id.
     */
    @Override
    public void getData(int actionID) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            showAlert(getResources().getString(R.string.app_name), getResources().getString(R.string.error_internet));
        } else {
            showProgressDialog(getResources().getString(R.string.loading));
            switch (actionID) {

                case 17: // load profile data
                    // The anonymous subclass overrides deliverResponse to pass the parsed model to
                    // updateUi with status true. The raw body in mResponse is logged only after
                    // the UI update.
                    GsonObjectRequest<ConnectDetailModel> mConnectProfileDetailRequest = new GsonObjectRequest<ConnectDetailModel>("https://api.eventhub.example/api/delegate/v2/getEditProfileData",
                            getHeaders(), editProfileDetailPayload(), ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConnectDetailModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response: " + data);
                            }
                        }
                    };
                    RequestManager.addRequest(mConnectProfileDetailRequest);
                    break;

                case 20: // save profile
                    // Same shape as the load request, but the save payload is built now, at
                    // enqueue time, from the fields Done just set.
                    GsonObjectRequest<ConnectDetailModel> mSaveProfileDetailRequest = new GsonObjectRequest<ConnectDetailModel>("https://api.eventhub.example/api/delegate/v2/editProfile",
                            getHeaders(), editProfileSavePayload(), ConnectDetailModel.class, new VolleyErrorListener(this, actionID)) {
                        @Override
                        protected void deliverResponse(ConnectDetailModel response) {
                            updateUi(true, actionID, response);
                            if (mResponse != null && mResponse.data != null) {
                                String data = new String(mResponse.data);
                                Log.d(TAG, "response- " + data);
                            }
                        }
                    };
                    RequestManager.addRequest(mSaveProfileDetailRequest);

                    break;

            }
        }
    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResponse) {
        removeProgressDialog();
        if (!status && serviceResponse instanceof String) {
            showApiStringError();
        } else if (!(serviceResponse instanceof BaseModel)) {
            showBaseModelInstanceError();
        } else if ((serviceResponse instanceof BaseModel) && !((BaseModel)serviceResponse).getStatus()) {
            showBaseModelStatusError(serviceResponse);
            Log.e(TAG,"ServiceErr->"+((BaseModel)serviceResponse).getMessage());
        } else {
            switch (action) {
                case 17:
                    // setUIData dereferences getResponse().getData(), so a response with a true
                    // status must carry data.
                    mDelegateDetailModel = (ConnectDetailModel) serviceResponse;
                    if (mDelegateDetailModel.getResponse().getStatus()) {
                        setUIData();
                    } else { // status false ...show error msg
                        showBaseResponseStatusError(mDelegateDetailModel.getResponse());
                    }
                    break;

                case 20:
                    // The save response replaces the stored model, and setUIData then redraws the
                    // screen from it as the full profile.
                    mDelegateDetailModel = (ConnectDetailModel) serviceResponse;
                    if (mDelegateDetailModel.getResponse().getStatus()) {
                        // The dialog closes only on a successful save, so on a status error the
                        // user keeps the edited text.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        setUIData();
                    } else { // status false ...show error msg
                        showBaseResponseStatusError(mDelegateDetailModel.getResponse());
                    }
                    break;

            }
        }
    }

    /**
     * Copies the stored model into the views. This requires mDelegateDetailModel with a non-null
     * response and data.
     */
    private void setUIData() {
        //populate text fields
        mDelegateId = mDelegateDetailModel.getResponse().getData().getDelegateId();
        mTextName.setText(mDelegateDetailModel.getResponse().getData().getFirstName() + " " + mDelegateDetailModel.getResponse().getData().getLastName());
        mTextDesignation.setText(mDelegateDetailModel.getResponse().getData().getDesignation());
        mTextUserCompany.setText(mDelegateDetailModel.getResponse().getData().getCompany());
        mTextBio.setText(mDelegateDetailModel.getResponse().getData().getDescription());
        mTextInterest.setText(mDelegateDetailModel.getResponse().getData().getInterests());
        // This interests text is overwritten by setMatchInterestOnText at the end of this method,
        // which writes the joined match-interest names.
        mTextMatchInterest.setText(mDelegateDetailModel.getResponse().getData().getInterests());

        mImageEvent.setVisibility(View.VISIBLE);

        // image
        if (!StringUtils.isNullOrEmpty(mDelegateDetailModel.getResponse().getData().getImage())) {
            Picasso.with(this)
                    .load(mDelegateDetailModel.getResponse().getData().getImage())
                    .error(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .into(mImageProfile);
        }
        setMatchInterestOnText();
    }

    /**
     * Does nothing until a profile with data has been loaded. Each call builds a fresh dialog and
     * rebinds mTextMatchInterestBtn.
     */
    private void showEditProfileDialog() {
        if(mDelegateDetailModel != null && mDelegateDetailModel.getResponse() != null &&
                mDelegateDetailModel.getResponse().getData() !=null) {
            dialog = new Dialog(MyProfileActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_edit_profile);
            dialog.setCanceledOnTouchOutside(false);
            // Together with the key listener below, this means the dialog closes only through
            // Cancel or a successful save.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the back key's release so the dialog stays open. Other keys return
                    // false and get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP
                            && !event.isCanceled()) {
                        // Dont hide Popup..
                        return true;
                    }
                    return false;
                }
            });


            final EditText etBio = (EditText) dialog.findViewById(R.id.et_bio);
            final EditText etInterest = (EditText) dialog.findViewById(R.id.et_interests);

            mTextMatchInterestBtn = (TextView) dialog.findViewById(R.id.text_match_interest_btn);
            TextView textDone = (TextView) dialog.findViewById(R.id.text_done);
            TextView textCancel = (TextView) dialog.findViewById(R.id.text_cancel);

            etBio.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etBio.setRawInputType(InputType.TYPE_CLASS_TEXT);

            // Prefilled from the displayed text views rather than from the model.
            etBio.setText(mTextBio.getText().toString());
            etInterest.setText(mTextInterest.getText().toString());

            // Both popup lists are rebuilt from the model on every open, so selections made and
            // then cancelled are discarded.
            allMatchInterestArrayListPopup.clear();
            selectedMatchInterestArrayListPopup.clear();
            allMatchInterestArrayListPopup.addAll(mDelegateDetailModel.getResponse().getData().getMaster().getMatchInterest());
            selectedMatchInterestArrayListPopup.addAll(mDelegateDetailModel.getResponse().getData().getMatchInterest());

            // Flags each master entry whose id is in the selected ids. Example: master ids [1, 2,
            // 3] with selected [2] flags only id 2.
            for (MatchInterest matchInterest : allMatchInterestArrayListPopup) {
                if (selectedMatchInterestArrayListPopup.indexOf(matchInterest.getId()) != -1) {
                    matchInterest.setSelected(true);
                }
            }
            setMatchInterestOnBtn();

            etBio.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Masking keeps only the action bits before comparing. Returning true consumes
                    // every editor action, not just Done.
                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_DONE:
                            KeypadUtils.hideSoftKeypad(MyProfileActivity.this, etBio);
                            break;
                    }
                    return true;
                }
            });

            etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    switch (actionId & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_DONE:

                            KeypadUtils.hideSoftKeypad(MyProfileActivity.this, etInterest);
                            break;
                    }
                    return true;
                }
            });

            textDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Values are trimmed before the save request is built; the dialog stays up
                    // until updateUi reports success.
                    KeypadUtils.hideSoftKeypad(MyProfileActivity.this, etInterest);
                    mInterests = etInterest.getText().toString().trim();
                    mBio = etBio.getText().toString().trim();
                    getData(20);
                }
            });

            textCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            mTextMatchInterestBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the selection screen only when the master list has at least one
                    // interest.
                    if (mDelegateDetailModel != null && mDelegateDetailModel.getResponse().getData()
                            != null && mDelegateDetailModel.getResponse().getData().getMaster() != null && !mDelegateDetailModel.getResponse().getData().getMaster().getMatchInterest().isEmpty()) {

                        Intent intent_match_interest = new Intent(MyProfileActivity.this, MatchInterestActivity.class);
                        intent_match_interest.putParcelableArrayListExtra("match_interest_data", allMatchInterestArrayListPopup);
                        // 117 is the request code that onActivityResult matches.
                        startActivityForResult(intent_match_interest, 117);
                    }
                }
            });

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // The dialog is 100 pixels narrower than the screen; for example, 1080 px gives 980
            // px.
            lp.width = getScreenWidth() - 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            dialog.show();
        }
    }

    /**
     * Uses the system Resources, so this returns the full display width in pixels, not this
     * window's width.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null Intent are checked; resultCode is not.
        if (117 == requestCode && data != null) {
            // get data from Selection page and populate list
            allMatchInterestArrayListPopup.clear();
            selectedMatchInterestArrayListPopup.clear();
            // The returned list replaces the popup list, and the selected ids are rebuilt from its
            // flags. For example, [1 selected, 2 not, 3 selected] gives [1, 3]. The model and main
            // screen change only after a save.
            allMatchInterestArrayListPopup = data.getParcelableArrayListExtra("match_interest_data");
            for (MatchInterest matchInterest : allMatchInterestArrayListPopup) {
                Log.d(TAG, "onActivityResult--> " + matchInterest.getId() + "--" + matchInterest.getName() + "--" + matchInterest.isSelected());
                if (matchInterest.isSelected()) {
                    selectedMatchInterestArrayListPopup.add(matchInterest.getId());
                }
            }
            setMatchInterestOnBtn();
        }
    }

    /**
     * Joins, in master-list order, the names whose ids appear in the loaded profile's selected
     * ids. For example, master [1 Funding, 2 Hiring] with ids [2] gives "Hiring"; no matches give
     * an empty text.
     */
    private void setMatchInterestOnText() {
        /*
        get all ids,
        show names comma separated
         */
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (Integer intVal : mDelegateDetailModel.getResponse().getData().getMatchInterest()) {
            Log.d(TAG, "selected ids -- >" + intVal);
        }

        for (MatchInterest matchInterest : mDelegateDetailModel.getResponse().getData().getMaster().getMatchInterest()) {
            if (mDelegateDetailModel.getResponse().getData().getMatchInterest().indexOf(matchInterest.getId()) != -1) {
                Log.d(TAG, "setMatchInterestOnBtnAndText--->" + matchInterest.getName() + "==" + matchInterest.getId());
                stringArrayList.add(matchInterest.getName());
            }
        }
        if (stringArrayList.isEmpty()) {
            mTextMatchInterest.setText("");
        } else {
            String matchInterestString = TextUtils.join(", ", stringArrayList);
            mTextMatchInterest.setText(matchInterestString);
        }
    }

    /**
     * Same join as setMatchInterestOnText, but over the popup lists, and with no matches it falls
     * back to the match_interest string. mTextMatchInterestBtn must already be bound by
     * showEditProfileDialog.
     */
    private void setMatchInterestOnBtn() {
        /*
        get all ids,
        show names comma separated
         */
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (Integer intVal : selectedMatchInterestArrayListPopup) {
            Log.d(TAG, "selected ids -- >" + intVal);
        }

        for (MatchInterest matchInterest : allMatchInterestArrayListPopup) {
            if (selectedMatchInterestArrayListPopup.indexOf(matchInterest.getId()) != -1) {
                Log.d(TAG, "setMatchInterestOnBtnAndText--->" + matchInterest.getName() + "==" + matchInterest.getId());
                stringArrayList.add(matchInterest.getName());
            }
        }
        if (stringArrayList.isEmpty()) {
            mTextMatchInterestBtn.setText(getString(R.string.match_interest));
        } else {
            String macthInterestString = TextUtils.join(", ", stringArrayList);
            mTextMatchInterestBtn.setText(macthInterestString);
        }
    }
}
