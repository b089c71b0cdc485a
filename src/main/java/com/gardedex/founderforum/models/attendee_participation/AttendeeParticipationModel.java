/*
 * Gson target for a reply whose "response" key is read into an AttendeeParticipationResponse
 * through getResponse. @SuppressLint silences Android lint's missing Parcelable CREATOR check for
 * this BaseModel subclass.
 */
package com.gardedex.founderforum.models.attendee_participation;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class AttendeeParticipationModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private AttendeeParticipationResponse response;

    public AttendeeParticipationResponse getResponse() {
        return response;
    }

    public void setResponse(AttendeeParticipationResponse response) {
        this.response = response;
    }

}
