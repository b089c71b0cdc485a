/*
 * Top-level Gson wrapper for a version reply, which maps the JSON "response" object to a
 * VersionResponse holding the per-section numbers.
 */
package com.gardedex.founderforum.models.version;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Silences Android lint's ParcelCreator check; this class declares no CREATOR field of its own.
 */
@SuppressLint("ParcelCreator")
public class VersionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private VersionResponse response;


    public VersionResponse getResponse() {
        return response;
    }

    public void setResponse(VersionResponse response) {
        this.response = response;
    }
}
