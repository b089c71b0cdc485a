/*
 * Gson target for an errors object whose "base" key holds a list of message strings.
 */
package com.gardedex.founderforum.models.chat_count;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Errors {

    @SerializedName("base")
    @Expose
    private List<String> base = new ArrayList<String>();

}
