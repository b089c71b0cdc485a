package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.urbanairship.AirshipInitProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server, then the launcher activity under Robolectric (the app's host here),
 * through the application class that the manifest names. Prints the screen that the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        StandInServer.start();
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the main looper's clock and the network run until the condition holds, at most maxMs of real time. */
    public static boolean idleUntil(Condition condition, long maxMs) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMs;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) return false;
            // Each pass moves the main looper's clock 100 ms ahead while only about 10 ms of real
            // time is slept, so app timers run faster here than on a device.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return true;
    }

    public interface Condition {
        boolean holds();
    }

    @Test
    public void start() throws Exception {
        // The host's part: the providers that a device creates with the app (Robolectric creates none).
        CalendarProvider.register();
        Robolectric.setupContentProvider(AirshipInitProvider.class);
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        idleUntil(new Condition() {
            public boolean holds() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        }, 30000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("The app stays on " + splash.getClass().getSimpleName());
            print(splash.getWindow().getDecorView());
            return;
        }
        // A device would go on through every later screen; here only this one next activity is
        // built, and no activity that it starts in turn is ever launched.
        Activity reached = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idleUntil(new Condition() {
            public boolean holds() {
                return false;
            }
        }, 2000);
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        print(reached.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
