/*
 * Gson fills one question from the reply. The class has no setters, so a changed like count or
 * like state shows up only in a freshly parsed object.
 */
package com.gardedex.founderforum.models.get_session_question;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One audience question. userLike tells whether the delegate has liked it already.
 */
public class GetQuestionData {

    /**
     * These fields are primitives, so a missing key reads as 0 or false rather than null.
     */
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("like_count")
    @Expose
    private int likeCount;
    @SerializedName("updated_at")
    @Expose
    private int updatedAt;
    @SerializedName("user_like")
    @Expose
    private boolean userLike;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public boolean getUserLike() {
        return userLike;
    }
}
