/*
 * Wraps the configuration reply: the status and message of BaseResponse plus its "data" object.
 */
package com.gardedex.founderforum.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class ConfigResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }
}
