package com.gardedex.founderforum.utils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gardedex.founderforum.ui.activity.FFBaseActivity;

/**
 * Hands a failed request back to its screen as updateUi(false, actionID, errorText).
 */
public class VolleyErrorListener implements Response.ErrorListener {

    private String TAG = "VolleyErrorListener";
    private FFBaseActivity mActivity;
    private int mActionID;

    public VolleyErrorListener(FFBaseActivity activity, int actionID) {
        mActivity = activity;
        mActionID = actionID;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // toString is never null: the error's class name, then its message if any.
        String errorText = error.toString();
        if (error.networkResponse != null && error.networkResponse.data != null) {
            errorText = new String(error.networkResponse.data);
        }
        Log.d(TAG, "onErrorResponse--" + mActionID + "-->" + errorText);
        mActivity.updateUi(false, mActionID, errorText);
    }
}
