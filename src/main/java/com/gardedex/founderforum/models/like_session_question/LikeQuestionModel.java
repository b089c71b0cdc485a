/*
 * Gson mapping for a like-question reply. The object under "response" becomes a
 * LikeQuestionResponse, which callers reach through getResponse.
 */
package com.gardedex.founderforum.models.like_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

/**
 * Turns off lint's ParcelCreator check, since this class defines no CREATOR.
 */
@SuppressLint("ParcelCreator")
public class LikeQuestionModel extends BaseModel {
    /**
     * Stays null if the JSON has no "response" key.
     */
    @SerializedName("response")
    @Expose
    private LikeQuestionResponse response;

    public LikeQuestionResponse getResponse() {
        return response;
    }

    public void setResponse(LikeQuestionResponse response) {
        this.response = response;
    }

}
