package com.gardedex.founderforum.models.connect_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConnectDetailData implements Parcelable {


    /**
     * Boxed Integer from "delegate_id", so it stays null when the key is absent. writeToParcel
     * unboxes it through writeInt, so it must be set before the object is parceled.
     */
    @SerializedName("delegate_id")
    @Expose
    private Integer delegateId;
    @SerializedName("conference")
    @Expose
    private String conference;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("company")
    @Expose
    private String company;
    /**
     * Numeric fields are boxed Integers, so a missing JSON key gives null rather than 0. They are
     * parceled with writeValue, which stores a type tag and can carry null.
     */
    @SerializedName("show_participation")
    @Expose
    private Integer showParticipation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Filled from the JSON key "experience"; only the annotation ties the field to that key, so
     * renaming the field keeps the mapping as long as the annotation stays.
     */
    @SerializedName("experience")
    @Expose
    private String experiance;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("linkedin_profile_url")
    @Expose
    private String linkedinProfileUrl;
    @SerializedName("linkedin_profile_title")
    @Expose
    private String linkedinProfileTitle;
    @SerializedName("linkedin_profile_image")
    @Expose
    private String linkedinProfileImage;
    @SerializedName("interests")
    @Expose
    private String interests;
    @SerializedName("source")
    @Expose
    private Integer source;
    @SerializedName("chat_id")
    @Expose
    private Integer chatId;
    @SerializedName("chat_login")
    @Expose
    private String chatLogin;
    /**
     * Set only from JSON or through its setter. writeToParcel does not write it, so a copy rebuilt
     * from a Parcel has it null.
     */
    @SerializedName("chat_password")
    @Expose
    private String chatPassword;
    @SerializedName("has_visit")
    @Expose
    private String hasVisit;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("last_login_time")
    @Expose
    private String lastLoginTime;
    /**
     * Parsed as a 32-bit Integer, so the JSON value must be a whole number within int range or
     * Gson rejects the response.
     */
    @SerializedName("created_at")
    @Expose
    private Integer createdAt;
    @SerializedName("updated_at")
    @Expose
    private Integer updatedAt;
    @SerializedName("last_location")
    @Expose
    private String lastLocation;
    @SerializedName("is_favourite")
    @Expose
    private Integer isFavourite;
    @SerializedName("grip_match_status")
    @Expose
    private Integer gripMatchStatus;
    /**
     * List of MatchInterest objects from "match_interest". It keeps the explicit null when the key
     * is missing, and it is not parceled, so a Parcel copy also has null here.
     */
    @SerializedName("match_interest")
    @Expose
    private ArrayList<MatchInterest> matchInterest = null;
    @SerializedName("image")
    @Expose
    private String image;


    /**
     * Leaves every field null; Gson can create the instance this way before setting fields by
     * reflection.
     */
    public ConnectDetailData() {

    }

    /**
     * Rebuilds an instance from a Parcel made by writeToParcel, reading values in exactly the
     * order they were written. Reading a string where an int was written, or skipping a step,
     * shifts every later read onto the wrong bytes. Example: delegateId comes first through
     * readInt, so a written 42 returns as 42, and conference then reads the next string.
     */
    protected ConnectDetailData(Parcel source) {
        // readInt always yields a primitive, so delegateId is never null after unparceling, even
        // though the field type allows null.
        delegateId = source.readInt();
        conference = source.readString();
        firstName = source.readString();
        lastName = source.readString();
        email = source.readString();
        company = source.readString();
        // readValue with the Integer class loader returns null when null was written, which keeps
        // the missing-value case that readInt cannot carry.
        showParticipation = (Integer) source.readValue(Integer.class.getClassLoader());
        designation = source.readString();
        experiance = source.readString();
        description = source.readString();
        linkedinProfileUrl = source.readString();
        linkedinProfileTitle = source.readString();
        linkedinProfileImage = source.readString();
        interests = source.readString();
        // The "this." prefix is needed because the constructor parameter is also named source and
        // would otherwise shadow the field.
        this.source = (Integer) source.readValue(Integer.class.getClassLoader());
        chatId = (Integer) source.readValue(Integer.class.getClassLoader());
        chatLogin = source.readString();
        // Nothing is read between chatLogin and hasVisit; this matches writeToParcel, which also
        // writes nothing for chatPassword there.
        hasVisit = source.readString();
        status = (Integer) source.readValue(Integer.class.getClassLoader());
        lastLoginTime = source.readString();
        createdAt = (Integer) source.readValue(Integer.class.getClassLoader());
        updatedAt = (Integer) source.readValue(Integer.class.getClassLoader());
        lastLocation = source.readString();
        isFavourite = (Integer) source.readValue(Integer.class.getClassLoader());
        gripMatchStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        // image is the last value in the stream. A new field must be added at the same position
        // here and in writeToParcel.
        image = source.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the live list rather than a copy, so any change the caller makes to it is seen by
     * this object.
     */
    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
        this.matchInterest = matchInterest;
    }

    public Integer getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Integer isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Integer getGripMatchStatus() {
        return gripMatchStatus;
    }

    public void setGripMatchStatus(Integer gripMatchStatus) {
        this.gripMatchStatus = gripMatchStatus;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public Integer getDelegateId() {
        return delegateId;
    }

    public void setDelegateId(Integer delegateId) {
        this.delegateId = delegateId;
    }

    public String getConference() {
        return conference;
    }

    public void setConference(String conference) {
        this.conference = conference;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getShowParticipation() {
        return showParticipation;
    }

    public void setShowParticipation(Integer showParticipation) {
        this.showParticipation = showParticipation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getExperiance() {
        return experiance;
    }

    public void setExperiance(String experiance) {
        this.experiance = experiance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkedinProfileUrl() {
        return linkedinProfileUrl;
    }

    public void setLinkedinProfileUrl(String linkedinProfileUrl) {
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    public String getLinkedinProfileTitle() {
        return linkedinProfileTitle;
    }

    public void setLinkedinProfileTitle(String linkedinProfileTitle) {
        this.linkedinProfileTitle = linkedinProfileTitle;
    }

    public String getLinkedinProfileImage() {
        return linkedinProfileImage;
    }

    public void setLinkedinProfileImage(String linkedinProfileImage) {
        this.linkedinProfileImage = linkedinProfileImage;
    }

    public String getInterests() {
        return interests;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getChatId() {
        return chatId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public String getChatLogin() {
        return chatLogin;
    }

    public void setChatLogin(String chatLogin) {
        this.chatLogin = chatLogin;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public String getHasVisit() {
        return hasVisit;
    }

    public void setHasVisit(String hasVisit) {
        this.hasVisit = hasVisit;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. Strings go through
     * writeString, which accepts null, and nullable Integers go through writeValue. delegateId
     * alone uses writeInt, which unboxes it and throws NullPointerException when it is null.
     * matchInterest and chatPassword are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(delegateId);
        dest.writeString(conference);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeValue(showParticipation);
        dest.writeString(designation);
        dest.writeString(experiance);
        dest.writeString(description);
        dest.writeString(linkedinProfileUrl);
        dest.writeString(linkedinProfileTitle);
        dest.writeString(linkedinProfileImage);
        dest.writeString(interests);
        dest.writeValue(source);
        dest.writeValue(chatId);
        dest.writeString(chatLogin);
        dest.writeString(hasVisit);
        dest.writeValue(status);
        dest.writeString(lastLoginTime);
        dest.writeValue(createdAt);
        dest.writeValue(updatedAt);
        dest.writeString(lastLocation);
        dest.writeValue(isFavourite);
        dest.writeValue(gripMatchStatus);
        dest.writeString(image);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild parceled instances.
     * createFromParcel passes the Parcel to the protected constructor, and newArray allocates a
     * typed array of the requested size with all slots null.
     */
    public static final Parcelable.Creator<ConnectDetailData> CREATOR = new Parcelable.Creator<ConnectDetailData>() {
        @Override
        public ConnectDetailData createFromParcel(Parcel source) {
            return new ConnectDetailData(source);
        }

        @Override
        public ConnectDetailData[] newArray(int size) {
            return new ConnectDetailData[size];
        }
    };

}
