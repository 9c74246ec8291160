/*
 * Checks AboutActivity while Stub is running. It covers the version label, the two rows that open
 * WebActivity with a page url, and the update row once the version answer has arrived. The update
 * intent must carry the notes, version name, code, download url and force flag, the same extras
 * UpdateDialogActivityTest passes to UpdateDialogActivity.
 */
package com.cyvetro.browser.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Clicks the view and pops the activity that click started; Robolectric returns null when the
     * click started none.
     */
    private static Intent tap(AboutActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void versionRowsAndUpdateFromServer() {
        // Stub is started before AboutActivity is built, so the version request the screen makes
        // has something to answer it.
        Stub.start();
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());

        Intent privacy = tap(a, R.id.rl_user_privacy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8083/browse/static/user_privacy.html", privacy.getStringExtra("url"));
        assertEquals("http://203.0.113.10:8083/browse/static/user_agreement.html", tap(a, R.id.rl_user_agreement).getStringExtra("url"));

        // the stand-in answers code 2 > the app's 1
        final TextView found = a.findViewById(R.id.tv_find_update);
        // The label only gets this text after the version answer arrives, so the test waits for
        // the exact string instead of asserting at once.
        Stub.await(() -> found.getText().toString().equals("发现新版本 V1.1.0"));
        Intent update = tap(a, R.id.rl_update);
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(Arrays.asList("全新首页导航，常用网站一键直达", "资讯推荐更精准，加载速度更快", "修复已知问题，提升稳定性"),
                update.getStringArrayListExtra("about"));
        assertEquals("1.1.0", update.getStringExtra("version"));
        // Every read uses a -1 default, so a missing extra fails instead of passing as 0.
        assertEquals(2, update.getIntExtra("code", -1));
        assertEquals("http://browserapi.example/browse/static/browser-1.1.0.apk", update.getStringExtra("downurl"));
        assertEquals(0, update.getIntExtra("UpdateIfForce", -1));
    }
}
