/*
 * Adds a single "data" object, not a list, to BaseResponse and parses it into ConnectListData. The
 * field starts null and stays null if the key is missing.
 */
package com.gardedex.founderforum.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class ConnectDetailResponse extends BaseResponse {


    @Expose
    @SerializedName("data")
    private ConnectListData data = null;

    public ConnectListData getData() {
        return data;
    }

    public void setData(ConnectListData data) {
        this.data = data;
    }
}
