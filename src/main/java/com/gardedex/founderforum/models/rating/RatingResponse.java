/*
 * Inner layer of a rating reply: BaseResponse's mapping plus a "data" object parsed into
 * RatingData, which keeps none of its contents.
 */
package com.gardedex.founderforum.models.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class RatingResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private RatingData data;

    public RatingData getData() {
        return data;
    }

    public void setData(RatingData data) {
        this.data = data;
    }

}
