/*
 * Checks the poll list of session 2. A closed poll shows its result bars at once, Submit without a
 * choice shows an alert, and voting on an open poll hides its choices and shows the results with
 * the chosen answer. row lays the list out over a 1080 by 20000 pixel area so every row becomes a
 * child view that can be found by its question text. bar picks the progress bar of one option
 * within a row.
 */
package com.gardedex.founderforum.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.PollListActivity;

import org.junit.Test;

import static com.gardedex.founderforum.ui.ProgramActivityTest.waitForAlert;
import static com.gardedex.founderforum.ui.ProgramDetailActivityTest.text;
import static org.junit.Assert.assertEquals;

public class PollListActivityTest extends AppTest {

    /** The poll row with this question, laid out tall enough for every row. */
    static View row(PollListActivity polls, String question) {
        RecyclerView list = (RecyclerView) polls.findViewById(R.id.recycler_view);
        // The RecyclerView has no child rows until it is measured and laid out, and 20000 pixels
        // of height leaves room for all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.text_que).equals(question)) {
                return list.getChildAt(i);
            }
        }
        // null means no laid-out row has that question, which the test's wait treats as not yet
        // loaded.
        return null;
    }

    static TextRoundCornerProgressBar bar(View row, int option) {
        return (TextRoundCornerProgressBar) ((ViewGroup) row.findViewById(R.id.layout_votebar)).getChildAt(option).findViewById(R.id.vote_progress_bar);
    }

    @Test
    public void aVoteIsCountedAndItsPollShowsTheResults() throws Exception {
        logIn("FF-DEV-9P4");
        PollListActivity polls = open(PollListActivity.class, new Intent().putExtra("session_id", 2));
        waitFor(() -> row(polls, "Which investor helped you most?") != null);

        // a closed poll shows its results at once
        View closed = row(polls, "Which investor helped you most?");
        assertEquals(View.GONE, closed.findViewById(R.id.radiogroup).getVisibility());
        // Worked example: 3 of 4 votes for the first option give progress 3 of a maximum of 4,
        // shown as 75%.
        assertEquals(4f, bar(closed, 0).getMax(), 0);
        assertEquals(3f, bar(closed, 0).getProgress(), 0);
        assertEquals("75%", bar(closed, 0).getProgressText());

        polls.findViewById(R.id.text_submit).performClick();
        waitForAlert(polls.getString(R.string.select_one_poll));

        // findViewById(3) looks up a view with the plain id 3 in that row, not a resource id; it
        // is the choice the test later sees as Under 1M.
        row(polls, "Best round size for a seed?").findViewById(3).performClick();
        polls.findViewById(R.id.text_submit).performClick();
        // Once the vote is counted, the row's choices are hidden.
        waitFor(() -> row(polls, "Best round size for a seed?").findViewById(R.id.radiogroup).getVisibility() == View.GONE);

        View voted = row(polls, "Best round size for a seed?");
        assertEquals("You voted: Under 1M", text(voted, R.id.text_vote_status_title));
        assertEquals("Under 1M", text(((ViewGroup) voted.findViewById(R.id.layout_votebar)).getChildAt(0), R.id.text_vote_bar));
        // After the vote, 1 of 2 votes gives 50%, while the third bar shows empty text.
        assertEquals(1f, bar(voted, 0).getProgress(), 0);
        assertEquals(2f, bar(voted, 0).getMax(), 0);
        assertEquals("50%", bar(voted, 0).getProgressText());
        assertEquals("", bar(voted, 2).getProgressText());
        // the first poll is still open, so Submit stays
        assertEquals(View.VISIBLE, polls.findViewById(R.id.text_submit).getVisibility());
    }
}
