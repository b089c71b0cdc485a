/*
 * Gson target for the "data" of a session details reply, read only through its getters. It bundles
 * the session's own fields with nested lists of GetQuestionData, PollListData and
 * ProgramDetailsSpeakerData, plus one LocationMap.
 */
package com.gardedex.founderforum.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.get_session_question.GetQuestionData;
import com.gardedex.founderforum.models.poll_list.PollListData;

import java.util.List;

/**
 * One session with its speakers, latest questions and polls. Dates are epoch seconds.
 */
public class ProgramDetailsData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * A boxed Integer, so it is null when the key is missing, and unboxing null to int throws
     * NullPointerException. To get milliseconds, multiply by 1000L: 1500000000 * 1000 overflows in
     * int arithmetic, while 1500000000 * 1000L gives 1500000000000.
     */
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    @SerializedName("end_date")
    @Expose
    private Integer endDate;
    /**
     * These Integer flags can be null just like the dates, so check for null or compare with
     * equals before unboxing them.
     */
    @SerializedName("show_qna")
    @Expose
    private Integer showQna;
    @SerializedName("is_registered")
    @Expose
    private Integer isRegistered;
    @SerializedName("show_add_to_calendar")
    @Expose
    private Integer showAddToCalendar;
    /**
     * Each list is null if its key is missing and empty if the server sends [], so callers meet
     * both cases.
     */
    @SerializedName("question")
    @Expose
    private List<GetQuestionData> question;
    @SerializedName("poll")
    @Expose
    private List<PollListData> poll;
    @SerializedName("speaker")
    @Expose
    private List<ProgramDetailsSpeakerData> speaker;
    @SerializedName("location_map")
    @Expose
    private LocationMap locationMap;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public Integer getShowQna() {
        return showQna;
    }

    public Integer getIsRegistered() {
        return isRegistered;
    }

    public Integer getShowAddToCalendar() {
        return showAddToCalendar;
    }

    public List<GetQuestionData> getQuestion() {
        return question;
    }

    public List<PollListData> getPoll() {
        return poll;
    }

    public List<ProgramDetailsSpeakerData> getSpeaker() {
        return speaker;
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }
}
