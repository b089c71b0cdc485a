package com.gardedex.founderforum.utils.chat;

/**
 * Told when the chat list reaches its oldest loaded message.
 */
public interface PaginationHistoryListener {
    void downloadMore();
}
