/*
 * Gson target for a configuration object. It holds nested Grip, Registration and Twitter objects,
 * lists of Hall and Menu entries, and plain strings such as feed and page URLs, a map value and
 * beacon values. Each field is filled from the JSON key named in its @SerializedName, and any key
 * missing from the JSON leaves that field null. The getters return the stored objects and lists
 * themselves, so a caller that changes a returned list also changes this ConfigData.
 */
package com.gardedex.founderforum.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigData {

    @SerializedName("grip")
    @Expose
    private Grip grip;
    @SerializedName("registration")
    @Expose
    private Registration registration;
    @SerializedName("facebook_feed_url")
    @Expose
    private String facebookFeedUrl;

    /**
     * Returns the same list object Gson filled, not a copy, or null when the JSON had no "hall"
     * key.
     */
    public List<Hall> getHall() {
        return hall;
    }

    public void setHall(List<Hall> hall) {
        this.hall = hall;
    }

    /**
     * Declared after its accessors; position in the class has no effect on how Gson reads it.
     */
    @SerializedName("hall")
    @Expose
    private List<Hall>hall = null;

    /**
     * The about_*_url keys are stored as separate strings; nothing here checks that they are valid
     * URLs.
     */
    @SerializedName("about_grip_url")
    @Expose
    private String aboutGripUrl;
    @SerializedName("about_app_url")
    @Expose
    private String aboutAppUrl;
    @SerializedName("about_conference_url")
    @Expose
    private String aboutConferenceUrl;
    /**
     * The JSON key help_desk_url maps to the Java name helpdeskUrl, so a search for one spelling
     * won't find the other.
     */
    @SerializedName("help_desk_url")
    @Expose
    private String helpdeskUrl;
    @SerializedName("heat_map_url")
    @Expose
    private String heatMapUrl;
    /**
     * Beacon values are kept as the strings received; no parsing into numbers or UUID objects
     * happens here.
     */
    @SerializedName("beacon_uuid")
    @Expose
    private String beaconUuid;
    @SerializedName("beacon_major")
    @Expose
    private String beaconMajor;
    @SerializedName("twitter")
    @Expose
    private Twitter twitter;
    /**
     * Null rather than empty when the JSON lacks "menu", so callers iterating it must check for
     * null first.
     */
    @SerializedName("menu")
    @Expose
    private List<Menu> menu = null;
    @SerializedName("map")
    @Expose
    private String map;
    @SerializedName("onboard_journey")
    @Expose
    private String onboardJourney;

    /**
     * 
     * @return
     *     The grip
     */
    public Grip getGrip() {
        return grip;
    }

    /**
     * 
     * @param grip
     *     The grip
     */
    public void setGrip(Grip grip) {
        this.grip = grip;
    }

    /**
     * 
     * @return
     *     The registration
     */
    public Registration getRegistration() {
        return registration;
    }

    /**
     * 
     * @param registration
     *     The registration
     */
    public void setRegistration(Registration registration) {
        this.registration = registration;
    }

    /**
     * 
     * @return
     *     The facebookFeedUrl
     */
    public String getFacebookFeedUrl() {
        return facebookFeedUrl;
    }

    /**
     * 
     * @param facebookFeedUrl
     *     The facebook_feed_url
     */
    public void setFacebookFeedUrl(String facebookFeedUrl) {
        this.facebookFeedUrl = facebookFeedUrl;
    }

    /**
     * 
     * @return
     *     The aboutGripUrl
     */
    public String getAboutGripUrl() {
        return aboutGripUrl;
    }

    /**
     * 
     * @param aboutGripUrl
     *     The about_grip_url
     */
    public void setAboutGripUrl(String aboutGripUrl) {
        this.aboutGripUrl = aboutGripUrl;
    }

    /**
     * 
     * @return
     *     The aboutAppUrl
     */
    public String getAboutAppUrl() {
        return aboutAppUrl;
    }

    /**
     * 
     * @param aboutAppUrl
     *     The about_app_url
     */
    public void setAboutAppUrl(String aboutAppUrl) {
        this.aboutAppUrl = aboutAppUrl;
    }

    /**
     * 
     * @return
     *     The aboutConferenceUrl
     */
    public String getAboutConferenceUrl() {
        return aboutConferenceUrl;
    }

    /**
     * 
     * @param aboutConferenceUrl
     *     The about_conference_url
     */
    public void setAboutConferenceUrl(String aboutConferenceUrl) {
        this.aboutConferenceUrl = aboutConferenceUrl;
    }

    /**
     * 
     * @return
     *     The helpdeskUrl
     */
    public String getHelpdeskUrl() {
        return helpdeskUrl;
    }

    /**
     * 
     * @param helpdeskUrl
     *     The help_desk_url
     */
    public void setHelpdeskUrl(String helpdeskUrl) {
        this.helpdeskUrl = helpdeskUrl;
    }

    /**
     * 
     * @return
     *     The heatMapUrl
     */
    public String getHeatMapUrl() {
        return heatMapUrl;
    }

    /**
     * 
     * @param heatMapUrl
     *     The heat_map_url
     */
    public void setHeatMapUrl(String heatMapUrl) {
        this.heatMapUrl = heatMapUrl;
    }

    /**
     * 
     * @return
     *     The beaconUuid
     */
    public String getBeaconUuid() {
        return beaconUuid;
    }

    /**
     * 
     * @param beaconUuid
     *     The beacon_uuid
     */
    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    /**
     * 
     * @return
     *     The beaconMajor
     */
    public String getBeaconMajor() {
        return beaconMajor;
    }

    /**
     * 
     * @param beaconMajor
     *     The beacon_major
     */
    public void setBeaconMajor(String beaconMajor) {
        this.beaconMajor = beaconMajor;
    }

    /**
     * 
     * @return
     *     The twitter
     */
    public Twitter getTwitter() {
        return twitter;
    }

    /**
     * 
     * @param twitter
     *     The twitter
     */
    public void setTwitter(Twitter twitter) {
        this.twitter = twitter;
    }

    /**
     * 
     * @return
     *     The map
     */
    public String getMap() {
        return map;
    }

    /**
     * 
     * @param map
     *     The map
     */
    public void setMap(String map) {
        this.map = map;
    }

    /**
     * 
     * @return
     *     The onboardJourney
     */
    public String getOnboardJourney() {
        return onboardJourney;
    }

    /**
     * 
     * @param onboardJourney
     *     The onboard_journey
     */
    public void setOnboardJourney(String onboardJourney) {
        this.onboardJourney = onboardJourney;
    }

    /**
     * Like getHall, hands back the stored list itself, not a copy.
     */
    public List<Menu> getMenu() {
        return menu;
    }

    /**
     * 
     * @param menu
     *     The menu
     */
    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

}
