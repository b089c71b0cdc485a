/*
 * Adds a "data" object to BaseResponse. Because SessionRegistrationData is empty, getData only
 * shows whether the reply contained that key (non-null) or not (null).
 */
package com.gardedex.founderforum.models.session_registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class SessionRegistrationResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private SessionRegistrationData data;

    public SessionRegistrationData getData() {
        return data;
    }

    public void setData(SessionRegistrationData data) {
        this.data = data;
    }
}
