/*
 * Drives the information screen through Robolectric, where tapping a row of its list starts
 * another screen and the started intent is then opened in turn. The single test follows the venue
 * map row into the web view screen. It checks that the page loads with zoom, that followed links
 * stay in the same view and that the progress dialog closes, then checks that a later row opens
 * settings instead.
 */
package com.gardedex.founderforum.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.InformationActivity;
import com.gardedex.founderforum.ui.activity.SettingActivity;
import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.gardedex.founderforum.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationActivityTest extends AppTest {

    /**
     * Clicks the item view of the row bound at this adapter position and returns the intent
     * nextStarted gives back; findViewHolderForAdapterPosition yields null for a row that is not
     * bound, so the position must already be laid out.
     */
    private static Intent tapRow(InformationActivity info, int position) throws InterruptedException {
        RecyclerView list = info.findViewById(R.id.recycler_view_sponsor);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(info);
    }

    @Test
    public void theVenueMapRowOpensItsPageZoomableWithLinksKeptInside() throws Exception {
        // the configuration as the app's start fetches it
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        InformationActivity info = open(InformationActivity.class, new Intent());
        // Row 1 is the venue map row, and its intent carries the page address under the extra
        // web_view_url.
        Intent page = tapRow(info, 1);
        String url = "https://files.conference.example/pages/venue-map.html";
        assertEquals(url, page.getStringExtra("web_view_url"));

        WebViewActivity web = open(WebViewActivity.class, page);
        WebView view = web.findViewById(R.id.webkitWebView1);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getBuiltInZoomControls());
        assertEquals(View.VISIBLE, web.findViewById(R.id.line).getVisibility());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        WebViewClient client = shadowOf(view).getWebViewClient();
        String link = "https://files.conference.example/pages/help-desk.html";
        // A true result means the client handles the link itself, and the last loaded url shows
        // the link was loaded into the same view.
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        // Finishing the page is what closes the progress dialog that showed while it loaded.
        client.onPageFinished(view, link);
        assertFalse(progress.isShowing());

        // Row 6 leads to settings rather than to a web page.
        assertEquals(SettingActivity.class.getName(), tapRow(info, 6).getComponent().getClassName());
    }
}
