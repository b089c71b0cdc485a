package com.gardedex.founderforum.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

/**
 * Carries the single ConnectDetailData under the "data" key, on top of whatever BaseResponse maps.
 * data stays null when the key is missing or is JSON null.
 */
public class ConnectDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ConnectDetailData data = null;

    public ConnectDetailData getData() {
        return data;
    }

    public void setData(ConnectDetailData data) {
        this.data = data;
    }

}
