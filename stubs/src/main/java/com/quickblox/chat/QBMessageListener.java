// Stands in for the QuickBlox SDK's QBMessageListener: hears incoming messages of a chat.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

public interface QBMessageListener<T> {
    void processMessage(T chat, QBChatMessage message);
}
