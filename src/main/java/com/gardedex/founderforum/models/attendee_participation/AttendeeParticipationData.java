/*
 * Gson fills one session row from the reply. name is the only field that can be replaced, through
 * its setter.
 */
package com.gardedex.founderforum.models.attendee_participation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session the attendee takes part in. Dates are epoch seconds.
 */
public class AttendeeParticipationData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Boxed, so a missing or null key leaves null rather than 0, and callers must check before
     * unboxing.
     */
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    @SerializedName("end_date")
    @Expose
    private Integer endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }
}
