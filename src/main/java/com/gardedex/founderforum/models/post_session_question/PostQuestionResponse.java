package com.gardedex.founderforum.models.post_session_question;

import com.gardedex.founderforum.models.BaseResponse;

/**
 * Only the statuses are read.
 */
public class PostQuestionResponse extends BaseResponse {

}
