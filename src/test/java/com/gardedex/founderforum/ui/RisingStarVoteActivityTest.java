/*
 * Takes a delegate from Home through What's On to the rising-star list and into the vote screen.
 * It checks the prompt for an empty vote, the thank-you alert, the dimmed vote bar on the list and
 * the refusal of a second vote. vote() resets the shadow alert record before each submit, so
 * alertMessage reads only the alert that this submit raised.
 */
package com.gardedex.founderforum.ui;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.RisingStarListActivity;
import com.gardedex.founderforum.ui.activity.RisingStarVoteActivity;
import com.gardedex.founderforum.ui.activity.WhatsOnActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static com.gardedex.founderforum.ui.SponsorActivityTest.home;
import static com.gardedex.founderforum.ui.SponsorActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RisingStarVoteActivityTest extends AppTest {

    /** Picks the rising star on the vote screen (none when 0), submits, and returns the alert's message. */
    private static String vote(RisingStarVoteActivity screen, int starId) throws InterruptedException {
        ShadowAlertDialog.reset();
        if (starId != 0) {
            // starId is used directly as a view id, so the screen must have a view with that id. A
            // value of 0 skips the tap and submits with nothing chosen.
            screen.findViewById(starId).performClick();
        }
        screen.findViewById(R.id.text_submit).performClick();
        return alertMessage();
    }

    @Test
    public void aVoteIsCountedOnceAndDimsTheVoteBar() throws Exception {
        HomeActivity home = home("FF-GRACE-4R9");
        home.findViewById(R.id.menu_whats_on).performClick();
        WhatsOnActivity whatsOn = open(WhatsOnActivity.class, nextStarted(home));
        whatsOn.findViewById(R.id.menu_rising_stars).performClick();
        ActivityController<RisingStarListActivity> list = Robolectric.buildActivity(RisingStarListActivity.class, nextStarted(whatsOn)).setup();
        // This is called only for its wait, so the list has loaded before the vote bar is checked
        // and tapped.
        rows((RecyclerView) list.get().findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name);
        View bar = list.get().findViewById(R.id.layout_vote);
        assertEquals(1.0f, list.get().findViewById(R.id.text_vote).getAlpha(), 0);
        bar.performClick();
        RisingStarVoteActivity voting = open(RisingStarVoteActivity.class, nextStarted(list.get()));
        assertEquals(Arrays.asList("Vote for your rising star"), rows((RecyclerView) voting.findViewById(R.id.recycler_view), R.id.text_que));

        assertEquals(voting.getString(R.string.select_one_risingstar), vote(voting, 0));
        assertEquals("Thank you for voting for Pinewire!", vote(voting, 2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button's click posted, including finishing the
        // vote screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voting.isFinishing());

        // Pausing and resuming the list makes it read the vote state again. After a counted vote,
        // the text is at half alpha and the bar has no click listener.
        list.pause().resume();
        assertEquals(0.5f, list.get().findViewById(R.id.text_vote).getAlpha(), 0);
        assertFalse(bar.hasOnClickListeners());

        // as on a new install: the server still knows the vote
        SharedPrefsUtils.setSharedPrefBoolean(home, "spf_rising_star_vote_data", "is_vote_Active", true);
        RisingStarVoteActivity again = open(RisingStarVoteActivity.class, voting.getIntent());
        rows((RecyclerView) again.findViewById(R.id.recycler_view), R.id.text_que);
        // The second vote picks a different star, yet the alert names the first choice.
        assertEquals("You have already voted for Pinewire.", vote(again, 3));
        assertTrue(SharedPrefsUtils.getSharedPrefBoolean(home, "spf_rising_star_vote_data", "is_vote_Active", false));
    }
}
