// Stands in for the QuickBlox SDK's QBChatMessage: one chat message.
package com.quickblox.chat.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class QBChatMessage {
    private String mId, mDialogId, mBody;
    private Integer mSenderId, mRecipientId;
    private long mDateSent;
    private boolean mMarkable;
    private final HashMap<String, String> mProperties = new HashMap<>();
    private final ArrayList<QBAttachment> mAttachments = new ArrayList<>();

    public QBChatMessage() {
    }

    // a message as the server answers it
    public QBChatMessage(JSONObject json) {
        mId = json.optString("_id");
        mDialogId = json.optString("chat_dialog_id");
        mBody = json.optString("message");
        mSenderId = json.optInt("sender_id");
        mRecipientId = json.optInt("recipient_id");
        mDateSent = json.optLong("date_sent");
    }

    public String getId() {
        return mId;
    }

    public void setDialogId(String dialogId) {
        mDialogId = dialogId;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public Integer getSenderId() {
        return mSenderId;
    }

    public void setSenderId(Integer senderId) {
        mSenderId = senderId;
    }


    // seconds
    public long getDateSent() {
        return mDateSent;
    }

    public void setDateSent(long dateSent) {
        mDateSent = dateSent;
    }

    /**
     * The flag is only kept here; in the SDK, a markable message lets the recipient send read and
     * delivered receipts.
     */
    public void setMarkable(boolean markable) {
        mMarkable = markable;
    }

    public void setProperty(String name, String value) {
        mProperties.put(name, value);
    }

    public void addAttachment(QBAttachment attachment) {
        mAttachments.add(attachment);
    }

    @Override
    public String toString() {
        return "QBChatMessage{id=" + mId + ", dialog=" + mDialogId + ", sender=" + mSenderId + ", recipient="
                + mRecipientId + ", dateSent=" + mDateSent + ", body=" + mBody + ", properties=" + mProperties + "}";
    }
}
