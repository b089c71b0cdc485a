/*
 * Tests the settings screen after a login. The privacy switch asks for confirmation and its change
 * is kept by the server. The proximity switch is stored only in shared preferences. Turning chat
 * on stores a new chat account, and logging out clears the token and opens login. confirm() checks
 * the alert text, presses one button and idles the main looper so the press's work ends before
 * state is read. user() reads a user preference string with "" as the default.
 */
package com.gardedex.founderforum.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.LoginActivity;
import com.gardedex.founderforum.ui.activity.SettingActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    private static SettingActivity openSettings(String key) throws Exception {
        logIn(key);
        return open(SettingActivity.class, new Intent());
    }

    private static String user(String key) {
        return SharedPrefsUtils.getSharedPrefString(RuntimeEnvironment.getApplication(), "spf_user_data", key, "");
    }

    /** Answers the confirmation that the tap opened. */
    private static void confirm(String message, int button) throws Exception {
        assertEquals(message, alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyGoesToTheServerAndProximityStaysOnTheDevice() throws Exception {
        SettingActivity settings = openSettings("FF-NOAH-2G6");
        ToggleButton privacy = settings.findViewById(R.id.toggle_participation);
        assertTrue(privacy.isChecked());
        privacy.performClick();
        confirm(settings.getString(R.string.do_you_want_change_privacy), DialogInterface.BUTTON_NEGATIVE);
        // The negative answer leaves the switch checked.
        assertTrue(privacy.isChecked());

        privacy.performClick();
        confirm(settings.getString(R.string.do_you_want_change_privacy), DialogInterface.BUTTON_POSITIVE);
        // The default of true means the wait ends only once false has actually been stored.
        waitFor(() -> !SharedPrefsUtils.getSharedPrefBoolean(RuntimeEnvironment.getApplication(), "spf_user_data", "is_show_participation_icon", true));
        // the server kept it: the next login brings it back
        assertFalse(((ToggleButton) openSettings("FF-NOAH-2G6").findViewById(R.id.toggle_participation)).isChecked());

        settings.findViewById(R.id.toggle_ibeacon).performClick();
        // There is no wait here: the proximity switch writes false at once, with no confirmation.
        assertFalse(SharedPrefsUtils.getSharedPrefBoolean(RuntimeEnvironment.getApplication(), "spf_user_data", "proximity_notification", true));
    }

    @Test
    public void aRefusedPrivacyChangePutsBackThePrivacySwitchAlone() throws Exception {
        SettingActivity settings = openSettings("FF-KEIKO-3D8");
        ToggleButton privacy = settings.findViewById(R.id.toggle_participation);
        ToggleButton chat = settings.findViewById(R.id.toggle_chat);
        assertTrue(privacy.isChecked() && chat.isChecked());
        // the server no longer knows this device's session
        SharedPrefsUtils.setSharedPrefString(settings, "spf_user_data", "spk_api_token", "Bearer ended");
        SharedPrefsUtils.setSharedPrefInt(settings, "spf_user_data", "spk_delegate_id", 0);
        privacy.performClick();
        confirm(settings.getString(R.string.do_you_want_change_privacy), DialogInterface.BUTTON_POSITIVE);
        ProgramActivityTest.waitForAlert("Your session has ended. Please log in again.");

        // After the refusal the privacy switch is checked again. The chat switch, which was never
        // tapped, stays checked.
        assertTrue(privacy.isChecked());
        assertTrue(chat.isChecked());
        // the next change asks again
        privacy.performClick();
        assertEquals(settings.getString(R.string.do_you_want_change_privacy), alertMessage());
    }

    @Test
    public void enablingChatStoresTheNewChatAccount() throws Exception {
        SettingActivity settings = openSettings("FF-MAYA-9F1");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.relative_chat_setting).getVisibility());
        assertEquals("", user("chat_id"));
        settings.findViewById(R.id.toggle_chat).performClick();
        assertEquals("Chat is ready for you.", alertMessage());
        // The first argument is the failure message, so a failed check shows the stored id.
        // parseInt throws NumberFormatException if the stored value is not a whole number.
        assertTrue(user("chat_id"), Integer.parseInt(user("chat_id")) > 1000);
        assertEquals("ff-delegate-13", user("chat_login"));
        assertFalse(user("chat_password").isEmpty());
        // Once chat is set up, its settings row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.relative_chat_setting).getVisibility());
    }

    @Test
    public void logOutAsksThenClearsTheDelegateAndOpensLogin() throws Exception {
        // Ines's directory is cached on the device
        RecyclerView hers = WhoIsHereActivityTest.openDirectory("FF-INES-1B5").findViewById(R.id.recycler_view_connect);
        waitFor(() -> hers.getAdapter().getItemCount() > 0);
        // The screen is opened without a new login, so it acts for the delegate whose directory
        // was just opened.
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.toggle_logout).performClick();
        confirm(settings.getString(R.string.logout_msg), DialogInterface.BUTTON_POSITIVE);
        Intent login = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", user("spk_api_token"));
        assertTrue(settings.isFinishing());

        // the next delegate gets a directory of his own, without himself in it
        RecyclerView his = WhoIsHereActivityTest.openDirectory("FF-JONAS-7C2").findViewById(R.id.recycler_view_connect);
        waitFor(() -> his.getAdapter().getItemCount() > 0);
        // The second delegate's directory has rows, and his own name is not among them.
        assertFalse(WhoIsHereActivityTest.names(his).contains("Jonas Berg"));
    }
}
