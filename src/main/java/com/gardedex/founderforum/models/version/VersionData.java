/*
 * Holds one Integer per content section, which Gson reads from the keys program, speaker, sponsor,
 * mentor, rising_star, demos, f_factor and category. Its getters and setters only read and write
 * those eight fields.
 */
package com.gardedex.founderforum.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionData {

    /**
     * Each of the eight fields is a boxed Integer, so a key missing from the JSON leaves null
     * rather than 0; unboxing such a value, for example in a comparison, throws, so check for null
     * first.
     */
    @SerializedName("program")
    @Expose
    private Integer program;
    @SerializedName("speaker")
    @Expose
    private Integer speaker;
    @SerializedName("sponsor")
    @Expose
    private Integer sponsor;
    @SerializedName("mentor")
    @Expose
    private Integer mentor;
    /**
     * The JSON key is the singular rising_star, while the field and its accessors say
     * rising_stars; the SerializedName value is what has to match the payload.
     */
    @SerializedName("rising_star")
    @Expose
    private Integer rising_stars;
    @SerializedName("demos")
    @Expose
    private Integer demos;
    @SerializedName("f_factor")
    @Expose
    private Integer f_factor;
    @SerializedName("category")
    @Expose
    private Integer category;

    public Integer getProgram() {
        return program;
    }

    public void setProgram(Integer program) {
        this.program = program;
    }

    public Integer getSpeaker() {
        return speaker;
    }

    public void setSpeaker(Integer speaker) {
        this.speaker = speaker;
    }

    public Integer getSponsor() {
        return sponsor;
    }

    public void setSponsor(Integer sponsor) {
        this.sponsor = sponsor;
    }

    public Integer getMentor() {
        return mentor;
    }

    public void setMentor(Integer mentor) {
        this.mentor = mentor;
    }

    public Integer getRising_stars() {
        return rising_stars;
    }

    public void setRising_stars(Integer rising_stars) {
        this.rising_stars = rising_stars;
    }

    public Integer getDemos() {
        return demos;
    }

    public void setDemos(Integer demos) {
        this.demos = demos;
    }

    public Integer getF_factor() {
        return f_factor;
    }

    public void setF_factor(Integer f_factor) {
        this.f_factor = f_factor;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }
}
