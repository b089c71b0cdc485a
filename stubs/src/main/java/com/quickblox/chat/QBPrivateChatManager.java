// Stands in for the QuickBlox SDK's QBPrivateChatManager: one chat per opponent.
package com.quickblox.chat;

import java.util.HashMap;

public class QBPrivateChatManager {
    private final HashMap<Integer, QBPrivateChat> mChats = new HashMap<>();

    public synchronized QBPrivateChat getChat(int participantId) {
        return mChats.get(participantId);
    }

    public synchronized QBPrivateChat createChat(int participantId) {
        QBPrivateChat chat = new QBPrivateChat(participantId);
        mChats.put(participantId, chat);
        return chat;
    }
}
