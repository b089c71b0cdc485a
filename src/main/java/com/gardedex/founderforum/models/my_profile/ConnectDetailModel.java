/*
 * Gson mapping for a connection detail reply. The "response" object is parsed into a
 * ConnectDetailResponse, which wraps one ConnectListData profile.
 */
package com.gardedex.founderforum.models.my_profile;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Turns off lint's ParcelCreator check, since no CREATOR is declared here.
 */
@SuppressLint("ParcelCreator")
public class ConnectDetailModel extends BaseModel {
    /**
     * Stays null when the JSON lacks "response".
     */
    @SerializedName("response")
    @Expose
    private ConnectDetailResponse response;

    public ConnectDetailResponse getResponse() {
        return response;
    }

    public void setResponse(ConnectDetailResponse response) {
        this.response = response;
    }
}
