/*
 * "data" lists the suggestions, each wrapping one DelegateData; a reply without the key leaves
 * null.
 */
package com.gardedex.founderforum.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class GripMatchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<GripData> data;

    public List<GripData> getData() {
        return data;
    }
}
