/*
 * Gson fills status and message from a reply's top level. writeToParcel writes status as one byte,
 * then the message. The subclasses here add a "response" object but do not override writeToParcel.
 */
package com.gardedex.founderforum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top level of every reply: the call's status and the server's message.
 */
public class BaseModel implements Parcelable {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(message);
    }
}
