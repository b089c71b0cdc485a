/*
 * Top-level Gson wrapper for a sponsor list reply, which maps the JSON "response" object to a
 * SponsorListResponse.
 */
package com.gardedex.founderforum.models.sponsor_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Silences Android lint's ParcelCreator check; this class declares no CREATOR field of its own.
 */
@SuppressLint("ParcelCreator")
public class SponsorListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SponsorListResponse response;


    public SponsorListResponse getResponse() {
        return response;
    }

    public void setResponse(SponsorListResponse response) {
        this.response = response;
    }
}
