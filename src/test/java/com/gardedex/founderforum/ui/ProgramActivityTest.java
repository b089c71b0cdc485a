/*
 * Tests the sessions screen: day tabs that list each day's sessions, and a second visit that reads
 * the local table when stored and server versions agree. It also covers the calendar permission
 * rationale, and registering for a session, which adds a calendar event, then withdrawing after a
 * new sync, which removes it. openSessions logs in, opens Home, waits for it to store a program
 * server version, then opens Sessions from Home's menu. rows and waitForAlert are shared with
 * other tests in this package.
 */
package com.gardedex.founderforum.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.ProgramActivity;
import com.gardedex.founderforum.ui.activity.ProgramDetailActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CalendarProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgramActivityTest extends AppTest {

    /** Logs in, lets Home sync the versions, and opens Sessions from Home's menu once its list shows. */
    static ProgramActivity openSessions(String key) throws Exception {
        logIn(key);
        HomeActivity home = open(HomeActivity.class, new Intent());
        // A non-zero program_server_version means Home has stored the server's version before
        // Sessions is opened.
        waitFor(() -> SharedPrefsUtils.getSharedPrefInt(home, "spf_version_data", "program_server_version", 0) != 0);
        home.findViewById(R.id.menu_sessions).performClick();
        ProgramActivity program = open(ProgramActivity.class, nextStarted(home));
        waitForTabs(program);
        return program;
    }

    /** The day tabs show once the sessions are listed and filtered by day. */
    static void waitForTabs(ProgramActivity program) throws InterruptedException {
        waitFor(() -> program.findViewById(R.id.layout_program_tab_three).getVisibility() == View.VISIBLE);
    }

    /** The names on the rows of a list, laid out tall enough for all of them. */
    static List<String> rows(ProgramActivity program, int listId) {
        RecyclerView list = (RecyclerView) program.findViewById(listId);
        // The RecyclerView has no child rows until it is measured and laid out; 20000 pixels of
        // height leaves room for all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are collected in child order, the order the rows are laid out.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_program_name)).getText().toString());
        }
        return names;
    }

    static void waitForAlert(String message) throws InterruptedException {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null message into "null", so a dialog without a message fails
            // the comparison instead of throwing.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
    }

    @Test
    public void dayTabsListTheDaysSessionsFromTheServerThenFromTheCache() throws Exception {
        ProgramActivity program = openSessions("FF-EMMA-2W6");
        List<String> wed = Arrays.asList("Opening keynote: Building in the open", "Panel: Raising your seed round",
                "Workshop: Pitch clinic", "AI for small teams", "Scaling engineering culture");
        assertEquals(wed, rows(program, R.id.recycler_view_wed));
        // Tapping Thu refills the same recycler_view_wed list with Thursday's sessions.
        program.findViewById(R.id.layout_program_tab_three).findViewById(R.id.text_thu).performClick();
        assertEquals(Arrays.asList("Cities and startups", "Panel: Hardware is hard", "Closing: Founder stories"),
                rows(program, R.id.recycler_view_wed));

        // the versions now agree: a second visit reads the table, with no network at all
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info the device counts as offline, so the Wednesday rows that
        // follow must come from the stored table.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ProgramActivity again = open(ProgramActivity.class, new Intent());
        assertEquals(wed, rows(again, R.id.recycler_view_wed));
    }

    @Test
    public void withoutCalendarAccessTheReasonShowsBeforeTheRequest() throws Exception {
        // Opened without logging in or granting calendar access, the screen first explains why it
        // needs access.
        ProgramActivity program = open(ProgramActivity.class, new Intent());
        waitForAlert("You need to grant access to Read Calendar, Write Calendar");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click, so the permission
        // request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(211, shadowOf(program).getLastRequestedPermission().requestCode);
    }

    @Test
    public void registerAddsTheCalendarEventAndWithdrawingAfterASyncRemovesIt() throws Exception {
        ProgramActivity program = openSessions("FF-DEV-9P4");
        RecyclerView wed = (RecyclerView) program.findViewById(R.id.recycler_view_wed);
        // Calling rows lays the list out first, so child 3 exists; it is the fourth Wednesday
        // session, AI for small teams.
        rows(program, R.id.recycler_view_wed);
        wed.getChildAt(3).performClick();
        ProgramDetailActivity detail = open(ProgramDetailActivity.class, nextStarted(program));
        waitFor(() -> ((TextView) detail.findViewById(R.id.text_event_title)).getText().toString().equals("AI for small teams"));
        detail.findViewById(R.id.text_add_schedule).performClick();
        waitForAlert(detail.getString(R.string.alert_event_msg));
        // CalendarProvider.EVENTS holds inserted events as maps of column values, and one titled
        // like the session shows it was added.
        assertTrue(CalendarProvider.EVENTS.values().stream().anyMatch(v -> "AI for small teams".equals(v.get("title"))));

        // an older stored copy makes the next visit sync every session again
        SharedPrefsUtils.setSharedPrefInt(program, "spf_version_data", "program_local_version", 0);
        ProgramActivity synced = open(ProgramActivity.class, new Intent());
        waitForTabs(synced);
        synced.findViewById(R.id.layout_program_tab_three).findViewById(R.id.text_my_events).performClick();
        List<String> mine = rows(synced, R.id.recycler_view_my_events);
        assertTrue(mine.contains("AI for small teams"));
        RecyclerView myEvents = (RecyclerView) synced.findViewById(R.id.recycler_view_my_events);
        // The child index comes from the names list, which rows builds in the same child order.
        myEvents.getChildAt(mine.indexOf("AI for small teams")).findViewById(R.id.iv_delete_event).performClick();
        waitForAlert(synced.getString(R.string.withdraw_msg_my_event_special));
        // Confirming the withdrawal removes both the calendar event and the row from my events, as
        // the checks below show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForAlert(synced.getString(R.string.alert_event_unregister_msg));

        assertFalse(CalendarProvider.EVENTS.values().stream().anyMatch(v -> "AI for small teams".equals(v.get("title"))));
        assertFalse(rows(synced, R.id.recycler_view_my_events).contains("AI for small teams"));
    }
}
