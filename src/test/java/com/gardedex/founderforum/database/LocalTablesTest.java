/*
 * Tests that the local list tables accept rows sent with only an id, and read each unset text
 * field back as an empty string rather than null. Each test builds tables on the Robolectric
 * application and inserts a one-row list. The outcome each insert reports is collected in
 * mResults, so the expected booleans follow the order of the inserts. The second test also sets a
 * session's registration and checks that it is read back with the row.
 */
package com.gardedex.founderforum.database;

import android.app.Application;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.database.disruptive_demos.DisruptiveDemosListTable;
import com.gardedex.founderforum.database.f_factor.FFactorListTable;
import com.gardedex.founderforum.database.program_list.ProgramListTable;
import com.gardedex.founderforum.database.rising_star.RisingStarListTable;
import com.gardedex.founderforum.database.speaker_list.SpeakerListTable;
import com.gardedex.founderforum.database.sponsor_list.SponsorListTable;
import com.gardedex.founderforum.models.program_list.ProgramListData;
import com.gardedex.founderforum.models.speaker_list.SpeakerListData;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The local tables, written as the list screens write the server's rows. */
public class LocalTablesTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in both tests.
     */
    private final List<Boolean> mResults = new ArrayList<>();
    /**
     * Each result the listener receives is appended to mResults in call order.
     */
    private final DBQueryListener mListener = mResults::add;

    /** The text fields that the screens show or follow, in one line. */
    private static String texts(SponsorListData row) {
        // Arrays.asList(...).toString() joins the values with ", " inside brackets. Five empty
        // strings print as "[, , , , ]", while a null field would print "null" and fail the match.
        return Arrays.asList(row.getName(), row.getDescription(), row.getWebsite(), row.getLogo(), row.getHallDetail()).toString();
    }

    @Test
    public void anEntryWithoutTextOrLinksIsStoredWithThemEmpty() {
        // each list as the server may send an entry: its id, and no name, description or links
        SponsorListData sponsor = new SponsorListData();
        sponsor.setSponsorId(41);
        // The four list models share the simple name SponsorListData in different packages, hence
        // the full names.
        com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData demo = new com.gardedex.founderforum.models.disruptive_demos_list.SponsorListData();
        demo.setSponsorId(42);
        com.gardedex.founderforum.models.f_factor_list.SponsorListData fFactor = new com.gardedex.founderforum.models.f_factor_list.SponsorListData();
        fFactor.setSponsorId(43);
        com.gardedex.founderforum.models.rising_star_list.SponsorListData star = new com.gardedex.founderforum.models.rising_star_list.SponsorListData();
        star.setSponsorId(44);
        SpeakerListData speaker = new SpeakerListData();
        speaker.setSpeakerId(45);

        SponsorListTable sponsors = new SponsorListTable(mApp, "sponsorListTable");
        DisruptiveDemosListTable demos = new DisruptiveDemosListTable(mApp, "disruptiveDemosListTable");
        FFactorListTable fFactors = new FFactorListTable(mApp, "fFactorListTable");
        RisingStarListTable stars = new RisingStarListTable(mApp, "risingStarListTable");
        SpeakerListTable speakers = new SpeakerListTable(mApp, "speakerListTable");
        sponsors.insert(Collections.singletonList(sponsor), mListener);
        demos.insert(Collections.singletonList(demo), mListener);
        fFactors.insert(Collections.singletonList(fFactor), mListener);
        stars.insert(Collections.singletonList(star), mListener);
        speakers.insert(Collections.singletonList(speaker), mListener);

        // Five trues means each of the five inserts reported success once, in the order they ran.
        assertEquals(Arrays.asList(true, true, true, true, true), mResults);
        String empty = "[, , , , ]";
        assertEquals(empty, texts(sponsors.getSponsorData().get(0)));
        assertEquals(empty, texts(demos.getSponsorData().get(0)));
        assertEquals(empty, texts(stars.getSponsorData().get(0)));
        // The f-factor row also has a video field, checked on its own below.
        com.gardedex.founderforum.models.f_factor_list.SponsorListData storedFFactor = fFactors.getSponsorData().get(0);
        assertEquals(empty, texts(storedFFactor));
        assertEquals("", storedFFactor.getVideo());
        SpeakerListData storedSpeaker = speakers.getSpeakersData().get(0);
        // The speaker id comes back as 45, and name, designation, description and website come
        // back empty.
        assertEquals(Arrays.asList(45, "", "", "", ""), Arrays.asList(storedSpeaker.getSpeakerId(), storedSpeaker.getName(),
                storedSpeaker.getDesignation(), storedSpeaker.getDescription(), storedSpeaker.getWebsite()));
    }

    @Test
    public void aSessionWithoutTextIsStoredAndReadWithItsRegistration() {
        ProgramListData session = new ProgramListData();
        session.setSessionId(51);
        ProgramListTable sessions = new ProgramListTable(mApp, "programListTable");
        sessions.insert(Collections.singletonList(session), mListener);
        // One true, for the single insert.
        assertEquals(Collections.singletonList(true), mResults);

        // registering, as the session's detail does
        sessions.updateEventRegisterStatus(1, 51, "7");
        // The update passes registration status 1 and calendar id "7" for session 51. Reading both
        // back shows the update found the row by its id and left the empty texts empty.
        ProgramListData stored = sessions.getProgramsData().get(0);
        assertEquals(Arrays.asList(51, "", "", "", "", "", 1, "7"), Arrays.asList(stored.getSessionId(), stored.getName(),
                stored.getDescription(), stored.getLocation(), stored.getSessionDay(), stored.getSpeakerName(),
                stored.getIsRegistered(), stored.getCalendar_id()));
    }
}
