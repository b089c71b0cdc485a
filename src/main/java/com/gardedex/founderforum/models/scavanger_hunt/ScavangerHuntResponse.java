/*
 * Extends BaseResponse with one "data" object parsed into ScavangerHuntData, so a caller reaches
 * it through getResponse().getData() and checks each step for null.
 */
package com.gardedex.founderforum.models.scavanger_hunt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class ScavangerHuntResponse extends BaseResponse {


    @Expose
    @SerializedName("data")
    private ScavangerHuntData data;

    public ScavangerHuntData getData() {
        return data;
    }

    public void setData(ScavangerHuntData data) {
        this.data = data;
    }
}
