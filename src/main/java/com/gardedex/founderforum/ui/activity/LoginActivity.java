/*
 * Signs a delegate in with a key the user types and stores the session data that comes back.
 * Submit checks the key and calls getData(1), which posts the JSON from loginViaKeyPayload and
 * passes the reply to updateUi. updateUi checks the reply at several levels. It then writes the
 * token, ids, chat and beacon settings to shared preferences and the login data to "login_file",
 * and opens the onboarding or home screen before finishing.
 */
package com.gardedex.founderforum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.pelvarel.utils.ConnectivityUtils;
import com.pelvarel.utils.StringUtils;
import com.pelvarel.utils.ToastUtils;
import com.pelvarel.volley.ext.GsonObjectRequest;
import com.pelvarel.volley.ext.RequestManager;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.models.BaseModel;
import com.gardedex.founderforum.models.login.LoginModel;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.gardedex.founderforum.utils.VolleyErrorListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FFBaseActivity implements View.OnClickListener{
	EditText mEtLoginKey;
	TextView mTextSubmit;
	LoginModel mLoginModel;
	private String TAG = getClass().getSimpleName();
	/**
	 * Push channel id read while the payload is built; it is sent only when non-empty.
	 */
	String mPushChannelID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		addToolbar(false, false,"");
		mEtLoginKey 		= (EditText) findViewById(R.id.et_login_key);
		mTextSubmit 		= (TextView) findViewById(R.id.btn_submit);
		mTextSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_submit:
			// The check runs on the trimmed text, as the payload sends it, so a key of only spaces
			// gets the hint too.
			if(StringUtils.isNullOrEmpty(mEtLoginKey.getText().toString().trim())){	
				ToastUtils.showToast(this, getResources().getString(R.string.login_hint));
			}
			else{
				getData(1);
			}
			break;
		}
	}

	/**
	 * Json payload for login via key api
	 */
	private  String loginViaKeyPayload()
	{
		// Builds the body from a fixed conference id sent as the string "2", the trimmed key and
		// the device type. device_token and ua_apid are added only when their stored values are
		// non-empty, so neither is sent when nothing is stored. On a JSONException the stack trace
		// is printed and the fields added so far are still returned.
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("conference_id", "2");
			jsonObject.put("key", mEtLoginKey.getText().toString().trim());
			jsonObject.put("device_type", "android");
			String regToken = SharedPrefsUtils.getSharedPrefString(this, "spf_ua_data", "registration_token", "");
			if (!StringUtils.isNullOrEmpty(regToken))
			jsonObject.put("device_token", regToken);

			mPushChannelID = SharedPrefsUtils.getSharedPrefString(this, "spf_ua_data", "channel_id", "");
			if (!StringUtils.isNullOrEmpty(mPushChannelID))
				jsonObject.put("ua_apid", mPushChannelID);
		}
		catch(JSONException je)
		{
			je.printStackTrace();
		}
		return jsonObject.toString();
	}

	
	@SuppressWarnings("rawtypes")
	@Override
	public void getData(final int actionID)
	{
		// Without a network the user gets an alert and no request is made, so no progress dialog
		// is opened.
		if (!ConnectivityUtils.isNetworkEnabled(this))
		{
			showAlert(getResources().getString(R.string.app_name),
					getResources().getString(R.string.error_internet));
		}
		else 
		{
			// updateUi removes this dialog as its first step when a response is delivered.
			showProgressDialog(getResources().getString(R.string.loading));
			GsonObjectRequest request = null;
			switch (actionID)
			{
			case 1:
				// Only action 1 is handled; any other id leaves the request null and nothing is
				// queued. The error listener receives the same actionID.
				request = new GsonObjectRequest<LoginModel>("https://api.conference-app.example/api/delegate/v2/login", getHeaders(), loginViaKeyPayload(),
						LoginModel.class, new VolleyErrorListener(this,actionID))
				{
					@Override
					protected void deliverResponse(LoginModel response) {
						// Responses delivered here reach updateUi with dataFlag true; the reply's
						// status is judged there, not here.
						updateUi(true, actionID, response);
						if(this.mResponse != null && this.mResponse.data != null )
						{
							Log.d(TAG, "response length: "+ this.mResponse.data.length);	
						}
					};
				};
				break;
			}
			if(request != null)
				RequestManager.addRequest(request);
		}
	}


	@Override
	public void updateUi(boolean dataFlag, int action, Object obj)
	{
		// Checks run in order: an error string when dataFlag is false, then an object that is not
		// a BaseModel, then a BaseModel whose status is false. Only after these does the action's
		// own handling run, which checks the nested response status again.
		removeProgressDialog();
		if(!dataFlag && obj instanceof String)
		{
			showApiStringError();
		}
		else if(!(obj instanceof BaseModel))
		{
			showBaseModelInstanceError();
		}
		else if(obj instanceof BaseModel && !((BaseModel)obj).getStatus())
		{
			showBaseModelStatusError(obj);
			Log.e(TAG, "ServiceErr->"+((BaseModel)obj).getMessage());
		}
		else
		{
			switch(action)
			{

			case 1:
				mLoginModel = (LoginModel) obj;
				if (!mLoginModel.getResponse().getStatus())
				{
					showBaseResponseStatusError(mLoginModel.getResponse());
					return;
				}
				// The token is stored with a "Bearer " prefix, so "abc" is saved as "Bearer abc".
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "spk_api_token", "Bearer " + mLoginModel.getResponse().getData().getApiToken());
				SharedPrefsUtils.setSharedPrefInt(this, "spf_user_data", "spk_delegate_id", mLoginModel.getResponse().getData().getId());
				SharedPrefsUtils.setSharedPrefInt(this, "spf_user_data", "grip_thing_id", mLoginModel.getResponse().getData().getGripThingId());
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "chat_id", mLoginModel.getResponse().getData().getChatId());
				
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "chat_login", mLoginModel.getResponse().getData().getChatLogin());
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "chat_password", mLoginModel.getResponse().getData().getChatPassword());
				// First and last names are joined by one space; a null part would be stored as the
				// text "null".
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "user_name", mLoginModel.getResponse().getData().getFirstName()+" "+mLoginModel.getResponse().getData().getLastName());
				SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "spk_beacon_major", mLoginModel.getResponse().getData().getBeaconMajor());
				SharedPrefsUtils.setSharedPrefString(this, "spf_config_data", "spk_beacon_uuid", mLoginModel.getResponse().getData().getBeaconUuid());
				// Only the value 1 turns the participation icon on; 0 or any other value turns it
				// off.
				if(mLoginModel.getResponse().getData().getShowParticipation() == 1){
					SharedPrefsUtils.setSharedPrefBoolean(this, "spf_user_data", "is_show_participation_icon", true);
				}else{
					SharedPrefsUtils.setSharedPrefBoolean(this, "spf_user_data", "is_show_participation_icon", false);
				}
				Log.d(TAG, "LOGIN-->"+mLoginModel.getResponse().getData().getIsTokenSaved()+ "--" +mLoginModel.getResponse().getData().getUaApId());
				SharedPrefsUtils.setSharedPrefInt(this, "spf_user_data", "is_token_saved", mLoginModel.getResponse().getData().getIsTokenSaved());
				SharedPrefsUtils.setSharedPrefString(this, "spf_user_data", "type", mLoginModel.getResponse().getData().getType());
				SharedPrefsUtils.setSharedPrefString(this, "spf_ua_data", "server_channel_id", mLoginModel.getResponse().getData().getUaApId());
				// Overwrites the stored registration token with the server's, so the next login
				// payload sends the server's value as device_token.
				SharedPrefsUtils.setSharedPrefString(this, "spf_ua_data", "registration_token", mLoginModel.getResponse().getData().getToken());
				// Runs after mLoginModel is set above, because it serializes that model's data.
				saveLoginDataInFile();
				// An empty or missing onboarding image URL opens onboarding. A value equal to the
				// no_data_found string, ignoring case, goes straight home, and any other value
				// also opens onboarding.
				String onBoardImg 			= SharedPrefsUtils.getSharedPrefString(this, "spf_config_data", "onboard_image_url", "");
				if (StringUtils.isNullOrEmpty(onBoardImg)){
					startActivity(new Intent(this, OnBoardActivity.class));
				}else{
					if (onBoardImg.equalsIgnoreCase(getString(R.string.no_data_found))){
						startActivity(new Intent(this, HomeActivity.class));
					}else{
						startActivity(new Intent(this, OnBoardActivity.class));
					}
				}
				((FFApplication)getApplication()).logUser();
				// Finishing removes the login screen from the back stack, so pressing back on the
				// next screen does not return here.
				finish();

				break;
			}
		}
	}

	/**
	 * Store login data in to a file
	 */
	private void saveLoginDataInFile(){
		// Writes the login data as JSON to "login_file". A JsonSyntaxException has its stack trace
		// printed and leaves the file unwritten.
		Gson gSon = new Gson();
		try{
			String json = gSon.toJson(mLoginModel.getResponse().getData());
			GardeDexUtil.writeToFile(this, json,"login_file");
		}catch(JsonSyntaxException e){
			e.printStackTrace();
		}
	}

}
