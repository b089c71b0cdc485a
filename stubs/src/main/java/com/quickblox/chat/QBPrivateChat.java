// Stands in for the QuickBlox SDK's QBPrivateChat: sends through POST /chat/Message.json and, while a
// listener is registered, polls the dialog's messages for new ones from the opponent.
package com.quickblox.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.server.BaseService;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class QBPrivateChat {
    private static final String TAG = "QBPrivateChat";
    private static final long POLL_MILLIS = 1500;
    private final int mParticipant;
    private final List<QBMessageListener<QBPrivateChat>> mListeners = new CopyOnWriteArrayList<>();
    private final HashSet<String> mSeenIds = new HashSet<>();
    // sends and polls run in order on one thread
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    private ScheduledFuture<?> mPolling;
    private volatile boolean mPrimed;
    private String mDialogId;

    QBPrivateChat(int participant) {
        mParticipant = participant;
    }

    static JSONObject postDialog(int type, Integer otherId) throws Exception {
        return BaseService.request("POST", "/chat/Dialog.json",
                new JSONObject().put("type", type).put("occupants_ids", String.valueOf(otherId)));
    }

    private String dialogId() throws Exception {
        if (mDialogId == null) {
            mDialogId = postDialog(QBDialogType.PRIVATE.getCode(), mParticipant).getString("_id");
        }
        return mDialogId;
    }

    public void sendMessage(final QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        QBUser user = QBChatService.getInstance().getUser();
        if (user == null) {
            throw new SmackException.NotConnectedException();
        }
        message.setSenderId(user.getId());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Sending here is a REST POST run later on the chat's thread, and a failure is
                // only logged. In the QuickBlox SDK, sendMessage sends over the XMPP chat
                // connection.
                try {
                    message.setDialogId(dialogId());
                    BaseService.request("POST", "/chat/Message.json", new JSONObject().put("chat_dialog_id", mDialogId)
                            .put("message", message.getBody()).put("recipient_id", mParticipant));
                } catch (Exception e) {
                    Log.e(TAG, "sendMessage failed", e);
                }
            }
        });
    }

    public synchronized void addMessageListener(QBMessageListener<QBPrivateChat> listener) {
        mListeners.add(listener);
        if (mPolling == null) {
            // what is already in the dialog is history, not news
            mPrimed = false;
            mPolling = mExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized void removeMessageListener(QBMessageListener<QBPrivateChat> listener) {
        mListeners.remove(listener);
        if (mListeners.isEmpty() && mPolling != null) {
            mPolling.cancel(false);
            mPolling = null;
        }
    }

    private void poll() {
        try {
            List<QBChatMessage> messages = QBChatService.getMessages("?chat_dialog_id=" + dialogId() + "&limit=50&skip=0");
            // newest first: deliver the oldest new one first
            for (int i = messages.size() - 1; i >= 0; i--) {
                final QBChatMessage message = messages.get(i);
                if (mSeenIds.add(message.getId()) && mPrimed && message.getSenderId() == mParticipant) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for (QBMessageListener<QBPrivateChat> listener : mListeners) {
                                listener.processMessage(QBPrivateChat.this, message);
                            }
                        }
                    });
                }
            }
            mPrimed = true;
        } catch (Exception e) {
            Log.d(TAG, "poll failed", e);
        }
    }
}
