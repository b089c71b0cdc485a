/*
 * Tests the screen listing the sessions an attendee takes part in. The first test goes from the
 * home screen through the profile to that screen and checks each row's name, time and location.
 * The second opens the screen directly for an attendee whose participation is private and expects
 * an alert plus a single placeholder row. The helpers home and rows come from SponsorActivityTest.
 */
package com.gardedex.founderforum.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.AttendeeParticipationActivity;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.MyProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TimeZone;

import static com.gardedex.founderforum.ui.SponsorActivityTest.home;
import static com.gardedex.founderforum.ui.SponsorActivityTest.rows;
import static org.junit.Assert.assertEquals;

public class AttendeeParticipationActivityTest extends AppTest {

    /**
     * The default time zone is JVM-wide, so it is captured here and put back after each test.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void myProfileListsTheSessionsIAttendWithTimes() throws Exception {
        // UTC fixes how session times are formatted, so the expected time strings hold on any
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        HomeActivity home = home("FF-GRACE-4R9");
        home.findViewById(R.id.menu_profile).performClick();
        final MyProfileActivity profile = open(MyProfileActivity.class, nextStarted(home));
        // The participation link shows only once the profile has loaded, so the click waits for
        // it.
        waitFor(() -> profile.findViewById(R.id.text_my_participation).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.text_my_participation).performClick();
        Intent intent = nextStarted(profile);
        // The intent carries the logged-in attendee's delegate id, 7 here.
        assertEquals(7, intent.getIntExtra("delegate_id", 0));
        final RecyclerView list = open(AttendeeParticipationActivity.class, intent).findViewById(R.id.recycler_attendee_participation);
        // Waits until both rows have arrived over the network.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(Arrays.asList("Opening keynote: Building in the open", "Panel: Raising your seed round"), rows(list, R.id.text_program_name));
        assertEquals(Arrays.asList("May 13, 2026 | 09:00 AM - 09:45 AM", "May 13, 2026 | 10:00 AM - 11:00 AM"), rows(list, R.id.text_program_time));
        assertEquals(Arrays.asList("Main Hall", "Main Hall"), rows(list, R.id.text_program_location));
    }

    @Test
    public void aPrivateAttendeeKeepsThePlaceholder() throws Exception {
        // Logging in gives the screen a session; delegate id 15 is another attendee.
        logIn("FF-HUGO-6Y7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeeParticipationActivity.class).putExtra("delegate_id", 15);
        AttendeeParticipationActivity participation = open(AttendeeParticipationActivity.class, intent);

        assertEquals("Olivia Grant keeps their participation private.", alertMessage());
        RecyclerView list = participation.findViewById(R.id.recycler_attendee_participation);
        assertEquals(Arrays.asList("No events added"), rows(list, R.id.text_program_name));
        // The placeholder row hides its time line.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.text_program_time).getVisibility());
    }
}
