package com.gardedex.founderforum.models.rising_star_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the rising star list, cached in risingStarListTable and passed to the detail
 * screen as "sponsor_data".
 * deleted is 0 for a live row; primaryKey is the local table _id, never sent by the server.
 */
public class SponsorListData implements Parcelable {

    @SerializedName("sponsor_id")
    @Expose
    private int sponsorId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    @SerializedName("google_plus_url")
    @Expose
    private String googlePlusUrl;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("hall_detail")
    @Expose
    private String hallDetail;
    @SerializedName("deleted")
    @Expose
    private int deleted;
    @SerializedName("updated_at")
    @Expose
    private int updatedAt;
    private int primaryKey;

    public SponsorListData() {
    }

    protected SponsorListData(Parcel in) {
        sponsorId = in.readInt();
        name = in.readString();
        description = in.readString();
        type = in.readString();
        website = in.readString();
        logo = in.readString();
        facebookUrl = in.readString();
        twitterUrl = in.readString();
        googlePlusUrl = in.readString();
        order = in.readInt();
        hallDetail = in.readString();
        deleted = in.readInt();
        updatedAt = in.readInt();
        primaryKey = in.readInt();
    }

    public int getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(int sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getGooglePlusUrl() {
        return googlePlusUrl;
    }

    public void setGooglePlusUrl(String googlePlusUrl) {
        this.googlePlusUrl = googlePlusUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getHallDetail() {
        return hallDetail;
    }

    public void setHallDetail(String hallDetail) {
        this.hallDetail = hallDetail;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sponsorId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(website);
        dest.writeString(logo);
        dest.writeString(facebookUrl);
        dest.writeString(twitterUrl);
        dest.writeString(googlePlusUrl);
        dest.writeInt(order);
        dest.writeString(hallDetail);
        dest.writeInt(deleted);
        dest.writeInt(updatedAt);
        dest.writeInt(primaryKey);
    }

    public static final Parcelable.Creator<SponsorListData> CREATOR = new Parcelable.Creator<SponsorListData>() {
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
