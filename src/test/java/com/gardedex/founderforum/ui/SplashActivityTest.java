/*
 * Runs the splash screen three ways. Online, it starts login with from_splash set and stores the
 * fetched configuration in shared preferences and a file. Offline, it shows the connection alert
 * and starts nothing. Destroyed before its wait ends, it starts nothing and stores nothing.
 */
package com.gardedex.founderforum.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.LoginActivity;
import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void startFetchesTheConfigurationAndOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        waitFor(() -> ((ImageView) splash.findViewById(R.id.img_splash)).getDrawable() != null);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of false means the extra must be present and true.
        assertTrue(next.getBooleanExtra("from_splash", false));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("https://files.conference.example/pages/help-desk.html",
                SharedPrefsUtils.getSharedPrefString(context, "spf_config_data", "help_desk_url", ""));
        assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e",
                SharedPrefsUtils.getSharedPrefString(context, "spf_config_data", "spk_beacon_uuid", ""));
        // readFromFile returns the stored configuration text, and the check only looks for a
        // quoted hall key in it.
        assertTrue(GardeDexUtil.readFromFile(context, "config_file").contains("\"hall\""));
    }

    @Test
    public void offlineShowsTheAlertAndStays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is how the ConnectivityManager shadow reports no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.error_internet), alertMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingWithinTheWaitAsksForNothingAndOpensNothing() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        // Moves the main looper's clock five seconds past the destroy, so any delayed work the
        // screen posted has had its time to run.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        settle();

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The help desk URL is still the default, so no configuration was stored.
        assertEquals("", SharedPrefsUtils.getSharedPrefString(RuntimeEnvironment.getApplication(), "spf_config_data", "help_desk_url", ""));
    }
}
