/*
 * Checks that DialogActivity's type extra picks which panel is visible, and that every close
 * button finishes with result code 2 and hands a type back. Type 1 is reached through
 * MainActivity, as the existing comment describes; types 2 and 3 are opened directly with an
 * integral of 5. The claim made from the type 1 panel is checked in Stub's CLAIMS list as the
 * device id, a colon and the type.
 */
package com.cyvetro.browser.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * Every directly opened panel gets the same integral extra of 5; only the type changes.
     */
    private static DialogActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("type", type).putExtra("integral", 5);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static boolean shown(DialogActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Closes with the button and returns the "type" handed back with result 2. */
    private static int close(DialogActivity a, int button) {
        a.findViewById(button).performClick();
        assertTrue(a.isFinishing());
        // Each close must set result code 2 before finishing, and the type in the result intent
        // shows which button was used; -1 exposes a missing extra.
        assertEquals(2, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getIntExtra("type", -1);
    }

    @Test
    public void typePicksPanelAndEveryCloseReturnsResultTwo() {
        Stub.start();
        // the device's own id; MainActivity's interstitial fails with FIRST_TIME unset and opens the panel
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dialog-test-id");
        // FIRST_TIME is removed and committed synchronously before MainActivity is built, so the
        // activity sees it unset during setup.
        App.spu.getEditor().remove(SharedPreferencesUtil.FIRST_TIME).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] started = new Intent[1];
        // Each getNextStartedActivity call pops one intent, so started[0] keeps the last popped
        // one until it targets DialogActivity.
        Stub.await(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && DialogActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // Building from MainActivity's own intent carries the type and integral that MainActivity
        // chose.
        DialogActivity one = Robolectric.buildActivity(DialogActivity.class, started[0]).setup().get();
        assertTrue(shown(one, R.id.bf_rl_get_integral));
        assertFalse(shown(one, R.id.bf_ll_get_integral) || shown(one, R.id.bf_ll_watch_video) || shown(one, R.id.bf_bt_close));
        // Receiving hands back type 1, and the claim is stored under the device id set above
        // joined with that type.
        assertEquals(1, close(one, R.id.bf_bt_receive));
        Stub.await(() -> Stub.<List<String>>field("CLAIMS").contains("dialog-test-id:1"));

        DialogActivity two = open(2);
        // The integral extra is shown as plain text in bf_tv_integral.
        assertEquals("5", ((android.widget.TextView) two.findViewById(R.id.bf_tv_integral)).getText().toString());
        assertTrue(shown(two, R.id.bf_ll_get_integral));
        assertFalse(shown(two, R.id.bf_rl_get_integral) || shown(two, R.id.bf_ll_watch_video));
        assertEquals(1, close(two, R.id.bf_bt_determine));

        DialogActivity three = open(3);
        assertTrue(shown(three, R.id.bf_ll_watch_video) && shown(three, R.id.bf_bt_close));
        assertFalse(shown(three, R.id.bf_rl_get_integral) || shown(three, R.id.bf_ll_get_integral));
        // On type 3, watching the video hands back 3 while the plain close button hands back 1; a
        // fresh panel is opened because close() finishes the one it clicks.
        assertEquals(3, close(three, R.id.bf_bt_watch_video));
        assertEquals(1, close(open(3), R.id.bf_bt_close));
    }
}
