/*
 * Holds the single SpeakerDetailData object that Gson reads from the "data" key; the field is null
 * whenever the payload omits that key.
 */
package com.gardedex.founderforum.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class SpeakerDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SpeakerDetailData data;

    public SpeakerDetailData getData() {
        return data;
    }

    public void setData(SpeakerDetailData data) {
        this.data = data;
    }
}
