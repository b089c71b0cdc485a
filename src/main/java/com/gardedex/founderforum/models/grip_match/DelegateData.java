/*
 * Gson fills one matched delegate from the reply. Its map location uses the same LocationMap type
 * as the demo detail. matchStatus is the only field with a setter, so a swipe can be recorded on
 * this object without fetching it again.
 */
package com.gardedex.founderforum.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.program_details.LocationMap;

import java.util.List;

/**
 * The matched delegate. answer "no" means no potential match; matchStatus is the
 * swipe, 0 left (reject) or 1 right (accept).
 */
public class DelegateData {

    /**
     * Boxed like matchStatus, so a missing key leaves null rather than 0.
     */
    @SerializedName("delegate_id")
    @Expose
    private Integer delegateId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;
    /**
     * Both interest lists hold plain strings, not id-and-name MatchInterest objects. Either list
     * is null when its key is absent.
     */
    @SerializedName("match_interests")
    @Expose
    private List<String> matchInterests;
    @SerializedName("subject_interests")
    @Expose
    private List<String> subjectInterests;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("match_status")
    @Expose
    private Integer matchStatus;

    public Integer getDelegateId() {
        return delegateId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public List<String> getMatchInterests() {
        return matchInterests;
    }

    public List<String> getSubjectInterests() {
        return subjectInterests;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getMatchStatus() {
        return matchStatus;
    }

    /**
     * The only setter: it stores a swipe's value on this object, and nothing in this class sends
     * that value to the server.
     */
    public void setMatchStatus(Integer matchStatus) {
        this.matchStatus = matchStatus;
    }
}
