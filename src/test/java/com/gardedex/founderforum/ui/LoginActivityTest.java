/*
 * Checks what submitting a login key does. A known key stores the delegate's token, ids, chat
 * credentials and beacon configuration in shared preferences and in a login file, then opens
 * onboarding, or home when the configuration has no onboarding image. An unknown key shows the
 * server's message in an alert, and an empty key only shows a hint. The last test opens onboarding
 * directly to see it fetch the configuration, load its image and move on home. The pref helper
 * reads a string with an empty default, so "" in an assertion means the key holds no value.
 */
package com.gardedex.founderforum.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardedex.founderforum.AppTest;
import com.gardedex.founderforum.R;
import com.gardedex.founderforum.ui.activity.HomeActivity;
import com.gardedex.founderforum.ui.activity.LoginActivity;
import com.gardedex.founderforum.ui.activity.OnBoardActivity;
import com.gardedex.founderforum.utils.GardeDexUtil;
import com.pelvarel.persistence.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {


    /**
     * The application context reaches the same shared preferences the activities write.
     */
    private final Context CONTEXT = RuntimeEnvironment.getApplication();

    private String pref(String file, String key) {
        return SharedPrefsUtils.getSharedPrefString(CONTEXT, file, key, "");
    }

    /**
     * Builds a fresh login screen on each call, types the key and taps submit; it returns at once
     * without waiting, so callers wait or settle themselves.
     */
    private static LoginActivity submit(String key) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_key)).setText(key);
        login.findViewById(R.id.btn_submit).performClick();
        return login;
    }

    @Test
    public void aKnownKeyStoresTheDelegateAndOpensOnboarding() throws Exception {
        Intent next = logIn("FF-ALICE-7Q2");

        assertEquals(OnBoardActivity.class.getName(), next.getComponent().getClassName());
        // The token is stored with its Bearer prefix, followed only by word characters.
        assertTrue(pref("spf_user_data", "spk_api_token").matches("Bearer \\w+"));
        assertEquals(1, SharedPrefsUtils.getSharedPrefInt(CONTEXT, "spf_user_data", "spk_delegate_id", 0));
        // Joining five stored values with spaces checks them in one assertion: chat id, chat
        // login, chat password, user name and type.
        assertEquals("1001 ff-alice pw-7q2 Alice Moreau Delegate", pref("spf_user_data", "chat_id") + " "
                + pref("spf_user_data", "chat_login") + " " + pref("spf_user_data", "chat_password") + " "
                + pref("spf_user_data", "user_name") + " " + pref("spf_user_data", "type"));
        assertTrue(SharedPrefsUtils.getSharedPrefBoolean(CONTEXT, "spf_user_data", "is_show_participation_icon", false));
        assertEquals("100", pref("spf_config_data", "spk_beacon_major"));
        assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e", pref("spf_config_data", "spk_beacon_uuid"));
        // A default of -1 tells a stored 0 apart from a missing value.
        assertEquals(0, SharedPrefsUtils.getSharedPrefInt(CONTEXT, "spf_user_data", "is_token_saved", -1));
        assertTrue(GardeDexUtil.readFromFile(CONTEXT, "login_file").contains("\"chat_login\":\"ff-alice\""));
    }

    @Test
    public void noOnboardingImageInTheConfigurationLeadsHome() throws Exception {
        // Storing the app's no-data string as the onboarding url stands for a configuration
        // without an image, which sends the login straight to home.
        SharedPrefsUtils.setSharedPrefString(CONTEXT, "spf_config_data", "onboard_image_url", CONTEXT.getString(R.string.no_data_found));

        assertEquals(HomeActivity.class.getName(), logIn("FF-ALICE-7Q2").getComponent().getClassName());
    }

    @Test
    public void anUnknownKeyShowsTheServersMessage() throws Exception {
        LoginActivity login = submit("FF-NOBODY-000");

        assertEquals("This login key is not valid. Please check the key in your invitation.", alertMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The token stays empty, so a rejected key stores nothing.
        assertEquals("", pref("spf_user_data", "spk_api_token"));
    }

    @Test
    public void anEmptyKeyShowsTheHintAndSendsNothing() throws Exception {
        LoginActivity login = submit("");
        // After settle the toast has been posted; with no alert and no started screen, the empty
        // key led to no request result at all.
        settle();

        assertEquals(login.getString(R.string.login_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void onboardingFetchesTheConfigurationShowsTheImageAndGoesHome() throws Exception {
        OnBoardActivity onBoard = open(OnBoardActivity.class, new Intent());
        final ImageView image = (ImageView) onBoard.findViewById(R.id.img_onboard);
        // The image counts as loaded once it holds a bitmap 360 pixels wide, the width this check
        // expects of the onboarding image.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 360);

        assertEquals("https://files.conference.example/images/onboard.png", pref("spf_config_data", "onboard_image_url"));
        assertEquals("100", pref("spf_config_data", "spk_beacon_major"));
        assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e", pref("spf_config_data", "spk_beacon_uuid"));
        // The beacon uuid is kept in the config file only, not among the user data.
        assertEquals("", pref("spf_user_data", "spk_beacon_uuid"));

        onBoard.findViewById(R.id.text_let_go).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(onBoard).getComponent().getClassName());
        // Onboarding finishes itself as it starts home, so going back does not return to it.
        assertTrue(onBoard.isFinishing());
    }
}
