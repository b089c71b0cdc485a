/*
 * Holds one delegate record that Gson parses from the JSON keys named in each @SerializedName, and
 * lets it move between Android components as a Parcelable. Gson builds it through the no-argument
 * constructor and fills the fields. writeToParcel flattens them, and CREATOR rebuilds an object
 * through the Parcel constructor, which must read values in exactly the order they were written.
 * Strings pass through writeString and readString, nullable Integers through writeValue and
 * readValue, and delegateId as a primitive int.
 */
package com.gardedex.founderforum.models.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectListData implements Parcelable {

    /**
     * Flat integer list from "match_interest", a different shape from Master's list under the same
     * key, which holds MatchInterest objects.
     */
    @Expose
    @SerializedName("match_interest")
    private List<Integer> matchInterest = null;
    /**
     * Nested "master" object, which Gson builds as a Master whose only field is its own
     * match_interest list.
     */
    @Expose
    @SerializedName("master")
    private Master master;
    @Expose
    @SerializedName("delegate_id")
    private Integer delegateId;
    @Expose
    @SerializedName("conference")
    private String conference;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("company")
    private String company;
    /**
     * Integer fields here and below are boxed, so a missing JSON key stays null rather than 0, and
     * writeValue carries that null across a parcel.
     */
    @Expose
    @SerializedName("show_participation")
    private Integer showParticipation;
    @Expose
    @SerializedName("designation")
    private String designation;
    @Expose
    @SerializedName("experience")
    private String experiance;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("linkedin_profile_url")
    private String linkedinProfileUrl;
    @Expose
    @SerializedName("linkedin_profile_title")
    private String linkedinProfileTitle;
    @Expose
    @SerializedName("linkedin_profile_image")
    private String linkedinProfileImage;
    /**
     * A single String, separate from the numeric match_interest list above.
     */
    @Expose
    @SerializedName("interests")
    private String interests;
    @Expose
    @SerializedName("source")
    private Integer source;
    @Expose
    @SerializedName("chat_id")
    private Integer chatId;
    @Expose
    @SerializedName("chat_login")
    private String chatLogin;
    @Expose
    @SerializedName("chat_password")
    private String chatPassword;
    @Expose
    @SerializedName("has_visit")
    private String hasVisit;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("last_login_time")
    private String lastLoginTime;
    /**
     * Integer timestamps parsed from JSON numbers; a value that does not fit in an int makes
     * Gson's parsing fail.
     */
    @Expose
    @SerializedName("created_at")
    private Integer createdAt;
    @Expose
    @SerializedName("updated_at")
    private Integer updatedAt;
    @Expose
    @SerializedName("last_location")
    private String lastLocation;
    @Expose
    @SerializedName("is_favourite")
    private Integer isFavourite;
    @Expose
    @SerializedName("grip_match_status")
    private Integer gripMatchStatus;
    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Used when the object starts empty, as Gson does when it deserializes; fields missing from
     * the JSON keep their null defaults.
     */
    public ConnectListData() {
    }

    // matchInterest, master and chatPassword are not parcelled
    protected ConnectListData(Parcel in) {
        // Reads in the same order writeToParcel writes. Changing one side without the other shifts
        // every later value: dropping the conference read, for example, would load firstName's
        // string into conference.
        this.delegateId = in.readInt();
        this.conference = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.company = in.readString();
        // readValue returns the boxed Integer or null, matching writeValue, so absent flags
        // survive the round trip.
        this.showParticipation = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.designation = in.readString();
        this.experiance = in.readString();
        this.description = in.readString();
        this.linkedinProfileUrl = in.readString();
        this.linkedinProfileTitle = in.readString();
        this.linkedinProfileImage = in.readString();
        this.interests = in.readString();
        // Same boxed pattern for source, chatId, status, both timestamps, isFavourite and
        // gripMatchStatus.
        this.source = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.chatId = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.chatLogin = in.readString();
        this.hasVisit = in.readString();
        this.status = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.lastLoginTime = in.readString();
        this.createdAt = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.updatedAt = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.lastLocation = in.readString();
        this.isFavourite = ((Integer) in.readValue(Integer.class.getClassLoader()));
        this.gripMatchStatus = ((Integer) in.readValue(Integer.class.getClassLoader()));
        // image is the last value written, so it must stay the last one read.
        this.image = in.readString();

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    /**
     * Returns the stored list itself, so edits through it change this object. An object rebuilt
     * from a parcel returns null here.
     */
    public List<Integer> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(List<Integer> matchInterest) {
        this.matchInterest = matchInterest;
    }

    /**
     * Null on any object rebuilt from a parcel, because only Gson or the setter fills it.
     */
    public Master getMaster() {
        return master;
    }

    public void setMaster(Master master) {
        this.master = master;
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

    /**
     * Filled only by Gson or setChatPassword, so an object created from a parcel returns null.
     */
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
     * Zero flags no special objects, such as file descriptors, in this parcel's contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes delegateId, so it must be set before parcelling. The constructor reads
        // it back with readInt, giving a non-null value.
        dest.writeInt(delegateId);
        dest.writeString(conference);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(company);
        // writeValue writes a type tag before the value, which lets readValue restore either an
        // Integer or null.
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
        // Final entry, matching the constructor's last read.
        dest.writeString(image);

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ConnectListData> CREATOR = new Parcelable.Creator<ConnectListData>() {

        @Override
        public ConnectListData createFromParcel(Parcel source) {
            return new ConnectListData(source);
        }

        @Override
        public ConnectListData[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, used when Android
            // unparcels arrays of this type.
            return new ConnectListData[size];
        }

    };
}
