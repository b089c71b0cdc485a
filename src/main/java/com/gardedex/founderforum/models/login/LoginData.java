/*
 * Gson fills the logged-in delegate from the reply: the API token, identity, chat credentials,
 * beacon settings, push ids and flags. Every field has only a getter, so the class offers no way
 * to change an instance after parsing.
 */
package com.gardedex.founderforum.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The delegate who logged in (also the reply of updateSetting). id is the delegate id;
 * type "Public" keeps the delegate out of Who's Here.
 */
public class LoginData {

    @SerializedName("api_token")
    @Expose
    private String apiToken;
    /**
     * A primitive, so a missing key reads as 0; the same holds for showParticipation, isTokenSaved
     * and gripThingId.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Held as a string, so any numeric use has to parse it.
     */
    @SerializedName("chat_id")
    @Expose
    private String chatId;
    @SerializedName("chat_login")
    @Expose
    private String chatLogin;
    @SerializedName("chat_password")
    @Expose
    private String chatPassword;
    /**
     * Beacon major and UUID arrive as strings, like the major and minor of BeaconObject.
     */
    @SerializedName("beacon_major")
    @Expose
    private String beaconMajor;
    @SerializedName("beacon_uuid")
    @Expose
    private String beaconUuid;
    @SerializedName("show_participation")
    @Expose
    private int showParticipation;
    @SerializedName("is_token_saved")
    @Expose
    private int isTokenSaved;
    @SerializedName("ua_apid")
    @Expose
    private String uaApId;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("grip_thing_id")
    @Expose
    private int gripThingId;

    public String getApiToken() {
        return apiToken;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatLogin() {
        return chatLogin;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public String getBeaconMajor() {
        return beaconMajor;
    }

    public String getBeaconUuid() {
        return beaconUuid;
    }

    public int getShowParticipation() {
        return showParticipation;
    }

    public int getIsTokenSaved() {
        return isTokenSaved;
    }

    public String getUaApId() {
        return uaApId;
    }

    public String getToken() {
        return token;
    }

    public int getGripThingId() {
        return gripThingId;
    }
}
