package com.gardedex.founderforum.models.disruptive_demos_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.program_details.LocationMap;

/**
 * The demo detail: where the demo stands on the venue map.
 */
public class SponsorListData {

    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;

    public LocationMap getLocationMap() {
        return locationMap;
    }
}
