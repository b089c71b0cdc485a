/*
 * One answer of a poll: its id, text and vote count. The id and text have setters, but the count
 * has none and comes only from the reply.
 */
package com.gardedex.founderforum.models.poll_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("option_id")
    @Expose
    private int optionId;
    @SerializedName("option")
    @Expose
    private String option;
    /**
     * A primitive, so a missing key reads as 0.
     */
    @SerializedName("vote_count")
    @Expose
    private int voteCount;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getVoteCount() {
        return voteCount;
    }
}
