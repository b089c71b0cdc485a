/*
 * One speaker inside a session's details. Gson fills it, and it is Serializable so it can go into
 * an Intent or Bundle as an extra. Its setters let callers overwrite the name, designation, image
 * and description after parsing.
 */
package com.gardedex.founderforum.models.program_details;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization writes every field, including company, which has no setter and so only ever
 * comes from parsing.
 */
public class ProgramDetailsSpeakerData implements Serializable {

    /**
     * A primitive int, so a speaker with no "speaker_id" reads as 0.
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
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;

    public int getSpeakerId() {
        return speakerId;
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

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
