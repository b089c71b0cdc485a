// Stands in for the QuickBlox SDK's QBChatService: chat login, dialogs and message history over REST.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.server.BaseService;
import com.quickblox.users.model.QBUser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.Callable;

public class QBChatService {
    private static final QBChatService sInstance = new QBChatService();
    private QBUser mUser;
    private QBGroupChatManager mGroupChatManager;
    private QBPrivateChatManager mPrivateChatManager;

    public static QBChatService getInstance() {
        return sInstance;
    }

    // checks the user against the session (GET /users/{id}.json); the managers exist from then on, per user
    public void login(final QBUser user, QBEntityCallback<Void> callback) {
        BaseService.performAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // This login only asks REST for the user. Unlike the QuickBlox SDK, whose chat
                // login connects to its XMPP chat server, the stub opens no connection.
                BaseService.request("GET", "/users/" + user.getId() + ".json", null).getJSONObject("user");
                synchronized (QBChatService.this) {
                    // another user's chats (and the dialogs they found) are not this user's
                    if (mUser == null || !mUser.getId().equals(user.getId())) {
                        mGroupChatManager = new QBGroupChatManager();
                        mPrivateChatManager = new QBPrivateChatManager();
                    }
                    mUser = user;
                }
                return null;
            }
        }, callback);
    }

    public synchronized QBUser getUser() {
        return mUser;
    }

    public synchronized QBGroupChatManager getGroupChatManager() {
        return mGroupChatManager;
    }

    public synchronized QBPrivateChatManager getPrivateChatManager() {
        return mPrivateChatManager;
    }

    public static void getChatDialogs(final QBDialogType type, final QBRequestGetBuilder builder,
                                      QBEntityCallback<ArrayList<QBDialog>> callback) {
        BaseService.performAsync(new Callable<ArrayList<QBDialog>>() {
            @Override
            public ArrayList<QBDialog> call() throws Exception {
                JSONArray items = BaseService.request("GET", "/chat/Dialog.json" + builder.toQuery().replaceFirst("&", "?"), null)
                        .getJSONArray("items");
                ArrayList<QBDialog> dialogs = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    QBDialog dialog = new QBDialog(items.getJSONObject(i));
                    // null type: all dialogs
                    if (type == null || type == dialog.getType()) {
                        dialogs.add(dialog);
                    }
                }
                return dialogs;
            }
        }, callback);
    }

    // newest first, as the builder's skip and limit say
    public static void getDialogMessages(final QBDialog dialog, final QBRequestGetBuilder builder,
                                         QBEntityCallback<ArrayList<QBChatMessage>> callback) {
        BaseService.performAsync(new Callable<ArrayList<QBChatMessage>>() {
            @Override
            public ArrayList<QBChatMessage> call() throws Exception {
                return getMessages("?chat_dialog_id=" + dialog.getDialogId() + builder.toQuery());
            }
        }, callback);
    }

    static ArrayList<QBChatMessage> getMessages(String query) throws Exception {
        JSONArray items = BaseService.request("GET", "/chat/Message.json" + query, null).getJSONArray("items");
        ArrayList<QBChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            messages.add(new QBChatMessage(items.getJSONObject(i)));
        }
        return messages;
    }

    // marks every message of the dialog sent to the user as read; messageIds is not used (the app passes null)
    public static void markMessagesAsRead(final String dialogId, Collection<String> messageIds, QBEntityCallback<Void> callback) {
        BaseService.performAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                BaseService.request("PUT", "/chat/Dialog/" + dialogId + "/read.json", null);
                return null;
            }
        }, callback);
    }
}
