package com.gardedex.founderforum.models.chat_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unread chat messages of the session user, as QuickBlox answers them: {"total": N}.
 */
public class ChatCountModel {

    @SerializedName("total")
    @Expose
    private int total;
    @SerializedName("errors")
    @Expose
    private Errors errors;

    public int getTotal() {
        return total;
    }
}
