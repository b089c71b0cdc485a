/*
 * Gson target for the reply to posting a session question. Its "response" key becomes a
 * PostQuestionResponse, and BaseModel supplies the rest.
 */
package com.gardedex.founderforum.models.post_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class PostQuestionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private PostQuestionResponse response;

    public PostQuestionResponse getResponse() {
        return response;
    }
}
