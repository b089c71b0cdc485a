package com.gardedex.founderforum.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of delegate one wants to meet. Only parsed here; nothing reads it.
 */
public class MatchInterest {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
}
