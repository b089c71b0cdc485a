/*
 * Drives the attendee directory through Robolectric as a delegate would, with each test starting
 * from the splash screen, logging in with a delegate key and opening WhoIsHereActivity through the
 * AppTest helpers. The list checks read rows by binding them through the RecyclerView adapter, not
 * from laid-out children, so off-screen rows count too. The tests cover paging to the server's
 * total with an offline alert on the way, reuse of the cached first page, a page past the end,
 * search by name and by a hall picked in LastLocationActivity, favourites, and the grip match that
 * decides whether a profile can open a chat.
 */
package com.gardedex.founderforum.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.models.program_details.LocationMap;
import com.gardedex.founderforum.ui.activity.AttendeeProfileActivity;
import com.gardedex.founderforum.ui.activity.ChatActivity;
import com.gardedex.founderforum.ui.activity.LastLocationActivity;
import com.gardedex.founderforum.ui.activity.LocationMapActivity;
import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.gardedex.founderforum.ui.activity.WhoIsHereActivity;
import com.gardedex.founderforum.utils.GardeDexUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WhoIsHereActivityTest extends AppTest {

    /** From the app's start (configuration, login) to the directory. */
    static WhoIsHereActivity openDirectory(String key) throws Exception {
        // The splash screen is set up and passed to nextStarted before logIn, so the directory
        // opens only after the start sequence the splash runs.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        logIn(key);
        return open(WhoIsHereActivity.class, new Intent());
    }

    /** The rows of a list as its adapter binds them. */
    @SuppressWarnings("unchecked")
    static List<View> rows(RecyclerView list) {
        // Each position gets a freshly created and bound holder. Off-screen rows are therefore
        // included, and clicks on the returned views reach whatever listeners the adapter sets
        // during binding.
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is asked per position, so a list mixing row layouts still gets the
            // right holder for each item.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(text(row, R.id.text_connect_name));
        }
        return names;
    }

    static View row(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (text(row, R.id.text_connect_name).equals(name)) return row;
        }
        // A missing name fails the test with the name in the message, not with a null pointer on
        // the caller's next call.
        throw new AssertionError(name + " is not listed");
    }

    static String text(View parent, int id) {
        // The cast throws if the id is absent or does not belong to a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searching from the decor view covers the whole window of the activity.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The result as it reaches the caller on a device: parcelled, so the picks are copies. */
    static Intent delivered(Intent result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading, or createFromParcel would start reading
        // at the end of what was just written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the test's class loader on the copy, reading the app's Parcelable extras out of
        // the unparcelled bundle could fail to find their classes.
        copy.setExtrasClassLoader(AppTest.class.getClassLoader());
        return copy;
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void directoryPagesToTheTotalAndShowsTheCachedFirstPageNextTime() throws Exception {
        WhoIsHereActivity here = openDirectory("FF-INES-1B5");
        final RecyclerView list = here.findViewById(R.id.recycler_view_connect);
        // The first page holds 12 of the 14 delegates that the later assertions expect.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // offline at the end: the alert, and the next page once the network is back
        ConnectivityManager connectivity = (ConnectivityManager) here.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network is kept in network so that it can be restored, and null makes the
        // app see no connection when the end of the list is reached.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToEnd(list);
        assertEquals(here.getString(R.string.error_internet), alertMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Going back to the top and settling first makes the second scrollToEnd move the list
        // again, instead of repeating the position it already holds.
        list.scrollToPosition(0);
        settle();
        scrollToEnd(list);
        // 12 cached rows plus the 2 of the next page gives the total of 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        settle();
        List<String> names = names(list);
        assertEquals(14, names.size());
        assertEquals("Alice Moreau", names.get(0));
        // Index 11 is the last row of the first page and 13 the last of the second, so the order
        // across the page boundary is checked.
        assertEquals("Maya Patel", names.get(11));
        assertEquals("Olivia Grant", names.get(13));

        // the location of a row opens its hall on the map
        row(list, "Keiko Tanaka").findViewById(R.id.text_connect_location).performClick();
        Intent map = nextStarted(here);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Harbour Lounge", ((LocationMap) map.getParcelableExtra("location_map_data")).getHallName());

        // the first page was kept: it shows at once, without asking the server
        final RecyclerView again = open(WhoIsHereActivity.class, new Intent()).findViewById(R.id.recycler_view_connect);
        assertEquals(12, again.getAdapter().getItemCount());
        assertEquals("Alice Moreau", names(again).get(0));
    }

    @Test
    public void anEmptyPagePastTheEndKeepsTheRowsAndTheCache() throws Exception {
        final RecyclerView list = openDirectory("FF-INES-1B5").findViewById(R.id.recycler_view_connect);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // the cached first page counts more delegates than the server has now
        Context context = RuntimeEnvironment.getApplication();
        // Raising total_count from 14 to 20 in the cache makes the directory expect 6 more rows,
        // while the server still has only 2 after the first page, so a later request returns an
        // empty page.
        String cached = GardeDexUtil.readFromFile(context, "connect_file").replace("\"total_count\":14", "\"total_count\":20");
        GardeDexUtil.writeToFile(context, cached, "connect_file");

        final RecyclerView again = open(WhoIsHereActivity.class, new Intent()).findViewById(R.id.recycler_view_connect);
        assertEquals(12, again.getAdapter().getItemCount());
        scrollToEnd(again);
        waitFor(() -> again.getAdapter().getItemCount() == 14);
        // The second scroll to the end asks past the real total: the count must stay at 14, and
        // the cache must still hold exactly the edited text.
        scrollToEnd(again);
        settle();
        assertEquals(14, again.getAdapter().getItemCount());
        assertEquals(cached, GardeDexUtil.readFromFile(context, "connect_file"));
    }

    @Test
    public void searchByNameAndByLastSeenHall() throws Exception {
        WhoIsHereActivity here = openDirectory("FF-INES-1B5");
        final RecyclerView found = here.findViewById(R.id.recycler_view_search);
        here.findViewById(R.id.text_search).performClick();
        // Submitting with every search field empty must give the search_keyword alert and start no
        // search.
        here.findViewById(R.id.text_submit).performClick();
        assertEquals(here.getString(R.string.search_keyword), alertMessage());

        ((TextView) here.findViewById(R.id.et_name)).setText(" tanaka ");
        here.findViewById(R.id.text_submit).performClick();
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("[Keiko Tanaka]", names(found).toString());

        // reset, then pick the hall in the picker
        here.findViewById(R.id.text_reset).performClick();
        here.findViewById(R.id.et_last_location).performClick();
        Intent pick = nextStarted(here);
        LastLocationActivity picker = open(LastLocationActivity.class, pick);
        RecyclerView halls = picker.findViewById(R.id.recycler_view_match_interest);
        // Harbour Lounge is the third hall in the picker, index 2.
        View harbour = rows(halls).get(2);
        assertEquals("Harbour Lounge", text(harbour, R.id.tv_name));
        harbour.findViewById(R.id.checkbox_row).performClick();
        picker.onBackPressed();
        // The picker's result goes back through delivered, so the directory receives a parcelled
        // copy of the pick, as it would on a device.
        shadowOf(here).receiveResult(pick, Activity.RESULT_OK, delivered(shadowOf(picker).getResultIntent()));
        assertEquals("Harbour Lounge", text(here, R.id.et_last_location));

        here.findViewById(R.id.text_submit).performClick();
        waitFor(() -> here.findViewById(R.id.layout_search_list).getVisibility() == View.VISIBLE);
        List<String> names = names(found);
        // The list of names is the failure message, so a wrong result shows what was found.
        assertTrue(names.toString(), names.contains("Keiko Tanaka") && names.contains("Noah Fischer"));
        assertFalse(names.contains("Jonas Berg"));
    }

    @Test
    public void favouriteThenFindOnlyFavourites() throws Exception {
        // A different delegate logs in here, so this favourite belongs to that delegate alone.
        WhoIsHereActivity here = openDirectory("FF-JONAS-7C2");
        final RecyclerView list = here.findViewById(R.id.recycler_view_connect);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, "Liam O'Brien").performClick();
        Intent profile = nextStarted(here);
        assertTrue(profile.getBooleanExtra("from_connect", false));
        final AttendeeProfileActivity liam = open(AttendeeProfileActivity.class, profile);
        final View favourite = liam.findViewById(R.id.text_favourite);
        // The favourite control reaches full opacity once the profile is ready for it, and it
        // drops to 0.5 after the click.
        waitFor(() -> favourite.getAlpha() == 1.0f);
        assertEquals("Liam O'Brien", text(liam, R.id.text_user_name));
        favourite.performClick();
        assertEquals("Liam O'Brien is now one of your favourites.", alertMessage());
        assertEquals(0.5f, favourite.getAlpha(), 0);

        // his participation is shown to others
        liam.findViewById(R.id.image_calendar).performClick();
        // The calendar control starts a screen carrying Liam's delegate_id, 12.
        assertEquals(12, nextStarted(liam).getIntExtra("delegate_id", 0));

        here.findViewById(R.id.text_search).performClick();
        // With only the checkbox ticked, the search must return just the favourite added above.
        here.findViewById(R.id.checkbox_row).performClick();
        here.findViewById(R.id.text_submit).performClick();
        final RecyclerView found = here.findViewById(R.id.recycler_view_search);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        assertEquals("[Liam O'Brien]", names(found).toString());
    }

    @Test
    public void aGripMatchWithChatOpensTheChat() throws Exception {
        WhoIsHereActivity here = openDirectory("FF-KEIKO-3D8");
        final RecyclerView list = here.findViewById(R.id.recycler_view_connect);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View liamRow = row(list, "Liam O'Brien");
        // The match label shows only on rows of delegates with a grip match: visible for Liam,
        // gone for Ben.
        assertEquals(View.VISIBLE, liamRow.findViewById(R.id.text_match).getVisibility());
        assertEquals(View.GONE, row(list, "Ben Okafor").findViewById(R.id.text_match).getVisibility());
        liamRow.performClick();
        final AttendeeProfileActivity liam = open(AttendeeProfileActivity.class, nextStarted(here));
        final View message = liam.findViewById(R.id.image_message);
        waitFor(() -> message.getAlpha() == 1.0f);
        message.performClick();
        Intent chat = nextStarted(liam);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // get returns the raw extra and is compared with a boxed Integer, so the chat id must be
        // put as an int; a long 1012 would not be equal.
        assertEquals(1012, chat.getExtras().get("frnd_chat_id"));
        assertEquals("Liam O'Brien", chat.getStringExtra("frnd_chat_name"));

        // without a grip match the message control says so
        row(list, "Ben Okafor").performClick();
        final AttendeeProfileActivity ben = open(AttendeeProfileActivity.class, nextStarted(here));
        // Ben has no grip match, so the wait is on his name being shown, not on the message
        // control's opacity.
        waitFor(() -> text(ben, R.id.text_user_name).equals("Ben Okafor"));
        ben.findViewById(R.id.image_message).performClick();
        // The message control gives the grip_match_disabled alert and opens no chat.
        assertEquals(ben.getString(R.string.grip_match_disabled), alertMessage());
    }
}
