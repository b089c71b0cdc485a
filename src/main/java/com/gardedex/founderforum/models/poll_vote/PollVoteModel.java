/*
 * The caller fills this through its four setters and Gson turns it into JSON; it has no getters,
 * so nothing reads it back once it is filled.
 */
package com.gardedex.founderforum.models.poll_vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of pollVote, sent as Gson JSON.
 */
public class PollVoteModel {

    @SerializedName("conference_id")
    @Expose
    private String conferenceId;
    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("delegate_id")
    @Expose
    private String delegateId;
    @SerializedName("vote_data")
    @Expose
    private List<VoteData> voteData;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDelegateId(String delegateId) {
        this.delegateId = delegateId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so any change made to that list before the body
     * is serialised is sent too.
     */
    public void setVoteData(List<VoteData> voteData) {
        this.voteData = voteData;
    }
}
