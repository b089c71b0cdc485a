/*
 * Binds the "data" key to LikeQuestionData. That type has no fields, so a non-null result only
 * shows that the key was present.
 */
package com.gardedex.founderforum.models.like_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class LikeQuestionResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private LikeQuestionData data;


    public LikeQuestionData getData() {
        return data;
    }

    public void setData(LikeQuestionData data) {
        this.data = data;
    }
}
