/*
 * Shows a settings screen of four switches, each set in onCreate from the shared preferences group
 * spf_user_data before any listener is attached, so setting them fires no action. The beacon
 * switch saves its preference directly, the privacy and logout switches first ask for confirmation
 * in a dialog, and the chat switch asks for nothing. A confirmed privacy change (action 20) or a
 * chat sign-up (action 27) goes through getData, which posts JSON to the server, and each reply
 * lands in updateUi, which stores the result on success or calls resetSwitch on failure. When code
 * moves a switch back, it first clears a doShow flag so the listener skips its dialog once, and
 * the listener then sets the flag again.
 */
package com.gardedex.founderforum.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.settings.ConnectDetailModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends FFBaseActivity{

    private View mLineChatSetting;
    private RelativeLayout mLayoutChat;
    private ToggleButton mToggleParticipation;
    private ToggleButton mToggleBeacon;
    private ToggleButton mToggleChat;
    /**
     * Privacy value last loaded from preferences or confirmed by the server; cancel and failed
     * requests move the switch back to it.
     */
    boolean isInitialPrivacyChecked;
    String TAG = getClass().getSimpleName();
    /**
     * Privacy value the user picked; delegateDetailPayload sends it, and it is saved only after a
     * successful reply.
     */
    boolean isCurrPrivacySettingChecked;
    boolean isCurrLogoutSettingChecked;
    /**
     * Cleared just before code moves the privacy switch, so its listener skips the dialog for that
     * one change and then sets this back to true.
     */
    boolean doShowPrivacyConfirmationPopUp = true;
    /**
     * Same role as doShowPrivacyConfirmationPopUp, for the logout switch.
     */
    boolean doShowLogoutConfirmationPopUp = true;
    private ToggleButton mToggleLogout;
    /**
     * Last parsed reply from either server action.
     */
    ConnectDetailModel mDelegateDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        addToolbar(true, true, "");

        mLineChatSetting = findViewById(R.id.line_chat_setting);
        mLayoutChat = (RelativeLayout) findViewById(R.id.relative_chat_setting);
        mToggleParticipation = (ToggleButton) findViewById(R.id.toggle_participation);
        mToggleBeacon = (ToggleButton) findViewById(R.id.toggle_ibeacon);
        mToggleChat = (ToggleButton) findViewById(R.id.toggle_chat);
        mToggleLogout = (ToggleButton) findViewById(R.id.toggle_logout);

        // Logout has no stored value and always starts off.
        mToggleLogout.setChecked(false);
        // Defaults to true, so participation is shown when nothing is saved yet.
        isInitialPrivacyChecked = SharedPrefsUtils.getSharedPrefBoolean(SettingActivity.this, "spf_user_data", "is_show_participation_icon", true);
        Log.e(TAG,"IS_SHOW_PARTICIPATION_ICON => "+isInitialPrivacyChecked);
         if (isInitialPrivacyChecked){
             mToggleParticipation.setChecked(true);
         }
        else{
             mToggleParticipation.setChecked(false);
         }
        boolean isBeaconCheck = SharedPrefsUtils.getSharedPrefBoolean(SettingActivity.this, "spf_user_data", "proximity_notification", true);
        Log.e(TAG,"PROXIMITY_NOTIFICATION => "+isBeaconCheck);
        if (isBeaconCheck){
            mToggleBeacon.setChecked(true);
        }
        else{
            mToggleBeacon.setChecked(false);
        }

        // A non-empty chat_id, as stored by updateUi after action 27, hides the chat row and its
        // divider and leaves the switch on; an empty one shows them with the switch off.
        String chatID = SharedPrefsUtils.getSharedPrefString(SettingActivity.this, "spf_user_data", "chat_id", "");
        Log.e(TAG,"isChatCheck => "+chatID);
        if (!StringUtils.isNullOrEmpty(chatID)){
            mLayoutChat.setVisibility(View.GONE);
            mToggleChat.setChecked(true);
            mLineChatSetting.setVisibility(View.GONE);
        }
        else {
            mLayoutChat.setVisibility(View.VISIBLE);
            mLineChatSetting.setVisibility(View.VISIBLE);
            mToggleChat.setChecked(false);
        }

        // A user change records the new value and shows the confirmation dialog; a change made by
        // setPrivacySwitchToInitialState arrives with the flag cleared and skips it.
        mToggleParticipation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (doShowPrivacyConfirmationPopUp) {
                    if (isChecked){
                        isCurrPrivacySettingChecked =true;
                        Log.e(TAG,"isCurrPrivacySettingChecked => "+isChecked);
                        AlertDialog diaBox = PrivacyConfirmationBox();
                        diaBox.show();
                    }
                    else {
                        isCurrPrivacySettingChecked = false;
                        Log.e(TAG,"isCurrPrivacySettingChecked => "+isChecked);
                        AlertDialog diaBox = PrivacyConfirmationBox();
                        diaBox.show();
                    }

                }
                // Set again after any change, so the next user tap asks for confirmation again.
                doShowPrivacyConfirmationPopUp = true;
            }
        });

        mToggleBeacon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e(TAG, "PROXIMITY_NOTIFICATION onCheckedChanged=> " + isChecked);
                mToggleBeacon.setChecked(isChecked);
                // Saved locally at once, with no dialog and no server call.
                SharedPrefsUtils.setSharedPrefBoolean(SettingActivity.this, "spf_user_data", "proximity_notification", isChecked);
            }
        });


        mToggleChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.d(TAG,"mToggleChat -- onCheckedChanged--->"+isChecked);
                // Only turning chat on starts registration; turning it off, including the reset
                // after a failed request, sends nothing.
                if (isChecked){
                    getData(27);
                }
            }
        });

        // Same confirm-then-act pattern as the privacy switch, driven by
        // doShowLogoutConfirmationPopUp.
        mToggleLogout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (doShowLogoutConfirmationPopUp) {
                    if (isChecked){
                        isCurrLogoutSettingChecked =true;
                        Log.e(TAG,"isCurrLogoutSettingChecked => "+isChecked);
                        AlertDialog diaBox = logoutConfirmationBox();
                        diaBox.show();
                    }
                    else {
                        isCurrLogoutSettingChecked = false;
                        Log.e(TAG,"isCurrLogoutSettingChecked => "+isChecked);
                        AlertDialog diaBox = logoutConfirmationBox();
                        diaBox.show();
                    }

                }
                doShowLogoutConfirmationPopUp = true;
            }
        });
    }

    /*
  Method to create privacy change confirmation dialog box
   */
    private AlertDialog PrivacyConfirmationBox() {
        // Non-cancelable, so back or an outside touch cannot close it and one of the two buttons
        // always decides what happens to the switch.
        AlertDialog.Builder myQuittingDialogBox = new AlertDialog.Builder(this);
        myQuittingDialogBox.setTitle(getResources().getString(R.string.app_name));
        myQuittingDialogBox.setMessage(getResources().getString(R.string.do_you_want_change_privacy))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                // The switch stays at its new position until updateUi either saves
                                // the value or calls resetSwitch.
                                getData(20);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                setPrivacySwitchToInitialState();
                                dialog.dismiss();
                            }
                        });
        return myQuittingDialogBox.create();
    }

    //when cancel button pressed this method will reset the privacy switch to its initial state
    private void setPrivacySwitchToInitialState() {
        doShowPrivacyConfirmationPopUp = false;
        // This fires the listener whenever the state changes, and the cleared flag makes it skip
        // the dialog. Example: saved value true, user turns it off and cancels, and the switch
        // goes back to on without a second prompt.
        mToggleParticipation.setChecked(isInitialPrivacyChecked);
    }

    private AlertDialog logoutConfirmationBox() {
        AlertDialog.Builder myQuittingDialogBox = new AlertDialog.Builder(this);
        myQuittingDialogBox.setTitle(getResources().getString(R.string.app_name));
        myQuittingDialogBox.setMessage(getResources().getString(R.string.logout_msg))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                // On OK the switch is left on and control passes to
                                // GardeDexUtil.goToSignIn.
                                GardeDexUtil.goToSignIn(SettingActivity.this);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                setLogoutSwitchToInitialState();
                                dialog.dismiss();
                            }
                        });
        return myQuittingDialogBox.create();
    }

    // A failed request puts back the switch that sent it: privacy (20) to its saved state, chat
    // (27) to off.
    private void resetSwitch(int action) {
        if (action == 20) {
            setPrivacySwitchToInitialState();
        } else {
            mToggleChat.setChecked(false);
        }
    }

    private void setLogoutSwitchToInitialState() {
        doShowLogoutConfirmationPopUp = false;
        // Off is the only starting state for logout, so cancel always returns here.
        mToggleLogout.setChecked(false);
    }

    // get json data of edit profile api
    private String delegateDetailPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Example body for turning participation off: conference_id "2", the stored
            // delegate_id and show_participation 0.
            jsonObject.put("conference_id", "2");
            // Delegate id defaults to 0 when none is stored.
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(SettingActivity.this, "spf_user_data", "spk_delegate_id", 0));
            if (isCurrPrivacySettingChecked){
               jsonObject.put("show_participation",1);
            }
            else {
                jsonObject.put("show_participation",0);
            }

            Log.d(TAG, "delegateDetailPayload -- reuqest api data-->>" + jsonObject.toString()+"=="+isCurrPrivacySettingChecked);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // On a JSONException the object built so far is still returned.
        return jsonObject.toString();
    }



    // get json data of register chat user api
    private String registerChatUserPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same identity fields as delegateDetailPayload, with no setting value.
            jsonObject.put("conference_id", "2");
            jsonObject.put("delegate_id", SharedPrefsUtils.getSharedPrefInt(SettingActivity.this, "spf_user_data", "spk_delegate_id", 0));
            Log.d(TAG, "registerChatUserPayload -- reuqest api data-->>" + jsonObject.toString());
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * method to initiate http request
     */
    @Override
    public void getData(int actionID) {
        //check internet connection
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            // Without a network the method returns before the progress dialog is shown, so
            // updateUi is not called for this attempt.
            showAlert(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.error_internet));
            return;
        }
        // The progress dialog is removed at the start of updateUi.
        showProgressDialog(getResources().getString(R.string.loading));
        switch(actionID){
            case 20:
                // Errors go to a VolleyErrorListener holding the same action ID; deliverResponse
                // passes the parsed model to updateUi with status false, and updateUi then judges
                // success from the model itself.
                RequestManager.addRequest(new GsonObjectRequest<ConnectDetailModel>("https://live.conference.example/api/delegate/v2/editProfile", getHeaders(),
                        delegateDetailPayload(), ConnectDetailModel.class,
                        new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(
                            ConnectDetailModel response) {
                        // Logs the raw reply body as text, but only when the response and its
                        // bytes are present.
                        if (mResponse != null && mResponse.data != null) {
                            String data = new String(mResponse.data);
                            Log.d(TAG, "response- " + data);
                        }
                        updateUi(false, actionID, response);
                    }
                });
                break;

            case 27:
                RequestManager.addRequest(new GsonObjectRequest<ConnectDetailModel>("https://live.conference.example/api/delegate/v2/registerChatUser", getHeaders(),
                        registerChatUserPayload(), ConnectDetailModel.class,
                        new VolleyErrorListener(this, actionID)) {
                    @Override
                    protected void deliverResponse(
                            ConnectDetailModel response) {
                        // the body carries chat credentials, so only its size is logged
                        if (mResponse != null && mResponse.data != null) {
                            Log.d(TAG, "response- " + mResponse.data.length + " bytes");
                        }
                        updateUi(false, actionID, response);
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    public void updateUi(boolean status, int action, Object serviceResonse) {
        // Runs first, so every exit below, whether success or error, clears the loading dialog.
        removeProgressDialog();
        // The first three checks handle transport-level failures for both actions; each also
        // puts back the switch of the action that was sent.
        if (!status && serviceResonse instanceof String) {
            // Means api returned an error string
            showApiStringError();
            resetSwitch(action);
            return;
        }else if(!(serviceResonse instanceof BaseModel)){
            // Means api is not sending expected response
            showBaseModelInstanceError();
            resetSwitch(action);
            return;
        }else if(serviceResonse instanceof BaseModel){
            // Means any other ActivityError found in base
            if (!((BaseModel) serviceResonse).getStatus()){
                showBaseModelStatusError(serviceResonse);

                Log.e(TAG, "ServiceErr->" + ((BaseModel) serviceResonse).getMessage());

                resetSwitch(action);
                return;
            }
        }
        // From here the reply is a BaseModel whose own status is true; each action then also
        // checks the nested response status.
        switch(action){

            case 20:
                // The cast relies on getData parsing both actions as ConnectDetailModel.
                mDelegateDetailModel = (ConnectDetailModel)serviceResonse;
                if (!mDelegateDetailModel.getResponse().getStatus()) {
                    // Means any other ActivityError found in base
                    showBaseResponseStatusError(mDelegateDetailModel.getResponse());
                    resetSwitch(action);
                    return;
                }
                // Save first, then move the baseline, so a later cancel returns to the newly saved
                // value. Example: saved value true, user turns it off and confirms, server
                // succeeds, and both the preference and isInitialPrivacyChecked become false.
                SharedPrefsUtils.setSharedPrefBoolean(SettingActivity.this, "spf_user_data", "is_show_participation_icon", isCurrPrivacySettingChecked);
                isInitialPrivacyChecked = isCurrPrivacySettingChecked;
                break;
            case 27:
                mDelegateDetailModel = (ConnectDetailModel)serviceResonse;
                if (!mDelegateDetailModel.getResponse().getStatus()) {
                    // Means any other ActivityError found in base
                    showBaseResponseStatusError(mDelegateDetailModel.getResponse());
                    resetSwitch(action);
                    return;
                }
                // Storing chat_id makes onCreate hide the chat row on later visits; login and
                // password go into the same preference group.
                SharedPrefsUtils.setSharedPrefString(SettingActivity.this, "spf_user_data", "chat_id", String.valueOf(mDelegateDetailModel.getResponse().getData().getChatId()));
                SharedPrefsUtils.setSharedPrefString(SettingActivity.this, "spf_user_data", "chat_login", String.valueOf(mDelegateDetailModel.getResponse().getData().getChatLogin()));
                SharedPrefsUtils.setSharedPrefString(SettingActivity.this, "spf_user_data", "chat_password", String.valueOf(mDelegateDetailModel.getResponse().getData().getChatPassword()));
                // Hidden now as well, to match what onCreate shows when chat_id is set; the switch
                // stays on.
                mLayoutChat.setVisibility(View.GONE);
                mLineChatSetting.setVisibility(View.GONE);
                showAlert(mDelegateDetailModel.getResponse().getMessage());
                break;

            default:
                break;
        }
    }

}
