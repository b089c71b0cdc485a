package com.gardedex.founderforum.models.connect_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Holds the list of MatchInterest objects under the JSON key "match_interest" for one connect list
 * entry. The list stays null when the key is missing. The getter returns the live list.
 */
public class Master {

    @SerializedName("match_interest")
    @Expose
    private ArrayList<MatchInterest> matchInterest = null;

    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
        this.matchInterest = matchInterest;
    }
}
