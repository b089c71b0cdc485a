/*
 * Binds one chat activity to one private chat. The constructor reuses or creates the SDK chat for
 * the opponent id and adds a listener that forwards each incoming message to the activity's
 * showMessage. It also registers application lifecycle callbacks that remove that listener when
 * this same activity is destroyed. sendMessage passes straight through to the SDK chat, so XMPP
 * and connection exceptions reach the caller.
 */
package com.gardedex.founderforum.utils.chat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.gardedex.founderforum.ui.activity.ChatActivity;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBMessageListener;
import com.quickblox.chat.QBPrivateChat;
import com.quickblox.chat.QBPrivateChatManager;
import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * One-to-one chat with the opponent. Incoming messages go to the chat screen until it is destroyed.
 */
public class PrivateChatManagerImpl implements ChatManager {
    private static final String TAG = "PrivateChatManagerImpl";
    private QBPrivateChat mPrivateChat;

    public PrivateChatManagerImpl(final ChatActivity activity, int opponentID) {
        QBPrivateChatManager privateChatManager = QBChatService.getInstance().getPrivateChatManager();
        // Looking the chat up first means a chat the manager already holds for this opponent is
        // reused; createChat runs only when the lookup gives null.
        mPrivateChat = privateChatManager.getChat(opponentID);
        if (mPrivateChat == null) {
            mPrivateChat = privateChatManager.createChat(opponentID);
        }
        final QBMessageListener<QBPrivateChat> listener = new QBMessageListener<QBPrivateChat>() {
            @Override
            public void processMessage(QBPrivateChat chat, QBChatMessage message) {
                Log.d(TAG, "processMessage-->" + message);
                activity.showMessage(message);
            }
        };
        // The listener is kept in a final local so the destroy callback can remove exactly this
        // instance and leave any other listeners on the same chat in place.
        mPrivateChat.addMessageListener(listener);

        // stop listening when the chat screen goes away
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Compared by identity: the callback sees every activity's destruction, including
                // other chat screens, and must react only to its own.
                if (destroyed == activity) {
                    mPrivateChat.removeMessageListener(listener);
                    // Unregistering itself stops the callback, which holds the activity and the
                    // chat, from outliving the screen.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    @Override
    public void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        mPrivateChat.sendMessage(message);
    }
}
