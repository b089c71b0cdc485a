// Stands in for the QuickBlox SDK's QBSettings: keeps the application credentials it is given.
package com.quickblox.core;

import android.content.Context;

public class QBSettings {
    private static final QBSettings sInstance = new QBSettings();
    private Context mContext;
    private String mAppId, mAuthKey, mAuthSecret, mAccountKey;

    public static QBSettings getInstance() {
        return sInstance;
    }

    /**
     * These are only kept here; the SDK signs its session requests with them.
     */
    public QBSettings init(Context context, String appId, String authKey, String authSecret) {
        mContext = context;
        mAppId = appId;
        mAuthKey = authKey;
        mAuthSecret = authSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        mAccountKey = accountKey;
        return this;
    }
}
