/*
 * Gson mapping for a hall beacon reply. The JSON object under the "response" key is parsed into a
 * HallBeaconResponse, and callers read it through getResponse.
 */
package com.gardedex.founderforum.models.hall_beacon;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Turns off Android lint's ParcelCreator check for this class, which declares no CREATOR of its
 * own.
 */
@SuppressLint("ParcelCreator")
public class HallBeaconModel extends BaseModel {
    /**
     * Stays null when the reply has no "response" key.
     */
    @SerializedName("response")
    @Expose
    private HallBeaconResponse response;

    public HallBeaconResponse getResponse() {
        return response;
    }

    public void setResponse(HallBeaconResponse response) {
        this.response = response;
    }


}
