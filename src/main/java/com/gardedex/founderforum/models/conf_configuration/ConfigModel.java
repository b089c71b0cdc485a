/*
 * Top-level Gson target for the configuration reply: the "response" key is read into a
 * ConfigResponse through getResponse. @SuppressLint silences Android lint's missing Parcelable
 * CREATOR check for this BaseModel subclass.
 */
package com.gardedex.founderforum.models.conf_configuration;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class ConfigModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private ConfigResponse response;

    /**
     * 
     * @return
     *     The response
     */
    public ConfigResponse getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *     The response
     */
    public void setResponse(ConfigResponse response) {
        this.response = response;
    }

}
