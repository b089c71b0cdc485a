package com.gardedex.founderforum.models.connect_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Top-level wrapper for the connect detail reply. Gson places the JSON object under "response"
 * into a ConnectDetailResponse, and the lint suppression covers this class declaring no CREATOR of
 * its own.
 */
@SuppressLint("ParcelCreator")
public class ConnectDetailModel extends BaseModel {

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
