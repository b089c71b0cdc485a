/*
 * Gson wrapper for the sponsor list reply: the JSON "response" key becomes a SponsorListResponse
 * holding the list of entries, and the field stays null when the key is missing.
 */
package com.gardedex.founderforum.models.rising_star_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class SponsorListModel extends BaseModel {


    @Expose
    @SerializedName("response")
    private SponsorListResponse response;

    public SponsorListResponse getResponse() {
        return response;
    }

    public void setResponse(SponsorListResponse response) {
        this.response = response;
    }

}
