/*
 * Identifies one beacon by its major and minor values, kept as the strings the reply carries, so a
 * numeric comparison needs parsing first.
 */
package com.gardedex.founderforum.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconObject {

    @SerializedName("major")
    @Expose
    private String major;
    @SerializedName("minor")
    @Expose
    private String minor;

    public String getMajor() {
        return major;
    }

    public String getMinor() {
        return minor;
    }
}
