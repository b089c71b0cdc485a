// Stands in for the QuickBlox SDK's QBSession: the token and the user of a session.
package com.quickblox.auth.model;

public class QBSession {
    private final String mToken;
    private final Integer mUserId;

    public QBSession(String token, Integer userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public Integer getUserId() {
        return mUserId;
    }
}
