package com.gardedex.founderforum.models.connect_list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.program_details.LocationMap;

import java.util.List;

/**
 * Holds one delegate entry from the connect list reply. Gson fills the fields from the named JSON
 * keys, including the nested master and location_map objects. Getters and setters expose each
 * field. The Parcelable code writes and reads a fixed subset of the fields in one shared order, so
 * the protected Parcel constructor and writeToParcel must stay in step. CREATOR lets Android
 * rebuild entries from a Parcel.
 */
public class ConnectListData implements Parcelable {

    /**
     * Boxed Integer from "delegate_id". It is null when the key is missing, yet writeToParcel
     * unboxes it with writeInt, so it must be set before parceling.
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
     * Boxed so that an absent JSON key gives null instead of 0; all such nullable Integers travel
     * through writeValue and readValue, which keep null.
     */
    @SerializedName("show_participation")
    @Expose
    private Integer showParticipation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Mapped from the JSON key "experience"; only this annotation links the field to the key.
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
     * Filled only from JSON or its setter. It is not part of the Parcel stream, so a copy rebuilt
     * from a Parcel has null here.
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
     * Read as a 32-bit Integer, so the JSON must hold a whole number within int range or Gson
     * fails on the response.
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
     * Here "match_interest" is read as a list of plain Integers, while the detail model reads the
     * same key as MatchInterest objects. For a list entry, MatchInterest objects come through
     * master instead. This list is not parceled.
     */
    @SerializedName("match_interest")
    @Expose
    private List<Integer> matchInterest = null;
    /**
     * Nested object from "master". Master does not implement Parcelable and is not written to the
     * Parcel, so it is null on a rebuilt copy.
     */
    @SerializedName("master")
    @Expose
    private Master master;
    /**
     * Nested LocationMap from "location_map". It is also left out of the Parcel, so only the
     * instance Gson built carries it.
     */
    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Leaves every field null; Gson can create the instance this way and then set fields by
     * reflection.
     */
    public ConnectListData() {

    }

    /**
     * Rebuilds an entry from a Parcel made by writeToParcel, reading in exactly the written order.
     * Any mismatch in order or in read kind shifts every later value. Example: with delegateId 7
     * written first by writeInt, readInt returns 7 and the next readString returns conference.
     */
    protected ConnectListData(Parcel in) {
        // readInt returns a primitive, so delegateId is never null after unparceling, even if the
        // field could be null before.
        delegateId = in.readInt();
        conference = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        company = in.readString();
        // readValue with the Integer class loader gives back null when null was written, which
        // readInt could not do.
        showParticipation = (Integer) in.readValue(Integer.class.getClassLoader());
        designation = in.readString();
        experiance = in.readString();
        description = in.readString();
        linkedinProfileUrl = in.readString();
        linkedinProfileTitle = in.readString();
        linkedinProfileImage = in.readString();
        interests = in.readString();
        source = (Integer) in.readValue(Integer.class.getClassLoader());
        chatId = (Integer) in.readValue(Integer.class.getClassLoader());
        chatLogin = in.readString();
        // Nothing is read between chatLogin and hasVisit, because writeToParcel writes nothing for
        // chatPassword there.
        hasVisit = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        lastLoginTime = in.readString();
        createdAt = (Integer) in.readValue(Integer.class.getClassLoader());
        updatedAt = (Integer) in.readValue(Integer.class.getClassLoader());
        lastLocation = in.readString();
        isFavourite = (Integer) in.readValue(Integer.class.getClassLoader());
        gripMatchStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // image ends the stream. A new field must be added at the same position here and in
        // writeToParcel.
        image = in.readString();
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(LocationMap locationMap) {
        this.locationMap = locationMap;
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
     * Returns the live list, not a copy; the result is null when the JSON had no "match_interest".
     */
    public List<Integer> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(List<Integer> matchInterest) {
        this.matchInterest = matchInterest;
    }

    /**
     * Returns null when the JSON had no "master" object or when the entry was rebuilt from a
     * Parcel.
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
     * Writes the parceled fields in the order the Parcel constructor reads them. writeString
     * accepts null strings, and writeValue tags each nullable Integer. delegateId alone goes
     * through writeInt, which unboxes it and throws NullPointerException when it is null.
     * matchInterest, master, locationMap and chatPassword are not written.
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
     * Android finds this public static field by the name CREATOR. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns a typed array of the given size
     * with all slots null.
     */
    public static final Parcelable.Creator<ConnectListData> CREATOR = new Parcelable.Creator<ConnectListData>() {
        @Override
        public ConnectListData createFromParcel(Parcel in) {
            return new ConnectListData(in);
        }

        @Override
        public ConnectListData[] newArray(int size) {
            return new ConnectListData[size];
        }
    };
}
