/*
 * "data" is the list of questions; a reply without the key leaves null, not an empty list.
 */
package com.gardedex.founderforum.models.get_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

import java.util.List;

public class GetQuestionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private List<GetQuestionData> data;

    public List<GetQuestionData> getData() {
        return data;
    }
}
