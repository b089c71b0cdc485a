/*
 * Gson model for the nested "master" object of a connection record. Its "match_interest" array is
 * parsed into MatchInterest items and stays null when absent.
 */
package com.gardedex.founderforum.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Master {

    @Expose
    @SerializedName("match_interest")
    private ArrayList<MatchInterest> matchInterest = null;

    public ArrayList<MatchInterest> getMatchInterest() {
        return matchInterest;
    }

    public void setMatchInterest(ArrayList<MatchInterest> matchInterest) {
        this.matchInterest = matchInterest;
    }


}
