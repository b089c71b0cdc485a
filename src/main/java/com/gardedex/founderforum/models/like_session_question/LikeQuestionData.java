/*
 * Has no fields, so Gson drops whatever the "data" object holds.
 */
package com.gardedex.founderforum.models.like_session_question;

public class LikeQuestionData {

    public LikeQuestionData() {
    }

}
