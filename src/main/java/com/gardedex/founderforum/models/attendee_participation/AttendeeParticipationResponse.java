/*
 * Holds the "data" array of a reply as a list of AttendeeParticipationData, alongside whatever
 * BaseResponse contributes. data stays null when the JSON has no "data" key.
 */
package com.gardedex.founderforum.models.attendee_participation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class AttendeeParticipationResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<AttendeeParticipationData> data = null;

    public List<AttendeeParticipationData> getData() {
        return data;
    }

    public void setData(List<AttendeeParticipationData> data) {
        this.data = data;
    }

}
