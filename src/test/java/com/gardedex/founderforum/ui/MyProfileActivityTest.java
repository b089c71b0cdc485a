/*
 * Edits a delegate's profile through its dialog, adds a match interest in the picker screen and
 * feeds the picker's result back to the profile by hand. A second profile screen is then opened to
 * check that bio, interests and match interests were kept. openProfile waits until the user name
 * shows, the sign that the profile has loaded. The helpers text, rows and delivered are shared
 * from WhoIsHereActivityTest.
 */
package com.gardedex.founderforum.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.AttendeeParticipationActivity;
import com.gardedex.founderforum.ui.activity.MatchInterestActivity;
import com.gardedex.founderforum.ui.activity.MyProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.gardedex.founderforum.ui.WhoIsHereActivityTest.delivered;
import static com.gardedex.founderforum.ui.WhoIsHereActivityTest.rows;
import static com.gardedex.founderforum.ui.WhoIsHereActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyProfileActivityTest extends AppTest {

    /**
     * Waiting on the name lets later text checks read loaded data instead of empty fields.
     */
    private static MyProfileActivity openProfile() throws Exception {
        final MyProfileActivity profile = open(MyProfileActivity.class, new Intent());
        waitFor(() -> text(profile, R.id.text_user_name).equals("Liam O'Brien"));
        return profile;
    }

    @Test
    public void editedProfileAndMatchInterestsAreSavedAndShownAgain() throws Exception {
        logIn("FF-LIAM-5E4");
        MyProfileActivity profile = openProfile();
        assertEquals("Investors", text(profile, R.id.text_match_interest1));

        profile.findViewById(R.id.text_edit_profile).performClick();
        final Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.et_bio)).setText(" Builds tools for open source maintainers. ");
        ((TextView) edit.findViewById(R.id.et_interests)).setText("Open source, funding");

        // add Customers in the picker and bring the picks back
        edit.findViewById(R.id.text_match_interest_btn).performClick();
        Intent pick = nextStarted(profile);
        MatchInterestActivity picker = open(MatchInterestActivity.class, pick);
        // Row 3 of the picker is Customers; clicking its checkbox adds it after Investors, which
        // is already chosen, giving "Investors, Customers".
        View customers = rows((RecyclerView) picker.findViewById(R.id.recycler_view_match_interest)).get(3);
        assertEquals("Customers", text(customers, R.id.tv_name));
        customers.findViewById(R.id.checkbox_row).performClick();
        picker.onBackPressed();
        // Robolectric does not pass a finished activity's result back on its own, so receiveResult
        // hands the picker's result, passed through delivered, to the profile under the same
        // intent it started.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, delivered(shadowOf(picker).getResultIntent()));
        assertEquals("Investors, Customers", ((TextView) edit.findViewById(R.id.text_match_interest_btn)).getText().toString());

        edit.findViewById(R.id.text_done).performClick();
        // Saving runs asynchronously, and the dialog closes once it is done.
        waitFor(() -> !edit.isShowing());
        assertEquals("Builds tools for open source maintainers.", text(profile, R.id.text_bio1));

        // A fresh screen shows the values as they were saved, not the fields the first screen kept
        // in memory.
        MyProfileActivity again = openProfile();
        assertEquals("Builds tools for open source maintainers.", text(again, R.id.text_bio1));
        assertEquals("Open source, funding", text(again, R.id.text_interest1));
        assertEquals("Investors, Customers", text(again, R.id.text_match_interest1));

        again.findViewById(R.id.text_my_participation).performClick();
        Intent sessions = nextStarted(again);
        assertEquals(AttendeeParticipationActivity.class.getName(), sessions.getComponent().getClassName());
        // The participation screen receives this delegate's id, 12, as delegate_id.
        assertEquals(12, sessions.getIntExtra("delegate_id", 0));
    }
}
