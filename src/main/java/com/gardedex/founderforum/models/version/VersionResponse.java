/*
 * Holds the VersionData object that Gson reads from the "data" key; the field is null when the key
 * is absent.
 */
package com.gardedex.founderforum.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class VersionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
