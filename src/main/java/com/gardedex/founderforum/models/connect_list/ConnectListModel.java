package com.gardedex.founderforum.models.connect_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Top-level wrapper for the connect list reply. Gson places the JSON object under "response" into
 * a ConnectListResponse, and the lint suppression covers this class having no CREATOR of its own.
 */
@SuppressLint("ParcelCreator")
public class ConnectListModel extends BaseModel {
    @SerializedName("response")
    @Expose
    private ConnectListResponse response;

    public ConnectListResponse getResponse() {
        return response;
    }

    public void setResponse(ConnectListResponse response) {
        this.response = response;
    }
}
