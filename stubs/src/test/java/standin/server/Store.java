// Stand-in for the conference's server: its data (conference.json) and the chat service's users,
// dialogs and messages, held in memory; every change the calls make is kept here.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    final JsonObject mData;
    final JsonArray mChatUsers = new JsonArray();
    final Map<String, Integer> mTokens = new HashMap<String, Integer>();
    final Map<String, Integer> mChatTokens = new HashMap<String, Integer>();
    private long mNextId = 0x1000;

    Store(File file) throws Exception {
        mData = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")).getAsJsonObject();
        for (JsonElement e : list("delegates")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("chat_id")) {
                addChatUser(d.get("chat_id").getAsInt(), str(d, "chat_login"), str(d, "chat_password"), fullName(d));
            }
        }
    }

    JsonArray list(String name) {
        return mData.has(name) ? mData.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject chat() {
        return mData.getAsJsonObject("chat");
    }

    /** The item of a list whose idKey equals id, or null. */
    JsonObject find(String name, String idKey, int id) {
        for (JsonElement e : list(name)) {
            if (num(e.getAsJsonObject(), idKey) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The newest updated_at of a list, 0 for an empty one. */
    int version(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            max = Math.max(max, num(e.getAsJsonObject(), "updated_at"));
        }
        return max;
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A 24-digit hex id, as the chat service gives dialogs and messages. */
    String newChatId() {
        return String.format("%024x", mNextId++);
    }

    JsonObject addChatUser(int id, String login, String password, String fullName) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("login", login);
        u.addProperty("password", password);
        u.addProperty("full_name", fullName);
        mChatUsers.add(u);
        return u;
    }

    JsonObject chatUser(int id) {
        for (JsonElement e : mChatUsers) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String fullName(JsonObject d) {
        return str(d, "first_name") + " " + str(d, "last_name");
    }

    /** An int value, also from a numeric string; 0 when absent or not a number. */
    static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean contains(JsonArray a, int value) {
        for (JsonElement e : a) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray a, int value) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsInt() == value) {
                a.remove(i);
            }
        }
    }
}
