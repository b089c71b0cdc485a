/*
 * Top level of the session questions reply: status and message from BaseModel plus the "response"
 * object; lint's CREATOR check is silenced.
 */
package com.gardedex.founderforum.models.get_session_question;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseModel;

@SuppressLint("ParcelCreator")
public class GetQuestionModel extends BaseModel {

    @SerializedName("response")
    @Expose
    private GetQuestionResponse response;

    public GetQuestionResponse getResponse() {
        return response;
    }
}
