/*
 * Exercises the question list of a panel Q&A, opened for session 2 after logging in with a given
 * key. The helpers read questions straight from the list adapter, so checks see the data behind
 * the rows rather than their rendering. The tests cover the two sort orders, an empty question
 * being refused, a sent question showing after a refresh, and a like raising the count by one and
 * marking the question.
 */
package com.gardedex.founderforum.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.get_session_question.GetQuestionData;
import com.gardedex.founderforum.ui.activity.PanelQaActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.gardedex.founderforum.ui.ProgramActivityTest.waitForAlert;
import static com.gardedex.founderforum.ui.ProgramDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PanelQaActivityTest extends AppTest {

    /**
     * Shared with other tests; its place in the list is looked up by text, since the sort order
     * can move it.
     */
    static final String COLD_EMAILS = "Do you still read cold emails?";

    /** Q&A of the seed-round panel, as its detail opens it, once the questions show. */
    static PanelQaActivity openQa(String key) throws Exception {
        logIn(key);
        PanelQaActivity qa = open(PanelQaActivity.class, new Intent().putExtra("session_id", 2));
        // Waiting for an adapter lets the helpers below read the list without meeting a null
        // adapter.
        waitFor(() -> list(qa).getAdapter() != null);
        return qa;
    }

    static ListView list(PanelQaActivity qa) {
        return (ListView) qa.findViewById(R.id.recycler_view_panelqa);
    }

    /**
     * Items come from whichever adapter the list holds at the time of the call, in its current
     * order.
     */
    static List<GetQuestionData> questions(PanelQaActivity qa) {
        List<GetQuestionData> items = new ArrayList<>();
        for (int i = 0; i < list(qa).getAdapter().getCount(); i++) {
            items.add((GetQuestionData) list(qa).getAdapter().getItem(i));
        }
        return items;
    }

    static List<String> texts(PanelQaActivity qa) {
        List<String> texts = new ArrayList<>();
        for (GetQuestionData q : questions(qa)) {
            texts.add(q.getQuestion());
        }
        return texts;
    }

    @Test
    public void questionsSortByLikesOrByNewest() throws Exception {
        PanelQaActivity qa = openQa("FF-EMMA-2W6");
        List<GetQuestionData> popular = questions(qa);
        assertEquals("Should first-time founders raise at all?", popular.get(0).getQuestion());
        // Popular order: each like count is at least the next one, so equal counts may appear in
        // either order.
        for (int i = 1; i < popular.size(); i++) {
            assertTrue(popular.get(i - 1).getLikeCount() >= popular.get(i).getLikeCount());
        }
        qa.findViewById(R.id.text_recently_asked).performClick();
        List<GetQuestionData> recent = questions(qa);
        // After tapping recently asked, updatedAt never rises down the list, and the index checks
        // below pin the order of three known questions.
        for (int i = 1; i < recent.size(); i++) {
            assertTrue(recent.get(i - 1).getUpdatedAt() >= recent.get(i).getUpdatedAt());
        }
        List<String> texts = texts(qa);
        assertTrue(texts.indexOf(COLD_EMAILS) < texts.indexOf("Should first-time founders raise at all?"));
        assertTrue(texts.indexOf("Should first-time founders raise at all?") < texts.indexOf("How much should a seed round be today?"));
    }

    @Test
    public void anAskedQuestionShowsOnTheNextFetchAndAnEmptyOneIsNotSent() throws Exception {
        PanelQaActivity qa = openQa("FF-EMMA-2W6");
        // Sending while the field is empty shows the select_one_question alert instead.
        qa.findViewById(R.id.img_send).performClick();
        waitForAlert(qa.getString(R.string.select_one_question));

        EditText field = (EditText) qa.findViewById(R.id.et_panel_qa);
        field.setText("When is a seed round too big?");
        // The counter shows typed characters over the limit: "When is a seed round too big?" has
        // 29 characters, giving 29/140.
        assertEquals("29/140", text(qa.getWindow().getDecorView(), R.id.text_question_count));
        qa.findViewById(R.id.img_send).performClick();
        waitForAlert(qa.getString(R.string.alert_msg));
        // A sent question clears the field.
        assertEquals("", field.getText().toString());

        // Keeping the old adapter lets the wait below spot the refresh by a new adapter object.
        ListAdapter before = list(qa).getAdapter();
        qa.onRefresh();
        waitFor(() -> list(qa).getAdapter() != before);
        assertTrue(texts(qa).contains("When is a seed round too big?"));
    }

    @Test
    public void aLikeCountsOnceAndMarksTheQuestion() throws Exception {
        // This user has not yet liked the cold emails question, as the next assertion requires.
        PanelQaActivity qa = openQa("FF-DEV-9P4");
        int at = texts(qa).indexOf(COLD_EMAILS);
        GetQuestionData before = questions(qa).get(at);
        assertFalse(before.getUserLike());

        ListAdapter shown = list(qa).getAdapter();
        // getView builds the row for that position; clicking its like image sends the like, and
        // the list gets a new adapter once the answer comes back.
        shown.getView(at, null, list(qa)).findViewById(R.id.image_question_like).performClick();
        waitFor(() -> list(qa).getAdapter() != shown);

        // The index is looked up again, since the new list may order rows differently.
        at = texts(qa).indexOf(COLD_EMAILS);
        GetQuestionData after = questions(qa).get(at);
        assertEquals(before.getLikeCount() + 1, after.getLikeCount());
        assertTrue(after.getUserLike());
        ImageView like = (ImageView) list(qa).getAdapter().getView(at, null, list(qa)).findViewById(R.id.image_question_like);
        assertEquals(R.drawable.like_selected, shadowOf(like.getDrawable()).getCreatedFromResId());
        // A liked question's image has no click listener, so it cannot be liked a second time.
        assertFalse(like.hasOnClickListeners());
    }
}
