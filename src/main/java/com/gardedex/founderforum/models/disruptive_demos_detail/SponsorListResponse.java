/*
 * The "response" part of the demo detail reply; its "data" is one object giving the demo's place
 * on the map.
 */
package com.gardedex.founderforum.models.disruptive_demos_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class SponsorListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SponsorListData data;

    public SponsorListData getData() {
        return data;
    }
}
