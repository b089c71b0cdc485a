/*
 * Adds a "data" array to BaseResponse, parsed into a list of SponsorListData. The list stays null,
 * not empty, when the key is absent, so callers check it before iterating.
 */
package com.gardedex.founderforum.models.rising_star_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class SponsorListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<SponsorListData> data = null;

    public List<SponsorListData> getData() {
        return data;
    }

    public void setData(List<SponsorListData> data) {
        this.data = data;
    }
}
