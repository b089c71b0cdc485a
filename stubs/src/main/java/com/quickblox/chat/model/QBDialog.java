// Stands in for the QuickBlox SDK's QBDialog: a conversation and its occupants.
package com.quickblox.chat.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QBDialog {
    private String mDialogId, mName, mLastMessage;
    private QBDialogType mType;
    private ArrayList<Integer> mOccupants = new ArrayList<>();
    private Integer mUnreadMessageCount = 0;

    public QBDialog() {
    }

    // a dialog as the server answers it
    public QBDialog(JSONObject json) {
        mDialogId = json.optString("_id");
        mName = json.optString("name");
        mLastMessage = json.optString("last_message", null);
        // Type codes other than 3 give null here, while the SDK's QBDialogType also has public
        // group (1) and group (2) dialogs.
        mType = json.optInt("type") == QBDialogType.PRIVATE.getCode() ? QBDialogType.PRIVATE : null;
        JSONArray occupants = json.optJSONArray("occupants_ids");
        for (int i = 0; occupants != null && i < occupants.length(); i++) {
            mOccupants.add(occupants.optInt(i));
        }
        mUnreadMessageCount = json.optInt("unread_messages_count");
    }

    public String getDialogId() {
        return mDialogId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public QBDialogType getType() {
        return mType;
    }

    public void setType(QBDialogType type) {
        mType = type;
    }

    // one-to-one dialogs have no chat room
    public String getRoomJid() {
        return null;
    }

    public List<Integer> getOccupants() {
        return mOccupants;
    }

    public void setOccupantsIds(ArrayList<Integer> occupants) {
        mOccupants = occupants;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public Integer getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    @Override
    public String toString() {
        return "QBDialog{id=" + mDialogId + ", name=" + mName + ", type=" + mType + ", occupants=" + mOccupants
                + ", unread=" + mUnreadMessageCount + "}";
    }
}
