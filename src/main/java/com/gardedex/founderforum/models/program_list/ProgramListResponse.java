/*
 * Inner "response" object of the program list reply: BaseResponse's fields plus the "data" array
 * of ProgramListData, which is null if the key is absent.
 */
package com.gardedex.founderforum.models.program_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class ProgramListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<ProgramListData> data;

    public List<ProgramListData> getData() {
        return data;
    }
}
