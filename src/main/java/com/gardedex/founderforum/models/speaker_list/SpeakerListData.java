/*
 * One speaker, either parsed from the speaker list or rebuilt from the local table. Gson fills the
 * annotated fields, and a full set of setters lets the table code fill every field by hand. The
 * class is neither Serializable nor Parcelable, so it cannot be put whole into an Intent extra.
 */
package com.gardedex.founderforum.models.speaker_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One speaker as cached in speakerListTable; primaryKey is the local table _id.
 */
public class SpeakerListData {

    /**
     * A primitive int: a missing "speaker_id" reads as 0, and setSpeakerId accepts any value, so
     * keeping ids unique is up to the caller and the table.
     */
    @SerializedName("speaker_id")
    @Expose
    private int speakerId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The social links are strings passed on as sent. An absent key leaves null rather than an
     * empty string, so a check for empty alone misses it.
     */
    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    @SerializedName("google_plus_url")
    @Expose
    private String googlePlusUrl;
    /**
     * Primitive ints: each reads as 0 when its key is absent, so a missing "deleted" looks the
     * same as an explicit 0.
     */
    @SerializedName("deleted")
    @Expose
    private int deleted;
    @SerializedName("updated_at")
    @Expose
    private int updatedAt;
    private int primaryKey;

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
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

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }
}
