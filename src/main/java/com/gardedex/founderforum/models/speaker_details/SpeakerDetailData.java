/*
 * Gson target for one speaker's details, read only through getters. The speaker fields are plain
 * strings, and the sessions reuse ProgramListData.
 */
package com.gardedex.founderforum.models.speaker_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.program_list.ProgramListData;

import java.util.List;

/**
 * A speaker and the sessions he or she speaks at.
 */
public class SpeakerDetailData {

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
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Parsed into ProgramListData, so only its annotated fields get filled here; calendar_id,
     * time, date and primaryKey stay null or 0 until a caller sets them. The list itself is null
     * if the key is absent.
     */
    @SerializedName("session")
    @Expose
    private List<ProgramListData> session;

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

    public String getDescription() {
        return description;
    }

    public List<ProgramListData> getSession() {
        return session;
    }
}
