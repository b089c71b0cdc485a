/*
 * Tests beacon ranging and the What's On screen under Robolectric. Home is opened with location
 * permission and the BLE feature granted, and ranging passes built in the test are fed straight to
 * the notifiers the app registered on the AltBeacon BeaconManager. The assertions check the
 * application's list of nearest beacons, its stored nearest major and minor, and the hall popup it
 * starts. The other tests set the nearest beacon directly on the application, switch Bluetooth on
 * the shadow adapter and check where What's On's menu items lead. The helpers share the one
 * application instance, and range() works only once the app has started ranging a region.
 */
package com.gardedex.founderforum.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.application.FFApplication;
import com.gardedex.founderforum.ui.activity.BeaconDialogActivity;
import com.gardedex.founderforum.ui.activity.DisruptiveDemosListActivity;
import com.gardedex.founderforum.ui.activity.FFactorListActivity;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.RisingStarListActivity;
import com.gardedex.founderforum.ui.activity.SplashActivity;
import com.gardedex.founderforum.ui.activity.WebViewActivity;
import com.gardedex.founderforum.ui.activity.WhatsOnActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.ModelSpecificDistanceCalculator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Beacon ranging at Home, What's On and its "what's happening here". */
public class BeaconTest extends AppTest {

    /**
     * The application under test; the assertions read its nearest-beacon list and its nearest
     * major and minor fields directly.
     */
    private final FFApplication mApp = (FFApplication) RuntimeEnvironment.getApplication();

    /** A beacon of the configured uuid and major, as the scanner reports it: farther for a weaker rssi. */
    private static Beacon beacon(String minor, int rssi) {
        // The major matches the ranged region's id2 and only the rssi differs, so a stronger rssi
        // means a nearer beacon: -55 ranks nearer than -62.
        return new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("100").setId3(minor)
                .setTxPower(-59).setRssi(rssi).build();
    }

    /** One ranging pass, handed to the notifiers that the app set on its BeaconManager. */
    private void range(Beacon... beacons) {
        // Built from the application context, as the app's own calls are, so the test sees the
        // ranged regions and notifiers the app registered.
        BeaconManager manager = BeaconManager.getInstanceForApplication(mApp);
        // Takes the first ranged region, so this throws NoSuchElementException if Home has not
        // started ranging yet.
        Region region = manager.getRangedRegions().iterator().next();
        for (RangeNotifier notifier : manager.getRangingNotifiers()) {
            // Every notifier gets the same list and region, as in a single scan cycle.
            notifier.didRangeBeaconsInRegion(Arrays.asList(beacons), region);
        }
    }

    /**
     * Concatenates the kept minors in list order, so "31" means minor 3 is first and minor 1
     * second.
     */
    private String minors() {
        StringBuilder minors = new StringBuilder();
        for (Beacon beacon : mApp.mArrListNearestBeacons) {
            minors.append(beacon.getId3());
        }
        return minors.toString();
    }

    private void bluetooth(boolean on) {
        // Changes only what the shadow adapter reports from isEnabled; no radio is involved.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    /** The message of the newest alert (after the progress dialog that a request shows). */
    private static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no alert exists, so a waitFor poll can call it before the dialog
        // appears.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rangingShowsTheHallOfTheNearestBeacon() throws Exception {
        // Fine location and the BLE feature are what Home needs before the isBound assertion below
        // can hold.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        logIn("FF-CHLOE-5M1");
        HomeActivity home = open(HomeActivity.class, new Intent(mApp, HomeActivity.class));
        // the scanner's distance model, set as its scan job sets it
        Beacon.setDistanceCalculator(new ModelSpecificDistanceCalculator(mApp, null));
        assertTrue(BeaconManager.getInstanceForApplication(mApp).isBound(home));
        // id3 is null, so the region matches every minor under this uuid and major.
        assertEquals("id1: f7826da6-4fa2-4e98-8024-bc5b71e0893e id2: 100 id3: null",
                BeaconManager.getInstanceForApplication(mApp).getRangedRegions().iterator().next().toString());

        // 4 m away is out; the nearest of the others, the Garden Room's, shows its message
        range(beacon("4", -80), beacon("1", -62), beacon("3", -55));
        // Minor 4 at -80 is dropped. Of the others, minor 3 (-55) is nearer than minor 1 (-62), so
        // the list is nearest first.
        assertEquals("31", minors());
        Intent popup = nextStarted(home);
        // Major and minor are stored as strings, here "100" and "3" from the nearest beacon.
        assertEquals("100/3", mApp.mNearestBeaconMajor + "/" + mApp.mNearestBeaconMinor);
        assertEquals("Garden Room", popup.getStringExtra("hall_beacon_title"));
        BeaconDialogActivity dialog = open(BeaconDialogActivity.class, popup);
        assertEquals("Workshops and disruptive demos. Coffee is served at the back.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        // Tapping OK finishes the popup activity.
        assertTrue(dialog.isFinishing());

        // the same nearest beacon again asks nothing
        range(beacon("1", -62), beacon("3", -55));
        // Lets pending work run, so the null check below means no popup was asked for, not that
        // one is still on its way.
        settle();
        assertNull(shadowOf(home).getNextStartedActivity());

        // a new nearest one is asked for; four at most are kept
        range(beacon("5", -62), beacon("4", -59), beacon("3", -57), beacon("2", -50), beacon("1", -55));
        // Sorted nearest first: 2 (-50), 1 (-55), 3 (-57), 4 (-59). Minor 5 (-62) is fifth, so the
        // cap of four drops it.
        assertEquals("2134", minors());
        Intent mainHall = nextStarted(home);
        assertEquals("Welcome to the Main Hall", mainHall.getStringExtra("hall_beacon_title"));
        // back closes the popup, and its screen with it
        BeaconDialogActivity second = open(BeaconDialogActivity.class, mainHall);
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs the work posted on the main looper so the dialog's cancel reaches the activity
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());

        // none near: the nearest is forgotten
        range(beacon("1", -80));
        // An empty result needs an empty list and both fields empty; a null field would
        // concatenate as "null".
        assertEquals("", minors() + mApp.mNearestBeaconMajor + mApp.mNearestBeaconMinor);
    }

    @Test
    public void whatsHappeningAsksForTheNearestBeaconsHall() throws Exception {
        logIn("FF-FARID-8T3");
        bluetooth(true);
        // Skips ranging and sets minor 5 as nearest directly, so the click below looks up that
        // hall.
        mApp.setNearestBeacon("100", "5");
        WhatsOnActivity whatsOn = Robolectric.buildActivity(WhatsOnActivity.class).setup().get();
        whatsOn.findViewById(R.id.menu_whats_happening).performClick();
        Intent popup = nextStarted(whatsOn);
        assertEquals(BeaconDialogActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Harbour Lounge", popup.getStringExtra("hall_beacon_title"));
        assertEquals("Meet investors here; grip matches are welcome at the tables.", popup.getStringExtra("hall_beacon_desc"));

        // a beacon of no hall has no message
        mApp.setNearestBeacon("100", "9");
        whatsOn.findViewById(R.id.menu_whats_happening).performClick();
        final String none = whatsOn.getString(R.string.no_beacon_found);
        // Polled rather than asserted at once, because the message only shows once the lookup for
        // minor 9 has answered.
        waitFor(() -> none.equals(alertText()));
    }

    @Test
    public void whatsHappeningWithoutBeaconOrBluetooth() throws Exception {
        WhatsOnActivity whatsOn = Robolectric.buildActivity(WhatsOnActivity.class).setup().get();
        bluetooth(false);
        whatsOn.findViewById(R.id.menu_whats_happening).performClick();
        // With Bluetooth off, the click starts the system's enable-Bluetooth request instead of a
        // hall lookup.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(whatsOn).getNextStartedActivity().getAction());

        bluetooth(true);
        whatsOn.findViewById(R.id.menu_whats_happening).performClick();
        // With Bluetooth on and no nearest beacon set in this test, the click shows the no-beacon
        // message.
        assertEquals(whatsOn.getString(R.string.no_beacon_found), alertMessage());
    }

    @Test
    public void whatsOnOpensItsScreens() throws Exception {
        // Runs Splash up to the screen it starts and takes that start, so the loop below reads
        // only What's On's starts.
        nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        WhatsOnActivity whatsOn = Robolectric.buildActivity(WhatsOnActivity.class).setup().get();
        // The two arrays are parallel: item i must start screens[i].
        int[] items = {R.id.menu_disruptive_demos, R.id.menu_rising_stars, R.id.menu_f_factor, R.id.menu_facebook_group};
        Class<?>[] screens = {DisruptiveDemosListActivity.class, RisingStarListActivity.class, FFactorListActivity.class, WebViewActivity.class};
        Intent next = null;
        for (int i = 0; i < items.length; i++) {
            whatsOn.findViewById(items[i]).performClick();
            next = shadowOf(whatsOn).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // After the loop, next holds the last start, the web view for the community page, which is
        // the only one carrying a URL extra.
        assertEquals("https://files.conference.example/pages/community.html", next.getStringExtra("web_view_url"));
    }
}
