/*
 * Adds video and thumbnail to the sponsor row and extends its parcelling. The parent writes and
 * reads its own fields first, then this class appends the two strings. Its own CREATOR builds this
 * subclass, so a row passed between screens comes back with its video and thumbnail.
 */
package com.gardedex.founderforum.models.f_factor_list;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the F-Factor list, cached in fFactorListTable and passed to the detail
 * screen as "sponsor_data": a sponsor row with its video.
 */
public class SponsorListData extends com.gardedex.founderforum.models.sponsor_list.SponsorListData {

    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public SponsorListData() {
    }

    protected SponsorListData(Parcel in) {
        // The parent's fields must be read first, in the order super.writeToParcel wrote them,
        // before the two strings that writeToParcel appends.
        super(in);
        video = in.readString();
        thumbnail = in.readString();
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(video);
        dest.writeString(thumbnail);
    }

    public static final Creator<SponsorListData> CREATOR = new Creator<SponsorListData>() {
        @Override
        public SponsorListData createFromParcel(Parcel in) {
            return new SponsorListData(in);
        }

        @Override
        public SponsorListData[] newArray(int size) {
            return new SponsorListData[size];
        }
    };
}
