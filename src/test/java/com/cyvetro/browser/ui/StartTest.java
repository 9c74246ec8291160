/*
 * Drives the whole cold start in one test. The first SplashActivity shows the privacy dialog, and
 * accepting it stores IS_PRIVACY_POLICY in App.spu. After the countdown, the splash starts an
 * intent with action buff.MAIN and finishes. That same intent then builds MainActivity, which must
 * show HomeFragment in its container. A second splash relies on the flag the first run stored, so
 * the steps only pass in this order.
 */
package com.cyvetro.browser.ui;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.activity.SplashActivity;
import com.cyvetro.browser.ui.dialog.PrivacyAgreementDialog;
import com.cyvetro.browser.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksPrivacyThenCountsDownToHome() {
        // Grants the four permissions on the shadow application before any activity is built,
        // because setup() runs the splash's onCreate straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNotNull(App.spu);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main-looper tasks due within one second, so work the splash posted during setup
        // has run before the dialog fragment is looked up by its tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PrivacyAgreementDialog dialog = (PrivacyAgreementDialog) splash.getSupportFragmentManager().findFragmentByTag("PrivacyAgreementDialog");
        assertNotNull(dialog);
        // Clicking bt_i_see is what stores the privacy flag; the read below defaults to false, so
        // a missing key fails the assertion.
        dialog.getDialog().findViewById(R.id.bt_i_see).performClick();
        assertTrue(App.spu.getBoolean(SharedPreferencesUtil.IS_PRIVACY_POLICY, false));
        // the ad stand-in reports no ad, then the 3 s countdown ends
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity pops the intent, so it is read once and kept for building
        // MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("buff.MAIN", next.getAction());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the splash's own intent keeps the action the splash set.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof HomeFragment);
        // The container fragment must be HomeFragment and also carry the HOME tag, not just the
        // right type.
        assertEquals(MainActivity.HOME, shown.getTag());

        // a second start shows no privacy dialog
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds equals the 1 + 3 seconds the first start was idled, so the countdown ends
        // even though no dialog step runs.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PrivacyAgreementDialog"));
        assertEquals("buff.MAIN", shadowOf(again).getNextStartedActivity().getAction());
    }
}
