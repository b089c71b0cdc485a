/*
 * Opens the speaker profile with an intent that carries a speaker id, a fixed name and
 * from_program set to true. It checks the texts and the picture, and the switch between the about
 * text and the speaker's session list. An unknown id brings up the server's message as an alert.
 * The speaker pager is checked on its last page.
 */
package com.gardedex.founderforum.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.SpeakerDetailActivity;
import com.gardedex.founderforum.ui.activity.SpeakerPagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The speaker profile and the speaker pager. */
public class SpeakerTest extends AppTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static SpeakerDetailActivity profile(int speakerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakerDetailActivity.class)
                .putExtra("speaker_id", speakerId).putExtra("speaker_name", "Rosa Ibarra").putExtra("from_program", true);
        return open(SpeakerDetailActivity.class, intent);
    }

    @Test
    public void profileShowsTheSpeakerAndTheirSessions() throws Exception {
        logIn("FF-CHLOE-5M1");
        final SpeakerDetailActivity speaker = profile(3);
        final ImageView picture = speaker.findViewById(R.id.img_speaker);
        // The condition needs a BitmapDrawable exactly 96 pixels wide. Any drawable of another
        // type or size shown while the picture loads does not end the wait.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
        View root = speaker.getWindow().getDecorView();
        assertEquals("Rosa Ibarra|Founder|Soltera|Rosa took Soltera from a garage to ten countries.",
                text(root, R.id.text_speaker_name) + "|" + text(root, R.id.text_speaker_post) + "|"
                        + text(root, R.id.text_speaker_company) + "|" + text(root, R.id.text_speaker_desc));

        speaker.findViewById(R.id.text_events).performClick();
        RecyclerView sessions = speaker.findViewById(R.id.recycler_view_program);
        assertEquals(View.GONE, speaker.findViewById(R.id.scroll_speaker_desc).getVisibility());
        assertEquals(View.VISIBLE, sessions.getVisibility());
        // The list gets an exact 1080 by 1920 measure and layout so it creates child views.
        // Without layout, getChildCount would be 0.
        sessions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sessions.layout(0, 0, 1080, 1920);
        assertEquals(3, sessions.getChildCount());
        View first = sessions.getChildAt(0);
        assertEquals("Opening keynote: Building in the open", text(first, R.id.text_program_name));
        // speaker mode: "date | time"
        assertTrue(text(first, R.id.text_program_time).matches("\\w{3}, \\w{3} \\d\\d, \\d{4} \\| \\d\\d:\\d\\d [AP]M - \\d\\d:\\d\\d [AP]M"));
        assertEquals("Main Hall", text(first, R.id.text_program_location));

        speaker.findViewById(R.id.text_about).performClick();
        assertEquals(View.VISIBLE, speaker.findViewById(R.id.text_speaker_desc).getVisibility());
        assertEquals(View.GONE, sessions.getVisibility());
    }

    @Test
    public void unknownSpeakerShowsTheServersMessage() throws Exception {
        logIn("FF-CHLOE-5M1");
        profile(99);
        assertEquals("Speaker not found", alertMessage());
    }

    @Test
    public void pagerPagesTheSpeakers() throws Exception {
        SpeakerPagerActivity pager = Robolectric.buildActivity(SpeakerPagerActivity.class).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager_speaker);
        assertEquals(5, pages.getAdapter().getCount());
        // Passing false jumps straight to the fifth page, index 4, with no scroll animation.
        pages.setCurrentItem(4, false);
        settle();
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children in no set order. The page in view is
            // the child whose left edge equals the pager's scroll offset. If none matches, page
            // stays null and the text read below throws NullPointerException.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                page = pages.getChildAt(i);
            }
        }
        assertEquals("Speaker 5|Designation 5", text(page, R.id.text_question_title) + "|" + text(page, R.id.text_question_designation));
        final ImageView picture = page.findViewById(R.id.img_hunt);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 128);
    }
}
