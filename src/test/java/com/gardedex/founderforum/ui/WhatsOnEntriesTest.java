/*
 * Covers the three What's On lists, F-Factor, disruptive demos and rising stars, along one path.
 * home() logs in, What's On opens from Home, and a menu entry opens the list. openRow waits for
 * the rows, then taps one to reach its detail. rowsThenFromTable checks the rows and compares the
 * local and server versions under a shared key prefix. It then reopens the list offline and
 * expects the same rows. The detail tests check the website button's intent, and for some entries
 * a video or a hall-map location that appears after the detail opens.
 */
package com.gardedex.founderforum.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.database.f_factor.FFactorListTable;
import com.gardedex.founderforum.models.f_factor_list.SponsorListData;
import com.gardedex.founderforum.models.program_details.LocationMap;
import com.gardedex.founderforum.ui.activity.DisruptiveDemosDetailActivity;
import com.gardedex.founderforum.ui.activity.DisruptiveDemosListActivity;
import com.gardedex.founderforum.ui.activity.FFactorDetailActivity;
import com.gardedex.founderforum.ui.activity.FFactorListActivity;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.LocationMapActivity;
import com.gardedex.founderforum.ui.activity.RisingStarDetailActivity;
import com.gardedex.founderforum.ui.activity.RisingStarListActivity;
import com.gardedex.founderforum.ui.activity.VideoViewActivity;
import com.gardedex.founderforum.ui.activity.WebViewActivity;
import com.gardedex.founderforum.ui.activity.WhatsOnActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.gardedex.founderforum.ui.SponsorActivityTest.home;
import static com.gardedex.founderforum.ui.SponsorActivityTest.offline;
import static com.gardedex.founderforum.ui.SponsorActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WhatsOnEntriesTest extends AppTest {

    /** Opens the list from What's On. */
    private static <T extends Activity> T list(String key, int menuId, Class<T> screen) throws Exception {
        HomeActivity home = home(key);
        home.findViewById(R.id.menu_whats_on).performClick();
        WhatsOnActivity whatsOn = open(WhatsOnActivity.class, nextStarted(home));
        whatsOn.findViewById(menuId).performClick();
        return open(screen, nextStarted(whatsOn));
    }

    /** Checks the list's rows and stored version, then opens it again offline from its table. */
    private static void rowsThenFromTable(Activity list, String version, String... names) throws Exception {
        assertEquals(Arrays.asList(names), rows((RecyclerView) list.findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name));
        // version is a key prefix: "f_factor" reads f_factor_server_version and
        // f_factor_local_version. The defaults 0 and -1 keep two missing values from passing as
        // equal.
        assertEquals(SharedPrefsUtils.getSharedPrefInt(list, "spf_version_data", version + "_server_version", 0),
                SharedPrefsUtils.getSharedPrefInt(list, "spf_version_data", version + "_local_version", -1));
        offline();
        // The same class is reopened with the same intent after offline(), so the rows must come
        // from the list's table.
        Activity cached = open(list.getClass(), list.getIntent());
        assertEquals(Arrays.asList(names), rows((RecyclerView) cached.findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name));
    }

    private static <T extends Activity> T openRow(Class<T> screen, Activity list, int row) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_view_sponsor);
        // This is called for its wait and its layout, since without layout the list has no
        // children to tap.
        rows(rows, R.id.text_sponsor_name);
        // row indexes the children in on-screen order. An index beyond the laid-out rows gives a
        // null child.
        rows.getChildAt(row).performClick();
        return open(screen, nextStarted(list));
    }

    private static void assertWebsite(Activity detail, String url) throws Exception {
        detail.findViewById(R.id.btn_sponsor_visit_website).performClick();
        Intent web = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("web_view_url"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fFactorComesFromTheServerThenFromTheTable() throws Exception {
        rowsThenFromTable(list("FF-GRACE-4R9", R.id.menu_f_factor, FFactorListActivity.class), "f_factor", "Lumen Labs", "Greenleaf", "Quarry Data");
    }

    @Test
    public void anFFactorEntryOpensItsWebsiteAndPlaysItsVideo() throws Exception {
        FFactorListActivity list = list("FF-HUGO-6Y7", R.id.menu_f_factor, FFactorListActivity.class);
        FFactorDetailActivity detail = openRow(FFactorDetailActivity.class, list, 1);
        assertEquals("Greenleaf", text(detail, R.id.text_sponsor_detail_title));
        assertWebsite(detail, "https://www.example.com/ffactor2");

        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_view_video).getVisibility());
        detail.findViewById(R.id.btn_view_video).performClick();
        Intent video = nextStarted(detail);
        assertEquals("https://files.conference.example/video/f-factor.mp4", video.getStringExtra("video_url"));
        VideoView player = open(VideoViewActivity.class, video).findViewById(R.id.VideoView);
        // The shadow records the URI set on the VideoView, so this checks what the player received
        // and not only the intent.
        assertEquals("https://files.conference.example/video/f-factor.mp4", shadowOf(player).getVideoURIString());
        // A dialog shows while the video is not yet prepared.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the device's player reports the video prepared
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        // After the prepared callback, the player is playing and the dialog is gone.
        assertTrue(player.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anFFactorDetailShowsTheServersVideoWhereTheStoredEntryHadNone() throws Exception {
        HomeActivity home = home("FF-HUGO-6Y7");
        // the table keeps Greenleaf from before it had a video, and counts as current
        SponsorListData stored = new SponsorListData();
        stored.setSponsorId(2);
        stored.setName("Greenleaf");
        stored.setDescription("");
        new FFactorListTable(home.getApplication(), "fFactorListTable").insert(Arrays.asList(stored), null);
        // The server version is copied into the local version key. The default 0 applies if no
        // server version is stored.
        SharedPrefsUtils.setSharedPrefInt(home, "spf_version_data", "f_factor_local_version",
                SharedPrefsUtils.getSharedPrefInt(home, "spf_version_data", "f_factor_server_version", 0));
        home.findViewById(R.id.menu_whats_on).performClick();
        WhatsOnActivity whatsOn = open(WhatsOnActivity.class, nextStarted(home));
        whatsOn.findViewById(R.id.menu_f_factor).performClick();
        // Row 0 is expected to be the stored entry.
        FFactorDetailActivity detail = openRow(FFactorDetailActivity.class, open(FFactorListActivity.class, nextStarted(whatsOn)), 0);

        // The video button becomes visible only once the detail has a video URL, which the stored
        // entry lacked. The wait covers the time that takes.
        waitFor(() -> detail.findViewById(R.id.btn_view_video).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_view_video).performClick();
        assertEquals("https://files.conference.example/video/f-factor.mp4", nextStarted(detail).getStringExtra("video_url"));
    }

    @Test
    public void demosComeFromTheServerThenFromTheTable() throws Exception {
        rowsThenFromTable(list("FF-GRACE-4R9", R.id.menu_disruptive_demos, DisruptiveDemosListActivity.class), "disruptive_demos", "Orbital Cargo", "Tidewater", "Brightpath");
    }

    @Test
    public void aDemoAsksForItsDetailAndOpensItsPlaceOnTheHallMap() throws Exception {
        DisruptiveDemosListActivity list = list("FF-HUGO-6Y7", R.id.menu_disruptive_demos, DisruptiveDemosListActivity.class);
        final DisruptiveDemosDetailActivity detail = openRow(DisruptiveDemosDetailActivity.class, list, 1);
        assertEquals("Tidewater", text(detail, R.id.text_sponsor_detail_title));
        assertWebsite(detail, "https://www.example.com/demo2");

        // The test waits for the map button because it is shown some time after the detail opens.
        waitFor(() -> detail.findViewById(R.id.btn_location_map).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_location_map).performClick();
        Intent map = nextStarted(detail);
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The location arrives as a LocationMap parcelable, and its coordinates are strings, not
        // numbers.
        LocationMap where = map.getParcelableExtra("location_map_data");
        assertEquals("Garden Room", where.getHallName());
        assertEquals("https://files.conference.example/maps/garden-room.png", where.getMapUrl());
        assertEquals("60", where.getX());
        assertEquals("45", where.getY());
    }

    @Test
    public void risingStarsComeFromTheServerThenFromTheTable() throws Exception {
        rowsThenFromTable(list("FF-GRACE-4R9", R.id.menu_rising_stars, RisingStarListActivity.class), "rising_star", "Stackhouse", "Pinewire", "Soltera", "Greenleaf");
    }

    @Test
    public void aRisingStarOpensItsWebsite() throws Exception {
        RisingStarListActivity list = list("FF-HUGO-6Y7", R.id.menu_rising_stars, RisingStarListActivity.class);
        // Row 2 is the third rising star in list order.
        RisingStarDetailActivity detail = openRow(RisingStarDetailActivity.class, list, 2);
        assertEquals("Soltera", text(detail, R.id.text_sponsor_detail_title));
        assertEquals("Solar kits for rooftops.", text(detail, R.id.text_sponsor_detail_desc));
        assertWebsite(detail, "https://www.example.com/star3");
    }
}
