/*
 * Parsed from the "location_map" key of a session's details. It is Parcelable so it can travel in
 * an Intent or Bundle, which means writeToParcel and the Parcel constructor must list the six
 * fields in the same order.
 */
package com.gardedex.founderforum.models.program_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hall on the venue map: the map image and its size in px, and the pin at x, y
 * (percent of the width and height).
 */
public class LocationMap implements Parcelable {

    @SerializedName("hall_name")
    @Expose
    private String hallName;
    @SerializedName("map_url")
    @Expose
    private String mapUrl;
    /**
     * Stored as strings, not numbers, so the caller has to parse them. Going by the class comment,
     * an x of "25" on a width of 800 puts the pin 200 px from the left.
     */
    @SerializedName("x")
    @Expose
    private String x;
    @SerializedName("y")
    @Expose
    private String y;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("height")
    @Expose
    private Integer height;

    public LocationMap() {
    }

    protected LocationMap(Parcel in) {
        hallName = in.readString();
        mapUrl = in.readString();
        x = in.readString();
        y = in.readString();
        // Uses readValue rather than readInt because width and height are Integer and may be null;
        // writeValue records that null, so it comes back as null.
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public String getHallName() {
        return hallName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hallName);
        dest.writeString(mapUrl);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeValue(width);
        dest.writeValue(height);
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel; newArray
     * serves typed arrays.
     */
    public static final Parcelable.Creator<LocationMap> CREATOR = new Parcelable.Creator<LocationMap>() {
        @Override
        public LocationMap createFromParcel(Parcel in) {
            return new LocationMap(in);
        }

        @Override
        public LocationMap[] newArray(int size) {
            return new LocationMap[size];
        }
    };
}
