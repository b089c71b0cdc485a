// Stand-in for the chat service's REST API (api.quickblox.com): sessions, users, private dialogs
// and their messages, with each user's unread counts taken from the messages themselves.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.server.Store.num;
import static standin.server.Store.str;

public class ChatApi {

    private final Store mStore;

    ChatApi(Store store) {
        mStore = store;
    }

    /** The reply, or null for an unknown resource; SecurityException when the caller is unknown. */
    JsonElement handle(String method, String path, Map<String, String> query, String token, JsonObject body) {
        // Only login and password are checked here; the real service also needs the application
        // id, auth key, timestamp, nonce and signature to create a session.
        if (path.equals("/session.json") && method.equals("POST")) {
            for (JsonElement e : mStore.mChatUsers) {
                JsonObject u = e.getAsJsonObject();
                if (str(u, "login").equals(str(body, "login")) && str(u, "password").equals(str(body, "password"))) {
                    JsonObject session = new JsonObject();
                    session.addProperty("token", mStore.newToken());
                    session.add("user_id", u.get("id"));
                    mStore.mChatTokens.put(str(session, "token"), num(u, "id"));
                    JsonObject reply = new JsonObject();
                    reply.add("session", session);
                    return reply;
                }
            }
            throw new SecurityException();
        }
        // Tokens here stay valid for the whole process, while the real service's session tokens
        // expire after two hours.
        if (token == null || !mStore.mChatTokens.containsKey(token)) {
            throw new SecurityException();
        }
        int me = mStore.mChatTokens.get(token);
        JsonArray dialogs = mStore.chat().getAsJsonArray("dialogs");
        JsonArray messages = mStore.chat().getAsJsonArray("messages");
        JsonObject reply = new JsonObject();
        if (path.startsWith("/users/")) {
            JsonObject u = mStore.chatUser(Integer.parseInt(path.substring(7, path.length() - 5)));
            if (u == null) {
                return null;
            }
            JsonObject user = u.deepCopy();
            user.remove("password");
            reply.add("user", user);
        } else if (path.equals("/chat/Message/unread.json")) {
            int total = 0;
            for (JsonElement d : dialogs) {
                total += unread(d.getAsJsonObject(), me);
            }
            reply.addProperty("total", total);
        } else if (path.equals("/chat/Dialog.json") && method.equals("GET")) {
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonElement d : dialogs) {
                if (Store.contains(d.getAsJsonObject().getAsJsonArray("occupants_ids"), me)) {
                    mine.add(dialog(d.getAsJsonObject(), me));
                }
            }
            Collections.sort(mine, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(b.get("last_message_date_sent").getAsLong(), a.get("last_message_date_sent").getAsLong());
                }
            });
            return page(mine, query);
        } else if (path.equals("/chat/Dialog.json")) {
            // Only private dialogs exist here, because the body's type is never read and only the
            // first id in occupants_ids is used. The real API also makes group dialogs (type 2)
            // from a longer list.
            int other = Integer.parseInt(str(body, "occupants_ids").split(",")[0].trim());
            if (mStore.chatUser(other) == null) {
                return null;
            }
            for (JsonElement d : dialogs) {
                JsonArray occupants = d.getAsJsonObject().getAsJsonArray("occupants_ids");
                if (Store.contains(occupants, me) && Store.contains(occupants, other)) {
                    return dialog(d.getAsJsonObject(), me);
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("_id", mStore.newChatId());
            d.addProperty("type", 3);
            JsonArray occupants = new JsonArray();
            occupants.add(me);
            occupants.add(other);
            d.add("occupants_ids", occupants);
            d.addProperty("name", str(body, "name").isEmpty() ? str(mStore.chatUser(other), "full_name") : str(body, "name"));
            dialogs.add(d);
            return dialog(d, me);
        } else if (path.startsWith("/chat/Dialog/") && path.endsWith("/read.json")) {
            String id = path.substring(13, path.length() - 10);
            for (JsonElement m : messages) {
                if (str(m.getAsJsonObject(), "chat_dialog_id").equals(id) && num(m.getAsJsonObject(), "recipient_id") == me) {
                    m.getAsJsonObject().addProperty("read", 1);
                }
            }
        } else if (path.equals("/chat/Message.json") && method.equals("GET")) {
            JsonObject d = myDialog(query.get("chat_dialog_id"), me);
            if (d == null) {
                return null;
            }
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement m : messages) {
                if (str(m.getAsJsonObject(), "chat_dialog_id").equals(str(d, "_id"))) {
                    list.add(0, m.getAsJsonObject());
                }
            }
            return page(list, query);
        } else if (path.equals("/chat/Message.json")) {
            JsonObject d = myDialog(str(body, "chat_dialog_id"), me);
            if (d == null) {
                return null;
            }
            int recipient = num(body, "recipient_id");
            for (JsonElement id : d.getAsJsonArray("occupants_ids")) {
                recipient = recipient == 0 && id.getAsInt() != me ? id.getAsInt() : recipient;
            }
            JsonObject m = new JsonObject();
            m.addProperty("_id", mStore.newChatId());
            m.add("chat_dialog_id", d.get("_id"));
            m.addProperty("message", str(body, "message"));
            m.addProperty("sender_id", me);
            m.addProperty("recipient_id", recipient);
            m.addProperty("date_sent", System.currentTimeMillis() / 1000);
            m.addProperty("read", 0);
            messages.add(m);
            return m;
        } else {
            return null;
        }
        return reply;
    }

    private JsonObject myDialog(String id, int me) {
        for (JsonElement d : mStore.chat().getAsJsonArray("dialogs")) {
            if (str(d.getAsJsonObject(), "_id").equals(id) && Store.contains(d.getAsJsonObject().getAsJsonArray("occupants_ids"), me)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private int unread(JsonObject dialog, int me) {
        int n = 0;
        for (JsonElement m : mStore.chat().getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject();
            if (str(msg, "chat_dialog_id").equals(str(dialog, "_id")) && num(msg, "recipient_id") == me && num(msg, "read") == 0) {
                n++;
            }
        }
        return n;
    }

    /** The dialog as me sees it: its last message, my unread count and the other's name. */
    private JsonObject dialog(JsonObject d, int me) {
        JsonObject row = d.deepCopy();
        row.addProperty("last_message", "");
        row.addProperty("last_message_date_sent", 0);
        for (JsonElement m : mStore.chat().getAsJsonArray("messages")) {
            if (str(m.getAsJsonObject(), "chat_dialog_id").equals(str(d, "_id"))) {
                row.add("last_message", m.getAsJsonObject().get("message"));
                row.add("last_message_date_sent", m.getAsJsonObject().get("date_sent"));
            }
        }
        row.addProperty("unread_messages_count", unread(d, me));
        for (JsonElement id : d.getAsJsonArray("occupants_ids")) {
            if (id.getAsInt() != me) {
                row.add("name", mStore.chatUser(id.getAsInt()).get("full_name"));
            }
        }
        return row;
    }

    /** The items from skip, at most limit of them. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query) {
        int skip = query.containsKey("skip") ? Integer.parseInt(query.get("skip")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 100;
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(skip, items.size()), Math.min(skip + limit, items.size()))) {
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_entries", items.size());
        reply.addProperty("skip", skip);
        reply.addProperty("limit", limit);
        reply.add("items", list);
        return reply;
    }
}
