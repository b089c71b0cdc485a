/*
 * Signs in to QuickBlox chat in two asynchronous steps. First a session is created from the chat
 * login and password saved under spf_user_data. Then the chat service logs in with that same user,
 * now carrying the session's user id. When that second step succeeds, the user becomes the
 * application's current user and the listener is called; errors from either step go only to the
 * log.
 */
package com.gardedex.founderforum.utils.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.gardedex.founderforum.application.FFApplication;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

/**
 * Opens the chat session with the stored chat login, then logs in to chat. Only success is reported.
 */
public class GardeDexChatManager {
    private static final String TAG = "GardeDexChatManager";
    private Context mContext;

    public interface ChatLoginListener {
        void chatLoginSuccess();
    }

    public GardeDexChatManager(Context appContext) {
        mContext = appContext;
    }

    public void connectChat(final ChatLoginListener listener) {
        final QBUser user = new QBUser(SharedPrefsUtils.getSharedPrefString(mContext, "spf_user_data", "chat_login", ""),
                SharedPrefsUtils.getSharedPrefString(mContext, "spf_user_data", "chat_password", ""));
        QBAuth.createSession(user, new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession session, Bundle params) {
                // Home reads the token for the unread counter
                SharedPrefsUtils.setSharedPrefString(mContext, "spf_user_data", "qb_token", session.getToken());
                // The chat login needs the numeric user id, which comes from the created session;
                // the user built from login and password has none set here.
                user.setId(session.getUserId());
                QBChatService.getInstance().login(user, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, Bundle params) {
                        Log.d(TAG, "chat login--onSuccess-->" + user.getId());
                        ((FFApplication) mContext.getApplicationContext()).setCurrentUser(user);
                        // Called after setCurrentUser, so the listener can already read the
                        // signed-in user from the application.
                        listener.chatLoginSuccess();
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.d(TAG, "chat login--onError-->", e);
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                Log.d(TAG, "createSession--onError-->", e);
            }
        });
    }
}
