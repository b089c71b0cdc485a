/*
 * Top level of the login reply: status and message from BaseModel plus the "response" object with
 * the delegate; lint's CREATOR check is silenced.
 */
package com.gardedex.founderforum.models.login;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class LoginModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private LoginResponse response;

    public LoginResponse getResponse() {
        return response;
    }
}
