/*
 * Gson mapping for a "master" object whose "match_interest" array is parsed into a list of
 * MatchInterest items. The list stays null when that key is absent.
 */
package com.gardedex.founderforum.models.my_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Master {

    @SerializedName("match_interest")
    @Expose
    private ArrayList<MatchInterest> matchInterest = null;

    /**
     * Returns the live list, not a copy, so changes made through it show up in this instance.
     */
    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
        this.matchInterest = matchInterest;
    }

}
