/*
 * Carries the speaker rows that Gson fills from the "data" JSON array; the field stays null when
 * the key is absent, so callers must null-check before iterating.
 */
package com.gardedex.founderforum.models.speaker_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class SpeakerListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<SpeakerListData> data = null;

    public List<SpeakerListData> getData() {
        return data;
    }

    public void setData(List<SpeakerListData> data) {
        this.data = data;
    }
}
