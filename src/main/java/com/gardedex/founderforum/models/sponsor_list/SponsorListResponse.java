/*
 * Carries the sponsor rows that Gson fills from the "data" JSON array; the field stays null when
 * the key is absent, so callers must null-check before iterating.
 */
package com.gardedex.founderforum.models.sponsor_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class SponsorListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<SponsorListData> data = null;

    public List<SponsorListData> getData() {
        return data;
    }

    public void setData(List<SponsorListData> data) {
        this.data = data;
    }
}
