/*
 * Tests the sponsor list in four cases. It is loaded from the server and stored, then read back
 * from its table when offline. A sponsor opens its website. A refresh starts from a seeded older
 * local version. An offline open finds an out-of-date table. The static helpers home, rows and
 * offline are imported by other test classes. home waits until the sponsor server version is
 * stored, rows lays the list out and collects one text per row, and offline drops the active
 * network.
 */
package com.gardedex.founderforum.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.database.sponsor_list.SponsorListTable;
import com.gardedex.founderforum.models.sponsor_list.SponsorListData;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.SponsorActivity;
import com.gardedex.founderforum.ui.activity.SponsorsDetailsActivity;
import com.gardedex.founderforum.ui.activity.WebViewActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SponsorActivityTest extends AppTest {

    static final String[] SPONSORS = {"City Hall Tech Office", "Cloudline", "Delta Seed", "Northwind AI"};

    /** Logs the delegate in and opens Home, once versioning has stored the server's versions. */
    static HomeActivity home(String key) throws InterruptedException {
        logIn(key);
        final HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The default is 0, so the wait ends only once a real version has been stored.
        waitFor(() -> SharedPrefsUtils.getSharedPrefInt(home, "spf_version_data", "sponsor_server_version", 0) != 0);
        return home;
    }

    /** The texts of the list's rows, once it has any. */
    static List<String> rows(final RecyclerView list, int textId) throws InterruptedException {
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // An exact 1080 by 5000 measure and layout makes the RecyclerView bind a child for each
        // row that fits in that height. Rows beyond that height are not children and are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<String>();
        // This reads child views, not adapter items, so the texts come in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Sets the device offline. */
    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void sponsorsComeFromTheServerThenFromTheTable() throws Exception {
        HomeActivity home = home("FF-GRACE-4R9");
        home.findViewById(R.id.menu_sponsors).performClick();
        Intent intent = nextStarted(home);
        SponsorActivity sponsors = open(SponsorActivity.class, intent);

        assertEquals(Arrays.asList(SPONSORS), rows((RecyclerView) sponsors.findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name));
        // The different defaults, 0 and -1, keep two missing values from comparing equal.
        assertEquals(SharedPrefsUtils.getSharedPrefInt(home, "spf_version_data", "sponsor_server_version", 0),
                SharedPrefsUtils.getSharedPrefInt(home, "spf_version_data", "sponsor_local_version", -1));

        offline();
        // The same intent is reopened with no network, so the rows can only come from the stored
        // table.
        SponsorActivity cached = open(SponsorActivity.class, intent);
        assertEquals(Arrays.asList(SPONSORS), rows((RecyclerView) cached.findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name));
    }

    @Test
    public void aSponsorOpensItsWebsite() throws Exception {
        HomeActivity home = home("FF-HUGO-6Y7");
        home.findViewById(R.id.menu_sponsors).performClick();
        SponsorActivity sponsors = open(SponsorActivity.class, nextStarted(home));
        RecyclerView list = sponsors.findViewById(R.id.recycler_view_sponsor);
        rows(list, R.id.text_sponsor_name);
        list.getChildAt(1).performClick();
        SponsorsDetailsActivity detail = open(SponsorsDetailsActivity.class, nextStarted(sponsors));

        assertEquals("Cloudline", ((TextView) detail.findViewById(R.id.text_sponsor_detail_title)).getText().toString());
        assertEquals("Garden Room, stand 2", ((TextView) detail.findViewById(R.id.text_booth_no)).getText().toString());
        detail.findViewById(R.id.btn_sponsor_visit_website).performClick();
        Intent web = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/sponsor3", web.getStringExtra("web_view_url"));
    }

    @Test
    public void aRefreshAsksForNewerRowsAndDropsDeletedSponsors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SponsorListData old = new SponsorListData();
        old.setSponsorId(5);
        old.setName("Harbour Bank");
        old.setDescription("");
        SponsorListTable table = new SponsorListTable(RuntimeEnvironment.getApplication(), "sponsorListTable");
        // Seeds the table with a row for sponsor id 5, which the later refresh must remove.
        table.insert(Arrays.asList(old), null);
        // The seeded local version is below the 1760000450 that the wait expects after the
        // refresh, so the screen has newer data to ask for.
        SharedPrefsUtils.setSharedPrefInt(context, "spf_version_data", "sponsor_local_version", 1760000425);
        HomeActivity home = home("FF-GRACE-4R9");
        home.findViewById(R.id.menu_sponsors).performClick();
        SponsorActivity sponsors = open(SponsorActivity.class, nextStarted(home));

        waitFor(() -> SharedPrefsUtils.getSharedPrefInt(context, "spf_version_data", "sponsor_local_version", 0) == 1760000450);
        assertEquals(Arrays.asList("City Hall Tech Office", "Cloudline"), rows((RecyclerView) sponsors.findViewById(R.id.recycler_view_sponsor), R.id.text_sponsor_name));
        // The table and the list both end with two rows, and the seeded row is gone.
        assertEquals(2, table.getSponsorData().size());
    }

    @Test
    public void anOfflineRefreshShowsTheAlertAndNoCachedRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SponsorListData stale = new SponsorListData();
        stale.setSponsorId(1);
        stale.setName("Northwind");
        stale.setDescription("");
        new SponsorListTable(RuntimeEnvironment.getApplication(), "sponsorListTable").insert(Arrays.asList(stale), null);
        // Only the server version is set. The local version stays unset, so the stored row does
        // not count as current.
        SharedPrefsUtils.setSharedPrefInt(context, "spf_version_data", "sponsor_server_version", 1760000440);
        offline();
        SponsorActivity sponsors = open(SponsorActivity.class, new Intent(context, SponsorActivity.class));

        assertEquals(sponsors.getString(R.string.error_internet), alertMessage());
        // The stale row is not shown: the adapter holds zero items.
        assertEquals(0, ((RecyclerView) sponsors.findViewById(R.id.recycler_view_sponsor)).getAdapter().getItemCount());
    }
}
