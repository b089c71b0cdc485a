/*
 * Tests Home and the screens it leads to under Robolectric. The cases cover menu navigation and
 * the toolbar's up option, refusal of the directory to a public account, and the version numbers
 * and unread count fetched on start and on restart, checked against a stub server JSON. They also
 * cover the strip of registered sessions with its paging and taps, the speaker line after
 * recreation, and Airship channel registration and opened pushes. The helpers read shared
 * preferences through SharedPrefsUtils, and alert() polls the shown dialogs until one with the
 * given message appears.
 */
package com.gardedex.founderforum.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.database.program_list.ProgramListTable;
import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.InformationActivity;
import com.gardedex.founderforum.ui.activity.LoginActivity;
import com.gardedex.founderforum.ui.activity.MessageActivity;
import com.gardedex.founderforum.ui.activity.MyProfileActivity;
import com.gardedex.founderforum.ui.activity.ProgramActivity;
import com.gardedex.founderforum.ui.activity.ProgramDetailActivity;
import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.gardedex.founderforum.ui.activity.SponsorActivity;
import com.gardedex.founderforum.ui.activity.WhatsOnActivity;
import com.gardedex.founderforum.ui.activity.WhoIsHereActivity;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvarel.persistence.SharedPrefsUtils;
import com.urbanairship.AirshipInitProvider;
import com.urbanairship.AirshipReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private int version(String key) {
        // Each version lives under "<key>_server_version" in "spf_version_data" and reads 0 while
        // unset.
        return SharedPrefsUtils.getSharedPrefInt(mContext, "spf_version_data", key + "_server_version", 0);
    }

    private int chatCount() {
        // A default of -1 tells a count never stored apart from a stored 0.
        return SharedPrefsUtils.getSharedPrefInt(mContext, "spf_chat_count_data", "chat_count", -1);
    }

    // The alert with this message, once it shows (progress dialogs are AlertDialogs too).
    private static AlertDialog alert(final String message) throws InterruptedException {
        // A one-element array carries the match out of the lambda.
        final AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.findViewById(android.R.id.message);
                // Progress dialogs also have a message view, so they are skipped, and only dialogs
                // still showing count.
                if (d.isShowing() && !(d instanceof ProgressDialog) && text != null && message.equals(text.getText().toString())) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String started(HomeActivity home, int viewId) throws InterruptedException {
        home.findViewById(viewId).performClick();
        // Reads the component of the next started intent, so an implicit intent with no component
        // throws NullPointerException.
        return nextStarted(home).getComponent().getClassName();
    }

    private static void touch(View view, long time, int action, float x) {
        long down = SystemClock.uptimeMillis();
        // The down time is now and the event time is offset by time; y is fixed at 20 inside the
        // strip.
        MotionEvent event = MotionEvent.obtain(down, down + time, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once the view has handled it.
        event.recycle();
    }

    private static void tap(View view, float x) {
        touch(view, 0, MotionEvent.ACTION_DOWN, x);
        touch(view, 50, MotionEvent.ACTION_UP, x);
    }

    @Test
    public void theMenuOpensItsScreensAndTheToolbarAsksForBackWhereWanted() throws Exception {
        // No one is logged in, so Home shows the session-ended alert, which is awaited before the
        // menu is used.
        HomeActivity home = open(HomeActivity.class, new Intent());
        alert("Your session has ended. Please log in again.");

        // With no registered sessions, the empty-schedule text shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_no_my_events).getVisibility());
        assertEquals(WhatsOnActivity.class.getName(), started(home, R.id.menu_whats_on));
        assertEquals(WhoIsHereActivity.class.getName(), started(home, R.id.menu_whos_here));
        assertEquals(ProgramActivity.class.getName(), started(home, R.id.menu_sessions));
        assertEquals(SponsorActivity.class.getName(), started(home, R.id.menu_sponsors));
        assertEquals(InformationActivity.class.getName(), started(home, R.id.menu_info));
        assertEquals(MyProfileActivity.class.getName(), started(home, R.id.menu_profile));
        // The up flag is clear on Home but set on What's On below.
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        WhatsOnActivity whatsOn = open(WhatsOnActivity.class, new Intent());
        assertEquals(whatsOn.getString(R.string.whats_on), ((TextView) whatsOn.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue((whatsOn.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aPublicDelegateIsRefusedWhosHereAndSentToSignIn() throws Exception {
        logIn("FF-PUBLIC-8H3");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // A public account's chat login fails, and Home says so.
        alert(home.getString(R.string.chat_login_fail_msg));

        home.findViewById(R.id.menu_whos_here).performClick();
        // Confirming the refusal logs out and sends the user to sign in.
        alert(home.getString(R.string.public_denied_access)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = nextStarted(home);
        // Home asked for the location permission first (a system screen)
        while (next.getComponent() == null) {
            next = nextStarted(home);
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // An empty API token shows the account was logged out.
        assertEquals("", SharedPrefsUtils.getSharedPrefString(mContext, "spf_user_data", "spk_api_token", ""));
    }

    @Test
    public void versionsAndTheUnreadCountComeFromTheServerOnStartAndRestart() throws Exception {
        logIn("FF-BEN-3K8");
        // The stored 5 shows on the badge before the server answers.
        SharedPrefsUtils.setSharedPrefInt(mContext, "spf_chat_count_data", "chat_count", 5);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TextView badge = home.findViewById(R.id.text_chat_count);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Ben has no unread messages: the chat server's count replaces the stored one.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/conference.json")).getAsJsonObject();
        final int program = newest(data, "sessions");
        // Waits for both the program version and the server's unread count of 0, which hides the
        // badge.
        waitFor(() -> version("program") == program && chatCount() == 0);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(newest(data, "speakers"), version("speaker"));
        assertEquals(newest(data, "sponsors"), version("sponsor"));
        assertEquals(newest(data, "rising_stars"), version("rising_star"));
        assertEquals(newest(data, "demos"), version("disruptive_demos"));
        assertEquals(newest(data, "f_factor"), version("f_factor"));
        // The category version is the first category's updated_at, not the newest across the list.
        assertEquals(data.getAsJsonArray("categories").get(0).getAsJsonObject().get("updated_at").getAsInt(), version("category"));

        SharedPrefsUtils.setSharedPrefInt(mContext, "spf_version_data", "program_server_version", 0);
        // With the program version reset to 0, a full stop-and-restart must fetch it again for the
        // wait below to pass.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> version("program") == program);

        home.findViewById(R.id.img_chat).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    private static int newest(JsonObject data, String list) {
        // The newest updated_at in the list; 0 when the list is absent or empty.
        int max = 0;
        if (data.has(list)) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                max = Math.max(max, e.getAsJsonObject().get("updated_at").getAsInt());
            }
        }
        return max;
    }

    @Test
    public void theStripShowsRegisteredSessionsTwoToAPageAndOpensThem() throws Exception {
        ProgramListTable table = new ProgramListTable(RuntimeEnvironment.getApplication(), "programListTable");
        List<ProgramListData> rows = new ArrayList<>();
        for (int id = 11; id <= 14; id++) {
            ProgramListData row = new ProgramListData();
            row.setSessionId(id);
            row.setName("Session " + id);
            row.setDescription("");
            row.setLocation("Main Hall");
            // Each id adds an hour (3600 s) to the start, and each session ends 1800 s after it
            // starts.
            row.setStartDate(1760090000 + id * 3600);
            row.setEndDate(1760091800 + id * 3600);
            rows.add(row);
        }
        table.insert(rows, null);
        for (int id = 11; id <= 13; id++) {
            // Sessions 11 to 13 are marked and 14 is not, so the pager holds three.
            table.updateEventRegisterStatus(1, id, "");
        }

        HomeActivity home = open(HomeActivity.class, new Intent());
        alert("Your session has ended. Please log in again.");
        ViewGroup pager = home.findViewById(R.id.pager_schedule);
        assertEquals(3, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.text_no_my_events).getVisibility());
        // More items follow the first, so the right arrow shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.arrow_right).getVisibility());
        View first = pager.getChildAt(0);
        assertEquals("Session 11", ((TextView) first.findViewById(R.id.text_event_title)).getText().toString());
        assertEquals(GardeDexUtil.getDayWithTime(1760090000 + 11 * 3600),
                ((TextView) first.findViewById(R.id.text_event_time)).getText().toString());

        View strip = home.findViewById(R.id.pager_top_view);
        // A tap near the left edge opens the first session, 11.
        tap(strip, 10);
        assertEquals(11, nextStarted(home).getIntExtra("session_id", 0));
        touch(strip, 0, MotionEvent.ACTION_DOWN, strip.getWidth() - 10);
        touch(strip, 20, MotionEvent.ACTION_MOVE, strip.getWidth() / 2);
        // Drags from near the right edge to near the left, which moves the pager on by one item.
        touch(strip, 40, MotionEvent.ACTION_UP, 10);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());
        tap(strip, strip.getWidth() - 10);
        Intent detail = nextStarted(home);
        assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        // On item 1, a tap near the right edge opens session 13, not 12.
        assertEquals(13, detail.getIntExtra("session_id", 0));

        View content = home.findViewById(R.id.layout_view_pager_content);
        home.findViewById(R.id.view_schedule).performClick();
        // The schedule control toggles the pager content between gone and visible.
        assertEquals(View.GONE, content.getVisibility());
        home.findViewById(R.id.view_schedule).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void theStripNamesASessionsFirstSpeakerAndCountsTheOthers() throws Exception {
        // Emma's two sessions as the server lists them; the second has two speakers
        ProgramActivityTest.openSessions("FF-EMMA-2W6");
        // as the system rebuilds Home after the device turns
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().recreate();
        // The second page of the strip holds the panel session.
        View panel = ((ViewGroup) home.get().findViewById(R.id.pager_schedule)).getChildAt(1);
        assertEquals("Panel: Raising your seed round", ((TextView) panel.findViewById(R.id.text_event_title)).getText().toString());
        assertEquals("Tom Achebe", ((TextView) panel.findViewById(R.id.text_event_speaker)).getText().toString());
        // The first speaker is named and the remaining one is counted as " + 1".
        assertEquals(" + 1", ((TextView) panel.findViewById(R.id.text_event_speaker_count)).getText().toString());
    }

    private String ua(String key) {
        // Airship values the app stores under "spf_ua_data"; empty while unset.
        return SharedPrefsUtils.getSharedPrefString(mContext, "spf_ua_data", key, "");
    }

    /** Airship's broadcast for an opened push (the host's part), then Splash, to the screen it opens. */
    private Intent openedPush(String alert) throws InterruptedException {
        // what was started before, such as Home's permission request, is behind us
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Sends the opened-notification broadcast with the given alert text.
        mContext.sendBroadcast(new Intent(AirshipReceiver.ACTION_NOTIFICATION_OPENED).putExtra(AirshipReceiver.EXTRA_ALERT, alert));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The broadcast leads to Splash, which is then run to the screen it starts; that screen's
        // intent is returned.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        return nextStarted(Robolectric.buildActivity(SplashActivity.class, splash).setup().get());
    }

    @Test
    public void theChannelReachesTheServerAtLoginAndAnOpenedPushShowsItsMessage() throws Exception {
        // Robolectric creates no manifest provider: done here as the system does at the app's start
        Robolectric.setupContentProvider(AirshipInitProvider.class);
        assertFalse(mContext.getSharedPreferences("com.urbanairship.push", Context.MODE_PRIVATE).getBoolean("user_notifications_enabled", true));
        assertFalse(mContext.getSharedPreferences("com.urbanairship.sample.no_backup", Context.MODE_PRIVATE).getBoolean("first_run", true));
        // Airship assigns the channel asynchronously after init.
        waitFor(() -> !ua("channel_id").isEmpty());

        logIn("FF-BEN-3K8");
        // Login sends the channel to the server and records it as the server's channel.
        assertEquals(ua("channel_id"), ua("server_channel_id"));

        open(HomeActivity.class, openedPush(""));
        // Settles first so that a dialog arriving late would still be caught.
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // An empty push alert shows no alert dialog.
            assertFalse(d.isShowing() && !(d instanceof ProgressDialog));
        }
        open(HomeActivity.class, openedPush("Doors open at 9"));
        alert("Doors open at 9");
    }

    @Test
    public void aChannelGivenAfterLoginIsSentOnHomesNextStart() throws Exception {
        logIn("FF-DEV-9P4");
        // The provider starts after login here, so no channel exists when logging in.
        Robolectric.setupContentProvider(AirshipInitProvider.class);
        waitFor(() -> !ua("channel_id").isEmpty());

        open(HomeActivity.class, new Intent());
        // Home's start sends the late channel, and then the two stored ids match.
        waitFor(() -> ua("channel_id").equals(ua("server_channel_id")));
        // Home also records in the user data that the token has been saved.
        assertEquals(1, SharedPrefsUtils.getSharedPrefInt(mContext, "spf_user_data", "is_token_saved", 0));
    }
}
