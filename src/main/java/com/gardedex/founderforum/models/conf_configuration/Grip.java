/*
 * Gson target for the "grip" object inside ConfigData, holding three strings: a service URL, an
 * access token and a container id. Each is null when its key is absent, and nothing here checks or
 * transforms the values.
 */
package com.gardedex.founderforum.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grip {

    @SerializedName("grip_url")
    @Expose
    private String gripUrl;
    /**
     * Held as a plain String field and returned as-is by getGripAccessToken, so any code that gets
     * this Grip can read the token.
     */
    @SerializedName("grip_access_token")
    @Expose
    private String gripAccessToken;
    @SerializedName("container_id")
    @Expose
    private String containerId;

    /**
     * 
     * @return
     *     The gripUrl
     */
    public String getGripUrl() {
        return gripUrl;
    }

    /**
     * 
     * @param gripUrl
     *     The grip_url
     */
    public void setGripUrl(String gripUrl) {
        this.gripUrl = gripUrl;
    }

    /**
     * 
     * @return
     *     The gripAccessToken
     */
    public String getGripAccessToken() {
        return gripAccessToken;
    }

    /**
     * 
     * @param gripAccessToken
     *     The grip_access_token
     */
    public void setGripAccessToken(String gripAccessToken) {
        this.gripAccessToken = gripAccessToken;
    }

    /**
     * 
     * @return
     *     The containerId
     */
    public String getContainerId() {
        return containerId;
    }

    /**
     * 
     * @param containerId
     *     The container_id
     */
    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

}
