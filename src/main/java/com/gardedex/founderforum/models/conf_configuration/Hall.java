/*
 * Carries a hall from the reply through Gson and between screens as a Parcelable. writeToParcel
 * and the Parcel constructor move the same three fields in the same order, and CREATOR ties that
 * constructor to Android's unparcelling.
 */
package com.gardedex.founderforum.models.conf_configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hall of the venue. selected is local: the pick in the last-location search.
 */
public class Hall implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Travels in the parcel along with id and title, so a pick made on one screen reaches the
     * next.
     */
    private boolean selected;

    public Hall() {
    }

    protected Hall(Parcel in) {
        // readValue restores a null id as null, matching writeValue on the writing side.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        selected = in.readByte() != 0;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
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
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<Hall> CREATOR = new Parcelable.Creator<Hall>() {
        @Override
        public Hall createFromParcel(Parcel in) {
            return new Hall(in);
        }

        @Override
        public Hall[] newArray(int size) {
            return new Hall[size];
        }
    };
}
