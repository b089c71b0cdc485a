// Stands in for the QuickBlox SDK's QBGroupChatManager: creates dialogs (POST /chat/Dialog.json).
package com.quickblox.chat;

import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.server.BaseService;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class QBGroupChatManager {
    // a one-to-one dialog; the server answers the existing one with that occupant if any
    public void createDialog(final QBDialog dialog, QBEntityCallback<QBDialog> callback) {
        BaseService.performAsync(new Callable<QBDialog>() {
            @Override
            public QBDialog call() throws Exception {
                Integer myId = QBChatService.getInstance().getUser().getId();
                Integer otherId = null;
                for (Integer id : dialog.getOccupants()) {
                    if (!id.equals(myId)) {
                        otherId = id;
                    }
                }
                return new QBDialog(QBPrivateChat.postDialog(dialog.getType().getCode(), otherId));
            }
        }, callback);
    }
}
