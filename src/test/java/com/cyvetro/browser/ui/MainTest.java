/*
 * Drives MainActivity under Robolectric against the HTTP server that Stub starts: the permission
 * request, tab switching and Back handling, the exit dialog, then the device init and version
 * check that follow granted permissions. Started activities are drained from the shadow into seen,
 * so hits and started can count launches of one class across calls; seen belongs to the test
 * instance and is cleared before the second activity is built.
 */
package com.cyvetro.browser.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.activity.DialogActivity;
import com.cyvetro.browser.ui.activity.UpdateDialogActivity;
import com.cyvetro.browser.ui.fragment.HomeFragment;
import com.cyvetro.browser.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Compared with assertArrayEquals, so the order must match the activity's request exactly.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.REQUEST_INSTALL_PACKAGES};

    @Test
    public void tabsBackInitVersionAndInterstitial() {
        // Started before any activity so its HTTP calls reach the stub server through the proxy
        // setting.
        Stub.start();
        // Cleared so that reading "1" later proves device init ran.
        App.ModulId = "";
        // FIRST_TIME set, no permissions yet: they are asked for, the ad error opens nothing
        App.spu.getEditor().putBoolean(SharedPreferencesUtil.FIRST_TIME, true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the permission request and ad load have happened.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // hits drains without waiting, so empty here means no DialogActivity was started by this
        // point.
        assertTrue(hits(main, DialogActivity.class).isEmpty());

        HomeFragment home = (HomeFragment) shown(main);
        // Kept so its visibility can be checked as tabs change.
        View weather = home.getView().findViewById(R.id.ll_weather);
        // Back on Mine reached from Home returns to Home
        tab(main, R.id.NavigationButton_mine);
        // Back on Mine, reached from Home, shows the same HomeFragment instance and no dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertSame(home, shown(main));
        assertNull(ShadowDialog.getLatestDialog());
        // Recommended reuses the HomeFragment instance and hides its weather strip.
        tab(main, R.id.NavigationButton_recommended);
        assertSame(home, shown(main));
        assertEquals(View.GONE, weather.getVisibility());
        tab(main, R.id.NavigationButton_mine);
        assertTrue(shown(main) instanceof MineFragment);
        tab(main, R.id.NavigationButton_recommended);
        assertSame(home, shown(main));
        // Back off Recommended returns to Home, Back on Home asks to exit
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertSame(home, shown(main));
        // Returning to Home shows the weather strip again.
        assertEquals(View.VISIBLE, weather.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // A Back on Home opens the exit dialog; its "no" button closes it and leaves the activity
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("退出浏览器", ((TextView) exit.findViewById(R.id.tv_dialog_title)).getText().toString());
        exit.findViewById(R.id.bt_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // the user grants them: device init and version check
        main.onRequestPermissionsResult(1, PERMISSIONS, new int[PERMISSIONS.length]);
        // started waits, driving the main looper, because the version answer arrives from another
        // thread.
        Intent update = started(main, UpdateDialogActivity.class).get(0);
        assertEquals("1", App.ModulId);
        assertEquals(Arrays.asList("全新首页导航，常用网站一键直达", "资讯推荐更精准，加载速度更快", "修复已知问题，提升稳定性"),
                update.getStringArrayListExtra("about"));
        assertEquals("1.1.0", update.getStringExtra("version"));
        assertEquals(2, update.getIntExtra("code", 0));
        assertEquals("http://browserapi.example/browse/static/browser-1.1.0.apk", update.getStringExtra("downurl"));
        // The -1 default tells a missing extra apart from a real 0.
        assertEquals(0, update.getIntExtra("UpdateIfForce", -1));

        // granted at start and FIRST_TIME unset: the same checks, and the ad error opens DialogActivity
        App.spu.getEditor().remove(SharedPreferencesUtil.FIRST_TIME).commit();
        App.ModulId = "";
        seen.clear();
        // Granted before the build, so the second activity asks for nothing and goes straight to
        // init.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one launch of each, counted only from the cleared seen list.
        assertEquals(1, started(again, DialogActivity.class).size());
        assertEquals(1, started(again, UpdateDialogActivity.class).size());
        assertEquals("1", App.ModulId);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The click goes to the inner LinearLayout of the navigation button; idling afterwards lets
     * the fragment change happen before the caller checks.
     */
    private static void tab(MainActivity main, int button) {
        main.findViewById(button).findViewById(R.id.navigation_button_LinearLayout).performClick();
        ShadowLooper.idleMainLooper();
    }

    private final List<Intent> seen = new ArrayList<>();

    /** Waits until an activity of that class was started; returns every intent for it seen so far. */
    private List<Intent> started(Activity from, Class<?> target) {
        // Returns as soon as at least one matching intent is seen, else fails after Stub.await's
        // time limit.
        Stub.await(() -> !hits(from, target).isEmpty());
        return hits(from, target);
    }

    private List<Intent> hits(Activity from, Class<?> target) {
        // getNextStartedActivity removes each intent it returns, so every one is kept in seen for
        // later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) seen.add(i);
        List<Intent> hits = new ArrayList<>();
        for (Intent i : seen) {
            // Intents with no explicit component are skipped rather than failing on null.
            if (i.getComponent() != null && target.getName().equals(i.getComponent().getClassName())) hits.add(i);
        }
        return hits;
    }
}
