package com.gardedex.founderforum.models.conf_configuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Twitter hashtags: the buzz tags and the tags added when sharing.
 */
public class Twitter {

    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("share")
    @Expose
    private String share;

    public String getTags() {
        return tags;
    }

    public String getShare() {
        return share;
    }
}
