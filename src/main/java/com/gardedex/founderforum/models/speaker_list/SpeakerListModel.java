/*
 * Top-level Gson wrapper for a speaker list reply, which maps the JSON "response" object to a
 * SpeakerListResponse.
 */
package com.gardedex.founderforum.models.speaker_list;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Silences Android lint's ParcelCreator check; this class declares no CREATOR field of its own.
 */
@SuppressLint("ParcelCreator")
public class SpeakerListModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SpeakerListResponse response;


    public SpeakerListResponse getResponse() {
        return response;
    }

    public void setResponse(SpeakerListResponse response) {
        this.response = response;
    }
}
