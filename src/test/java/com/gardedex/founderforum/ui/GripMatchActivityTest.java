/*
 * Tests the Matches tab of the directory. openMatches opens the directory, taps the tab and waits
 * until the card stack shows a top card. swipe drags that card half the stack's width to one side
 * with synthetic touch events and returns the toast the server's answer produces. The test checks
 * that answers are saved, that answered cards are not dealt again, and that two accepts produce a
 * match message.
 */
package com.gardedex.founderforum.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.GripMatchActivity;
import com.gardedex.founderforum.ui.activity.WhoIsHereActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.gardedex.founderforum.ui.WhoIsHereActivityTest.openDirectory;
import static com.gardedex.founderforum.ui.WhoIsHereActivityTest.text;
import static org.junit.Assert.assertEquals;

public class GripMatchActivityTest extends AppTest {

    /** The Matches tab of the directory, once its cards are dealt. */
    private static GripMatchActivity openMatches(String key) throws Exception {
        WhoIsHereActivity here = openDirectory(key);
        here.findViewById(R.id.text_matches).performClick();
        final GripMatchActivity grip = open(GripMatchActivity.class, nextStarted(here));
        // Cards arrive asynchronously, so the test waits for both the stack view and its top card.
        waitFor(() -> grip.findViewById(R.id.grip_fling_view) != null && top(grip) != null);
        return grip;
    }

    private static View top(GripMatchActivity grip) {
        // The top card is the stack's selected view.
        return ((android.widget.AdapterView<?>) grip.findViewById(R.id.grip_fling_view)).getSelectedView();
    }

    /** Drags the top card off to one side and waits for the server's answer. */
    private static String swipe(GripMatchActivity grip, String name, boolean right) throws Exception {
        assertEquals(name, text(top(grip), R.id.text_connect_name));
        View stack = grip.findViewById(R.id.grip_fling_view);
        // Drags from the centre to one edge: for a 480 px stack, x is 240 and the card ends at 480
        // to the right or 0 to the left.
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f, to = x + (right ? 1 : -1) * stack.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Clearing earlier toasts makes the wait below see only this swipe's answer.
        ShadowToast.reset();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A midway move, so the stack sees a drag rather than a jump.
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, to, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, to, y, 0));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rejectsAndAcceptsAreKeptAndTwoAcceptsMakeAMatch() throws Exception {
        GripMatchActivity noah = openMatches("FF-NOAH-2G6");
        assertEquals("Your answer is saved.", swipe(noah, "Ben Okafor", false));
        assertEquals("Your answer is saved.", swipe(noah, "Emma Schultz", true));
        // the answered cards are not dealt again
        assertEquals("Keiko Tanaka", text(top(openMatches("FF-NOAH-2G6")), R.id.text_connect_name));

        // Chloe said yes to Alice before
        GripMatchActivity alice = openMatches("FF-ALICE-7Q2");
        assertEquals("It's a match! You and Chloe Nguyen can now meet.", swipe(alice, "Chloe Nguyen", true));
    }
}
