package com.gardedex.founderforum.models.hall_beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The message of the hall where the beacon stands, and the beacons of that hall.
 */
public class HallBeaconData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("beacons")
    @Expose
    private List<BeaconObject> beacons;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public List<BeaconObject> getBeacons() {
        return beacons;
    }
}
