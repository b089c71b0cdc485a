/*
 * "data" holds the delegate's LoginData; it stays null when the reply carries no data.
 */
package com.gardedex.founderforum.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gardedex.founderforum.models.BaseResponse;

public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
