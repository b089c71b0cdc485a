/*
 * Tests chat from two sides at once. One delegate goes through the app: logIn,
 * GardeDexChatManager, HomeActivity, MessageActivity and ChatActivity. The other is driven over
 * the chat REST API by the qb() helpers, each call carrying that delegate's own session token. The
 * server keeps messages from earlier runs, so the texts carry System.nanoTime to stay unique,
 * counts are checked with bounds or read back from the server, and asynchronous results are polled
 * with waitFor. Unread counts taken from the server's dialog list are compared with the app's
 * shared preferences and views.
 */
package com.gardedex.founderforum.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.adapters.ChatAdapter;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.ui.activity.ChatActivity;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.MessageActivity;
import com.gardedex.founderforum.utils.chat.GardeDexChatManager;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.chat.model.QBDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Chat: Alice (chat id 1001) and Ben (1002); the side under test runs in the app, the other one is the other app. */
public class ChatTest extends AppTest {

    /**
     * The application context, used for intents and for the shared preferences the app writes.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void chatLoginStoresTheTokenAndUserAndHomeShowsTheUnreadCount() throws Exception {
        String ben = session("ff-ben", "pw-3k8");
        // Sent before the app's side logs in, so that delegate has at least one unread message
        // when Home starts.
        send(ben, dialogWith(ben, 1001), 1001, "Are you at the keynote?");
        logIn("FF-ALICE-7Q2");
        final HomeActivity home = open(HomeActivity.class, new Intent(mContext, HomeActivity.class));

        // The current user is set only once the asynchronous chat login completes, so the test
        // polls for it.
        waitFor(() -> ((FFApplication) home.getApplication()).getCurrentUser() != null);
        assertEquals(1001, (int) ((FFApplication) home.getApplication()).getCurrentUser().getId());
        // Reuses the token the app stored at chat login, so the server count below is the one the
        // app's own session sees.
        String token = SharedPrefsUtils.getSharedPrefString(mContext, "spf_user_data", "qb_token", "");
        final int total = qb("GET", "/chat/Message/unread.json", token, null).get("total").getAsInt();
        // A lower bound, because unread messages from earlier runs stay on the server.
        assertTrue(total >= 3);
        // The app writes the count asynchronously, so the test waits until it equals the server's
        // total.
        waitFor(() -> SharedPrefsUtils.getSharedPrefInt(mContext, "spf_chat_count_data", "chat_count", 0) == total);
        TextView badge = (TextView) home.findViewById(R.id.text_chat_count);
        assertEquals(String.valueOf(total), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void twoDelegatesExchangeMessagesAndBackMarksTheDialogRead() throws Exception {
        final ChatActivity chat = chatWith("FF-ALICE-7Q2", 1002, "Ben Okafor");
        final String hi = "Hi Ben " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.edit_chat_message)).setText(hi);
        ((ViewGroup) chat.findViewById(R.id.edit_chat_message).getParent()).getChildAt(1).performClick();
        // The sent text is appended to the end of the adapter before the server round trip is
        // checked.
        assertEquals(hi, last(chat));
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_chat_message)).getText().toString());

        final String ben = session("ff-ben", "pw-3k8");
        final String dialog = dialogWith(ben, 1001);
        // Confirms the message reached the server, as read back through the other delegate's
        // session.
        waitFor(() -> hi.equals(newest(ben, dialog)));
        final String reply = "Hi Alice " + System.nanoTime();
        send(ben, dialog, 1001, reply);
        waitFor(() -> reply.equals(last(chat)));

        // the first back marks it read and stays; the second leaves
        final String alice = session("ff-alice", "pw-7q2");
        // Exactly one unread message: the reply just sent.
        assertEquals(1, unread(alice, dialog));
        chat.onBackPressed();
        // Reaching 0 on the server shows the first back sent the mark-read.
        waitFor(() -> unread(alice, dialog) == 0);
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void conversationListShowsTheOtherNameAndUnreadAndTapOpensTheChat() throws Exception {
        String alice = session("ff-alice", "pw-7q2");
        String dialog = dialogWith(alice, 1002);
        String text = "Coffee at 3? " + System.nanoTime();
        // Sent by the other delegate so the app's user has at least one unread message in this
        // dialog.
        send(alice, dialog, 1002, text);
        logIn("FF-BEN-3K8");
        MessageActivity list = open(MessageActivity.class, new Intent(mContext, MessageActivity.class));
        final ListView rows = (ListView) list.findViewById(R.id.list_dialogs_chats);
        waitFor(() -> rows.getAdapter().getCount() > 0);

        // Walks the adapter until the row for this dialog turns up; the loop has no bound, so it
        // relies on the dialog being listed.
        int position = 0;
        while (!((QBDialog) rows.getAdapter().getItem(position)).getDialogId().equals(dialog)) {
            position++;
        }
        // Builds the row from the adapter directly, because the list need not have laid out that
        // position as a child.
        View row = rows.getAdapter().getView(position, null, rows);
        final String ben = session("ff-ben", "pw-3k8");
        int unread = unread(ben, dialog);
        assertTrue(unread >= 1);
        assertEquals("Alice Moreau", ((TextView) row.findViewById(R.id.text_dialog_name)).getText().toString());
        assertEquals(String.valueOf(unread), ((TextView) row.findViewById(R.id.text_dialog_unread)).getText().toString());
        // The default of -1 makes a missing stored count fail instead of passing as 0.
        assertEquals(qb("GET", "/chat/Message/unread.json", ben, null).get("total").getAsInt(),
                SharedPrefsUtils.getSharedPrefInt(mContext, "spf_chat_count_data", "chat_count", -1));

        // Clicks the row the way the list delivers a tap, with the position used as the id.
        rows.performItemClick(row, position, position);
        Intent next = nextStarted(list);
        // The intent carries the other occupant's chat id and display name.
        assertEquals(1001, next.getIntExtra("frnd_chat_id", 0));
        assertEquals("Alice Moreau", next.getStringExtra("frnd_chat_name"));
        // Opening the dialog marks it read on the server, which this waits for.
        waitFor(() -> unread(ben, dialog) == 0);
        ChatActivity chat = open(ChatActivity.class, next);
        waitFor(() -> last(chat) != null);
        assertEquals(text, last(chat));
    }

    @Test
    public void olderMessagesPageInOnPull() throws Exception {
        String ben = session("ff-ben", "pw-3k8");
        String dialog = dialogWith(ben, 1001);
        String run = " " + System.nanoTime();
        // Sixty messages, more than the 50 the first page holds, so a second page exists.
        for (int i = 0; i < 60; i++) {
            send(ben, dialog, 1001, "page " + i + run);
        }
        final ChatActivity chat = openChat("FF-ALICE-7Q2", 1002, "Ben Okafor");
        // a pull before the first page has come only ends
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_resresh_layout);
        // Forced on so the check below proves a pull before the first page turns refreshing off
        // again.
        refresh.setRefreshing(true);
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        waitFor(() -> adapter(chat) != null);
        final ChatAdapter adapter = adapter(chat);
        // The first page is the newest 50. Of pages 0 to 59 that is 10 to 59, so index 0 holds
        // "page 10".
        assertEquals(50, adapter.getCount());
        assertEquals("page 10" + run, adapter.getItem(0).getBody());

        pull(refresh);
        // Older messages are inserted at the front, so the count grows past 50.
        waitFor(() -> adapter.getCount() > 50);
        int older = adapter.getCount() - 50;
        // Earlier runs add messages to the same dialog, so the older page is full at 50 unless the
        // total is smaller.
        assertEquals(Math.min(50, total(ben, dialog) - 50), older);
        // The message just before "page 10" is "page 9", at the last index of the inserted block;
        // "page 10" moves to index older.
        assertEquals("page 9" + run, adapter.getItem(older - 1).getBody());
        assertEquals("page 10" + run, adapter.getItem(older).getBody());
    }

    /** Logs in with the key, then in to chat, and opens the chat with that delegate as the profile does. */
    private ChatActivity openChat(String key, int chatId, String name) throws Exception {
        logIn(key);
        final boolean[] loggedIn = {false};
        // A one-element array lets the callback lambda set the flag the wait reads.
        new GardeDexChatManager(mContext).connectChat(() -> loggedIn[0] = true);
        waitFor(() -> loggedIn[0]);
        // The boxed Integer makes Java pick putExtra(String, Serializable), so the id travels as a
        // Serializable, not an int extra.
        Intent intent = new Intent(mContext, ChatActivity.class).putExtra("frnd_chat_id", (Integer) chatId).putExtra("frnd_chat_name", name);
        return open(ChatActivity.class, intent);
    }

    /** The same, once its first page shows. */
    private ChatActivity chatWith(String key, int chatId, String name) throws Exception {
        final ChatActivity chat = openChat(key, chatId, name);
        // The adapter is set only when the first page arrives, so a null adapter means still
        // loading.
        waitFor(() -> adapter(chat) != null);
        return chat;
    }

    /** The pull: the layout hands the gesture to its refresh listener. */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Reads the private listener field by reflection and calls onRefresh directly, skipping
        // the touch gesture; renaming that field in the support library breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static ChatAdapter adapter(ChatActivity chat) {
        // Returns null until the activity has set its adapter.
        return (ChatAdapter) ((StickyListHeadersListView) chat.findViewById(R.id.list_chat_messages)).getAdapter();
    }

    private static String last(ChatActivity chat) {
        ChatAdapter adapter = adapter(chat);
        // Null when there is no adapter or it is empty; otherwise the body of the bottom message.
        return adapter == null || adapter.getCount() == 0 ? null : adapter.getItem(adapter.getCount() - 1).getBody();
    }

    // The other app: the chat stand-in's REST API with that delegate's own session.

    private static JsonObject qb(String method, String path, String token, JsonObject body) {
        try {
            // The path is appended to the chat REST host, so it may carry a query string.
            HttpURLConnection connection = (HttpURLConnection) new URL("https://api.quickblox.com" + path).openConnection();
            connection.setRequestMethod(method);
            // Only session creation is sent without a token.
            if (token != null) {
                connection.setRequestProperty("QB-Token", token);
            }
            if (body != null) {
                // Output must be enabled before the body is written; writing the body commits the
                // request.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes Scanner return the whole response as one token. An error
            // status makes getInputStream throw IOException.
            return new JsonParser().parse(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        } catch (IOException e) {
            // Unchecked, so helpers can be called from waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    private static JsonObject body(String... pairs) {
        JsonObject body = new JsonObject();
        // Arguments alternate key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException; every value is added as a string.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    private static String session(String login, String password) {
        // The session token identifies the delegate on every later call.
        return qb("POST", "/session.json", null, body("login", login, "password", password))
                .getAsJsonObject("session").get("token").getAsString();
    }

    private static String dialogWith(String token, int other) {
        // Asks the server for the dialog with that occupant and returns its _id.
        return qb("POST", "/chat/Dialog.json", token, body("type", "3", "occupants_ids", String.valueOf(other))).get("_id").getAsString();
    }

    private static void send(String token, String dialog, int to, String text) {
        qb("POST", "/chat/Message.json", token, body("chat_dialog_id", dialog, "message", text, "recipient_id", String.valueOf(to)));
    }

    private static String newest(String token, String dialog) {
        // Takes the message text of the single item a limit of 1 returns.
        return qb("GET", "/chat/Message.json?chat_dialog_id=" + dialog + "&limit=1", token, null)
                .getAsJsonArray("items").get(0).getAsJsonObject().get("message").getAsString();
    }

    private static int total(String token, String dialog) {
        // total_entries counts the whole dialog, regardless of the limit of 1.
        return qb("GET", "/chat/Message.json?chat_dialog_id=" + dialog + "&limit=1", token, null).get("total_entries").getAsInt();
    }

    private static int unread(String token, String dialog) {
        // Scans the dialog list the server returns for this token and takes the unread count of
        // the matching dialog.
        for (JsonElement d : qb("GET", "/chat/Dialog.json", token, null).getAsJsonArray("items")) {
            if (d.getAsJsonObject().get("_id").getAsString().equals(dialog)) {
                return d.getAsJsonObject().get("unread_messages_count").getAsInt();
            }
        }
        // The -1 sentinel keeps a dialog missing from the list from satisfying a wait for 0.
        return -1;
    }
}
