/*
 * Robolectric tests of the session detail screen. A delegate logs in and the screen opens for
 * session 2. The tests then read its texts, tap its speaker pages and menu rows, and check which
 * screen each tap starts through nextStarted. openPanel and the text helpers are also used by
 * other tests in the package. The map test follows the location link into the map screen and
 * checks the hall's scaled size, the pin's margins and the orientation the screen asks for after
 * accelerometer readings.
 */
package com.gardedex.founderforum.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.LocationMapActivity;
import com.gardedex.founderforum.ui.activity.LoginActivity;
import com.gardedex.founderforum.ui.activity.PanelQaActivity;
import com.gardedex.founderforum.ui.activity.PollListActivity;
import com.gardedex.founderforum.ui.activity.ProgramDetailActivity;
import com.gardedex.founderforum.ui.activity.SpeakerDetailActivity;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Arrays;
import java.util.HashSet;

import pl.polidea.view.ZoomView;

import static com.gardedex.founderforum.ui.ProgramActivityTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProgramDetailActivityTest extends AppTest {

    /** The detail of the seed-round panel, as a row or Home's strip opens it. */
    static ProgramDetailActivity openPanel() throws Exception {
        logIn("FF-EMMA-2W6");
        ProgramDetailActivity detail = open(ProgramDetailActivity.class,
                new Intent().putExtra("session_id", 2));
        // The condition given to waitFor is the bound title, so callers get the screen after the
        // session's data is shown, not just after the layout is inflated.
        waitFor(() -> text(detail, R.id.text_event_title).equals("Panel: Raising your seed round"));
        return detail;
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(ProgramDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    @Test
    public void detailShowsTheSessionSpeakersAndTheFirstTwoQuestionsAndPolls() throws Exception {
        ProgramDetailActivity detail = openPanel();
        assertEquals("Main Hall", text(detail, R.id.text_event_place));
        assertEquals("Investors and founders on what a seed round looks like now.", text(detail, R.id.text_event_desc));
        assertEquals("How much should a seed round be today?", text(detail, R.id.que_one));
        assertEquals("Do you still read cold emails?", text(detail, R.id.que_two));
        assertEquals("Have you raised money before?", text(detail, R.id.poll_first));
        assertEquals("Best round size for a seed?", text(detail, R.id.poll_two));

        ViewPager speakers = (ViewPager) detail.findViewById(R.id.pager_speaker);
        assertEquals(2, speakers.getAdapter().getCount());
        // The pager adds its page views as children only after layout. The adapter count alone
        // does not prove the two pages exist, so the test waits for them.
        waitFor(() -> speakers.getChildCount() == 2);
        // A ViewPager does not keep its children in page order. This takes child 0 if its title
        // matches and child 1 otherwise, and the assert on the next line fails if neither matches.
        View rosa = speakers.getChildAt(text(speakers.getChildAt(0), R.id.text_question_title).equals("Rosa Ibarra") ? 0 : 1);
        assertEquals("Rosa Ibarra", text(rosa, R.id.text_question_title));
        rosa.performClick();
        Intent speaker = nextStarted(detail);
        assertEquals(SpeakerDetailActivity.class.getName(), speaker.getComponent().getClassName());
        assertEquals(3, speaker.getIntExtra("speaker_id", 0));

        detail.findViewById(R.id.layout_panelqa).performClick();
        Intent qa = nextStarted(detail);
        assertEquals(PanelQaActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals(2, qa.getIntExtra("session_id", 0));
        detail.findViewById(R.id.layout_poll).performClick();
        assertEquals(PollListActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void theSpeakersShowAgainWhenTheDeviceTurns() throws Exception {
        logIn("FF-EMMA-2W6");
        ActivityController<ProgramDetailActivity> controller = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent().putExtra("session_id", 2)).setup();
        ViewPager before = (ViewPager) controller.get().findViewById(R.id.pager_speaker);
        waitFor(() -> before.getChildCount() == 2);
        // recreate runs the destroy and re-create cycle of a configuration change. The old pager
        // is dropped, so the new one is fetched from the new activity below.
        controller.recreate();

        ViewPager speakers = (ViewPager) controller.get().findViewById(R.id.pager_speaker);
        waitFor(() -> speakers.getChildCount() == 2);
        // The names are compared as sets because the order of the pager's children after
        // recreation is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("Tom Achebe", "Rosa Ibarra")), new HashSet<>(Arrays.asList(
                text(speakers.getChildAt(0), R.id.text_question_title), text(speakers.getChildAt(1), R.id.text_question_title))));
    }

    @Test
    public void aPublicDelegateIsSentToSignInInsteadOfQa() throws Exception {
        ProgramDetailActivity detail = openPanel();
        // what login stores for a Public delegate
        SharedPrefsUtils.setSharedPrefString(detail, "spf_user_data", "type", "Public");
        // A fresh screen is opened after the stored type changes, and only that screen is tapped.
        // The first screen stays as it was set up.
        ProgramDetailActivity publicDetail = open(ProgramDetailActivity.class, new Intent().putExtra("session_id", 2));
        publicDetail.findViewById(R.id.layout_panelqa).performClick();
        waitForAlert(publicDetail.getString(R.string.public_denied_access));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(publicDetail).getComponent().getClassName());
    }

    @Test
    public void theMapPinsTheSessionInItsHall() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before any screen opens. tilt looks it up through
        // getDefaultSensor, which would otherwise find no sensor to build events for.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ProgramDetailActivity detail = openPanel();
        detail.findViewById(R.id.text_location_map).performClick();
        LocationMapActivity map = open(LocationMapActivity.class, nextStarted(detail));
        ViewGroup container = (ViewGroup) map.findViewById(R.id.layout_heat_map_container);
        // The map is built into the container after the screen opens. The test waits for its
        // single child, a ZoomView that wraps the hall layout.
        waitFor(() -> container.getChildCount() == 1);

        assertEquals("Main Hall", text(map.getWindow().getDecorView(), R.id.toolbar_title));
        ZoomView zoom = (ZoomView) container.getChildAt(0);
        RelativeLayout hall = (RelativeLayout) ((ViewGroup) zoom.getChildAt(0)).getChildAt(0);
        int width = map.getResources().getDisplayMetrics().widthPixels;
        // This is integer arithmetic: 800 * 100 / 1200 is 66, not 66.67. So a width of 480 expects
        // a height of 480 * 66 / 100 = 316, and the assert keeps that truncation.
        int height = width * (800 * 100 / 1200) / 100;
        assertEquals(height, hall.getLayoutParams().height);
        RelativeLayout.LayoutParams pin = (RelativeLayout.LayoutParams) hall.getChildAt(hall.getChildCount() - 1).getLayoutParams();
        // The pin is the hall's last child, and its margins are percentages of the hall's size.
        // With the numbers above, the left margin is (int) 134.4 = 134 and the top margin is (int)
        // (316 * 35 / 100) = 110.
        assertEquals((int) (width * 28.0 / 100), pin.leftMargin);
        assertEquals((int) (height * 35.0 / 100), pin.topMargin);
        assertEquals(600, ((BitmapDrawable) hall.getBackground()).getBitmap().getWidth());

        // held upright, then laid flat on a table: it stays upright
        tilt(sensors, 0, 9.81f, 0);
        tilt(sensors, 0, 0, 9.81f);
        // The flat reading did not move the requested orientation away from portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, map.getRequestedOrientation());
    }

    /** One reading of the device's accelerometer. */
    private static void tilt(SensorManager sensors, float x, float y, float z) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The event is stamped with the current elapsed-realtime nanoseconds. It reaches the
        // listeners registered with the shadow manager at this moment.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }
}
