/*
 * Inner "response" object of the session details reply: BaseResponse's fields plus one
 * ProgramDetailsData under "data", which is null if that key is absent.
 */
package com.gardedex.founderforum.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class ProgramDetailsResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ProgramDetailsData data;

    public ProgramDetailsData getData() {
        return data;
    }
}
