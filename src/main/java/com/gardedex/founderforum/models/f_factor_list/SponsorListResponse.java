/*
 * "data" is the list of F-Factor rows, each parsed as this package's SponsorListData with its
 * video and thumbnail.
 */
package com.gardedex.founderforum.models.f_factor_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class SponsorListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<SponsorListData> data;

    public List<SponsorListData> getData() {
        return data;
    }
}
