/*
 * Parses the "data" object of a connection detail response into a single ConnectListData profile.
 * The field starts as null and keeps that value if the key is absent.
 */
package com.gardedex.founderforum.models.my_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class ConnectDetailResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private ConnectListData data = null;

    public ConnectListData getData() {
        return this.data;
    }

    public void setData(ConnectListData data) {
        this.data = data;
    }
}
