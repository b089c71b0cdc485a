/*
 * Wraps one suggested match; its only content is the "delegate_data" object, which is null if the
 * reply omits it.
 */
package com.gardedex.founderforum.models.grip_match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One suggested match.
 */
public class GripData {

    @SerializedName("delegate_data")
    @Expose
    private DelegateData delegateData;

    public DelegateData getDelegateData() {
        return delegateData;
    }
}
