/*
 * Inner "response" object of the poll list reply: BaseResponse's fields plus the "data" array as
 * PollListData items, which is null if the key is absent.
 */
package com.gardedex.founderforum.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class PollListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<PollListData> data;

    public List<PollListData> getData() {
        return data;
    }
}
