/*
 * Gson wrapper for a rating reply: the JSON "response" key is parsed into a RatingResponse, and
 * the field stays null when that key is absent.
 */
package com.gardedex.founderforum.models.rating;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Silences Android lint's warning about a Parcelable type without a CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class RatingModel extends BaseModel {


    @Expose
    @SerializedName("response")
    private RatingResponse response;

    public RatingResponse getResponse() {
        return response;
    }

    public void setResponse(RatingResponse response) {
        this.response = response;
    }
}
