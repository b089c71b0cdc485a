/*
 * Carries one interest from the reply through Gson and between screens as a Parcelable, laid out
 * like Hall. id, name and the local selected flag are written and read back in that order, and
 * CREATOR rebuilds the object.
 */
package com.gardedex.founderforum.models.my_profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of delegate one wants to meet. selected is local: the pick in MatchInterestActivity.
 */
public class MatchInterest implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Local state that travels in the parcel, so a pick made on one screen is kept when the list
     * is passed on.
     */
    private boolean selected;

    public MatchInterest() {
    }

    protected MatchInterest(Parcel in) {
        // readValue gives back null when the id was null, mirroring writeValue.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<MatchInterest> CREATOR = new Parcelable.Creator<MatchInterest>() {
        @Override
        public MatchInterest createFromParcel(Parcel in) {
            return new MatchInterest(in);
        }

        @Override
        public MatchInterest[] newArray(int size) {
            return new MatchInterest[size];
        }
    };
}
