// Stands in for the QuickBlox SDK's QBAuth: opens a user session (POST /session.json).
package com.quickblox.auth;

import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.server.BaseService;
import com.quickblox.users.model.QBUser;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class QBAuth {
    public static void createSession(final QBUser user, QBEntityCallback<QBSession> callback) {
        BaseService.performAsync(new Callable<QBSession>() {
            @Override
            public QBSession call() throws Exception {
                JSONObject body = new JSONObject().put("login", user.getLogin()).put("password", user.getPassword());
                JSONObject session = BaseService.request("POST", "/session.json", body).getJSONObject("session");
                BaseService.getBaseService().setToken(session.getString("token"));
                return new QBSession(session.getString("token"), session.getInt("user_id"));
            }
        }, callback);
    }
}
