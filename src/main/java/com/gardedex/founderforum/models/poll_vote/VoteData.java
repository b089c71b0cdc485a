/*
 * A poll id and option id pair; PollVoteModel sends a list of these under "vote_data", with both
 * ids kept as the strings the caller set.
 */
package com.gardedex.founderforum.models.poll_vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The option picked in one poll.
 */
public class VoteData {

    @SerializedName("poll_id")
    @Expose
    private String pollId;
    @SerializedName("option_id")
    @Expose
    private String optionId;

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }
}
