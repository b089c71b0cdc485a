/*
 * Gson fills one poll with its options. The setters let a screen change the question, status,
 * voted flag and options in place, while delegateMessage and totalVote come only from the reply.
 */
package com.gardedex.founderforum.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One poll of a session. status 1 means open; delegateMessage is shown once the
 * delegate has voted or the poll is closed.
 */
public class PollListData {

    @SerializedName("poll_id")
    @Expose
    private int pollId;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Boxed, so a missing key leaves null, and unboxing that null to compare it with 1 would throw
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("delegate_voted")
    @Expose
    private boolean delegateVoted;
    @SerializedName("delegate_message")
    @Expose
    private String delegateMessage;
    /**
     * Kept apart from the options' voteCount values and not recomputed when the options change
     * through setOption.
     */
    @SerializedName("total_vote")
    @Expose
    private int totalVote;
    /**
     * The JSON key "option" holds the whole list of answers, which is null when the key is absent.
     */
    @SerializedName("option")
    @Expose
    private List<Option> option;

    public int getPollId() {
        return pollId;
    }

    public void setPollId(int pollId) {
        this.pollId = pollId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean getDelegateVoted() {
        return delegateVoted;
    }

    public void setDelegateVoted(boolean delegateVoted) {
        this.delegateVoted = delegateVoted;
    }

    public String getDelegateMessage() {
        return delegateMessage;
    }

    public int getTotalVote() {
        return totalVote;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }
}
