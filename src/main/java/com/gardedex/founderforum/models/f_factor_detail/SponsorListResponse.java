/*
 * The detail's "data" is one object of the F-Factor list row type, so the detail carries the same
 * fields as a list row, including video and thumbnail.
 */
package com.gardedex.founderforum.models.f_factor_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;
import com.gardedex.founderforum.models.f_factor_list.SponsorListData;

public class SponsorListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SponsorListData data;

    public SponsorListData getData() {
        return data;
    }
}
