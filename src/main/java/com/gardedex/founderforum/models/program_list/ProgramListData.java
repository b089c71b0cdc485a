/*
 * A session row that gets filled in three ways. Gson fills the annotated fields from the program
 * list or from a speaker's sessions. Setters fill every field when the row is rebuilt locally, and
 * Serializable lets it pass whole in an Intent. The four unannotated fields are set only by
 * callers; a Gson that requires @Expose never reads them from JSON or writes them to it.
 */
package com.gardedex.founderforum.models.program_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One session of the programme. Dates are epoch seconds. calendar_id, time, date and
 * primaryKey are local only: the device calendar event, the display strings and the table _id.
 */
public class ProgramListData implements Serializable {

    /**
     * A primitive int: a missing "session_id" reads as 0, so 0 cannot tell a missing id from a
     * real one.
     */
    @SerializedName("session_id")
    @Expose
    private int sessionId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("session_day")
    @Expose
    private String sessionDay;
    @SerializedName("speaker_name")
    @Expose
    private String speakerName;
    /**
     * speakerName is a single string and speakerCount a separate number; this class does not
     * derive either one from the other.
     */
    @SerializedName("speaker_count")
    @Expose
    private int speakerCount;
    /**
     * A boxed Integer, unlike the other numbers, so it alone can be null, and unboxing null throws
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
     * seatLimit, type and the flag ints below all default to 0 when their keys are missing.
     */
    @SerializedName("seat_limit")
    @Expose
    private int seatLimit;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("is_registered")
    @Expose
    private int isRegistered;
    @SerializedName("show_qna")
    @Expose
    private int showQna;
    @SerializedName("show_sharing")
    @Expose
    private int showSharing;
    @SerializedName("show_add_to_calendar")
    @Expose
    private int showAddToCalendar;
    /**
     * updatedAt and deletedAt are primitive ints, so each reads as 0 when its key is absent.
     */
    @SerializedName("updated_at")
    @Expose
    private int updatedAt;
    @SerializedName("deleted_at")
    @Expose
    private int deletedAt;
    private String calendar_id;
    /**
     * Display strings set by callers; nothing in this class derives them from startDate or
     * endDate.
     */
    private String time;
    private String date;
    /**
     * Set by the code that rebuilds the row from the local table. It travels through Java
     * serialization like the other fields.
     */
    private int primaryKey;

    public int getSessionId() {
        return sessionId;
    }

    /**
     * Every field has a setter so that a row can be rebuilt from local storage; no setter checks
     * its input.
     */
    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSessionDay() {
        return sessionDay;
    }

    public void setSessionDay(String sessionDay) {
        this.sessionDay = sessionDay;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public int getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(int speakerCount) {
        this.speakerCount = speakerCount;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public int getSeatLimit() {
        return seatLimit;
    }

    public void setSeatLimit(int seatLimit) {
        this.seatLimit = seatLimit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(int isRegistered) {
        this.isRegistered = isRegistered;
    }

    public int getShowQna() {
        return showQna;
    }

    public void setShowQna(int showQna) {
        this.showQna = showQna;
    }

    public int getShowSharing() {
        return showSharing;
    }

    public void setShowSharing(int showSharing) {
        this.showSharing = showSharing;
    }

    public int getShowAddToCalendar() {
        return showAddToCalendar;
    }

    public void setShowAddToCalendar(int showAddToCalendar) {
        this.showAddToCalendar = showAddToCalendar;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }
}
