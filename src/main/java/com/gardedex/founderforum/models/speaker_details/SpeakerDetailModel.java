/*
 * Gson maps the JSON "response" object into the response field; the field stays null when that key
 * is missing, so callers should check it before chaining further calls.
 */
package com.gardedex.founderforum.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

public class SpeakerDetailModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private SpeakerDetailResponse response;


    public SpeakerDetailResponse getResponse() {
        return response;
    }

    public void setResponse(SpeakerDetailResponse response) {
        this.response = response;
    }
}
