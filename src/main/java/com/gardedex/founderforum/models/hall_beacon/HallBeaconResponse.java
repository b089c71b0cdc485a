/*
 * Parses the "data" object of a hall beacon response into HallBeaconData. It stays null when the
 * key is absent, so callers must check before using it.
 */
package com.gardedex.founderforum.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class HallBeaconResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private HallBeaconData data;

    public HallBeaconData getData() {
        return data;
    }

    public void setData(HallBeaconData data) {
        this.data = data;
    }


}
