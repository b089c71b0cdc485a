package com.gardedex.founderforum.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

/**
 * Carries the list of ConnectListData under "data" together with the "record_per_page" and
 * "total_count" numbers, added to whatever BaseResponse maps. Each field stays null when its key
 * is missing.
 */
public class ConnectListResponse extends BaseResponse {

    /**
     * Boxed Integer, so it is null when the key is absent; unboxing it in arithmetic without a
     * null check would throw NullPointerException.
     */
    @SerializedName("record_per_page")
    @Expose
    private Integer recordPerPage;
    @SerializedName("data")
    @Expose
    private List<ConnectListData> data = null;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public Integer getRecordPerPage() {
        return recordPerPage;
    }

    public void setRecordPerPage(Integer recordPerPage) {
        this.recordPerPage = recordPerPage;
    }

    public List<ConnectListData> getData() {
        return data;
    }

    public void setData(List<ConnectListData> data) {
        this.data = data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
