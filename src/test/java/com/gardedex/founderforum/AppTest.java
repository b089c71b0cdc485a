package com.gardedex.founderforum;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.gardedex.founderforum.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CalendarProvider;
import standin.Start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, which starts once for the test JVM,
 * outside the sandbox, and keeps its state across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("standin.server.StandInServer").getMethod("start").invoke(null);
    }

    @Before
    public void registerCalendar() {
        CalendarProvider.register();
    }

    /** Runs the main looper and the network until the condition holds. */
    public static void waitFor(Start.Condition condition) throws InterruptedException {
        assertTrue("timed out", Start.idleUntil(condition, 20000));
    }

    /** Lets the main looper and the network run for a while. */
    public static void settle() throws InterruptedException {
        Start.idleUntil(() -> false, 1500);
    }

    /** The next screen that the activity starts, once it starts one. */
    public static Intent nextStarted(final Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the started screen as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The message of the newest alert, once one shows (a progress dialog is no alert). */
    public static String alertMessage() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Logs in with the delegate key on the login screen and returns the screen it leads to. */
    public static Intent logIn(String key) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_key)).setText(key);
        login.findViewById(R.id.btn_submit).performClick();
        return nextStarted(login);
    }
}
