/*
 * Gson wrapper for one connection's detail: "response" becomes a ConnectDetailResponse whose data
 * is a single ConnectListData record, which can then be parcelled on its own.
 */
package com.gardedex.founderforum.models.settings;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class ConnectDetailModel extends BaseModel {


    @Expose
    @SerializedName("response")
    private ConnectDetailResponse response;

    public ConnectDetailResponse getResponse() {
        return response;
    }

    public void setResponse(ConnectDetailResponse response) {
        this.response = response;
    }
}
