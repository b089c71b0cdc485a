/*
 * The chat screen sends through this interface, which PrivateChatManagerImpl implements over a
 * one-to-one chat.
 */
package com.gardedex.founderforum.utils.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * Sends messages of one conversation.
 */
public interface ChatManager {
    void sendMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException;
}
