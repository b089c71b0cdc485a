/*
 * Gson wrapper for a session registration reply: "response" becomes a SessionRegistrationResponse.
 * Its data object has no fields, so callers can use only the inherited BaseResponse part and
 * whether data is present.
 */
package com.gardedex.founderforum.models.session_registration;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class SessionRegistrationModel extends BaseModel {


    @Expose
    @SerializedName("response")
    private SessionRegistrationResponse response;

    public SessionRegistrationResponse getResponse() {
        return response;
    }

    public void setResponse(SessionRegistrationResponse response) {
        this.response = response;
    }
}
