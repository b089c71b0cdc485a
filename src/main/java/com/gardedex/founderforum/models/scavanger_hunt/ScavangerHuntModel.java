/*
 * Gson wrapper whose "response" key is parsed into a ScavangerHuntResponse. getResponse returns
 * null when the reply lacks that key, and the data payload sits one level deeper.
 */
package com.gardedex.founderforum.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

public class ScavangerHuntModel extends BaseModel {


    @Expose
    @SerializedName("response")
    private ScavangerHuntResponse response;

    public ScavangerHuntResponse getResponse() {
        return response;
    }

    public void setResponse(ScavangerHuntResponse response) {
        this.response = response;
    }
}
