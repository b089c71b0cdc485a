// Stands in for the QuickBlox SDK's QBDialogType; only one-to-one dialogs are used.
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE(3);

    private final int mCode;

    QBDialogType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
