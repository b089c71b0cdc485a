/*
 * Category payload parsed by Gson: the ids of the category's sessions and an updated_at integer,
 * both read only through getters.
 */
package com.gardedex.founderforum.models.program_category_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramCategoryData {

    @SerializedName("session_ids")
    @Expose
    private List<Integer> sessionIds;
    /**
     * A primitive int, so a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("updated_at")
    @Expose
    private int updatedAt;

    public List<Integer> getSessionIds() {
        return sessionIds;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }
}
