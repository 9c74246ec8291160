/*
 * Robolectric tests of MineFragment, added by itself to a plain FragmentActivity. They cover the
 * guest and signed-in headers, the balances and the cash button with a withdrawal through
 * CashActivity, and the menu entries for collection, about, feedback, share, cache cleaning and
 * sign-out. Stub.start runs and EnableVpn is set to 0 before each test, and show() must come after
 * any preferences the fragment should read when it is created. Activities started from the
 * fragment or from other activities are read from the application's shadow, and consecutive menu
 * taps are spaced one second apart on the fake clock.
 */
package com.cyvetro.browser.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.activity.AboutActivity;
import com.cyvetro.browser.ui.activity.CashActivity;
import com.cyvetro.browser.ui.activity.CollectionAndHistoryActivity;
import com.cyvetro.browser.ui.activity.CommentSubmitActivity;
import com.cyvetro.browser.ui.activity.LoginActivity;
import com.cyvetro.browser.ui.dialog.YesOrNoDialog;
import com.cyvetro.browser.view.MineButtonLineManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Click() reads System.currentTimeMillis: instrumented, it follows the fake clock
@Config(instrumentedPackages = "com.cyvetro.browser.base")
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<FragmentActivity> host;
    private View view;

    @Before
    public void setUp() {
        Stub.start();
        App.EnableVpn = 0;
    }

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment f = new MineFragment();
        // commitNow adds the fragment synchronously, so getView on the next line already returns
        // its view.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        view = f.getView();
    }

    /**
     * Both parts must hold: the guest block is visible and the signed-in block is gone.
     */
    private boolean guest() {
        return view.findViewById(R.id.no_login).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.is_login).getVisibility() == View.GONE;
    }

    /**
     * Reads from the application's shadow, so it sees activities started by any activity. It
     * returns null once nothing more was started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the next started activity is the given class; returns that intent.
     */
    private static Intent started(Class<?> activity) {
        Intent next = started();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int cashBackground() {
        return shadowOf(view.findViewById(R.id.tv_cash).getBackground()).getCreatedFromResId();
    }

    @Test
    public void guestThenUserBalancesAndCashButton() {
        show();
        assertTrue(guest());
        view.findViewById(R.id.bt_login).performClick();
        // Built from the intent that the tap started, so LoginActivity receives the extras it was
        // launched with.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        // The nickname takes the last four digits: 13900000701 gives 用户0701.
        String phone = "13900000701";
        Stub.login(login, phone);

        // back on Mine: the new user's 500 / 12.34 from the stand-in
        host.pause().resume();
        assertFalse(guest());
        assertEquals("用户0701", text(R.id.tv_nike_name));
        Stub.await(() -> view.findViewById(R.id.tv_cash).getVisibility() == View.VISIBLE);
        assertEquals("余额:500", text(R.id.tv_jinbi));
        assertEquals("余额:12.34", text(R.id.tv_xianjin));
        assertEquals(R.mipmap.can_cash, cashBackground());
        view.findViewById(R.id.tv_cash).performClick();
        Intent cash = started(CashActivity.class);
        // The balance goes to CashActivity in hundredths: 12.34 becomes 1234.
        assertEquals(1234, cash.getIntExtra("money", 0));

        // take 12 yuan, 0.34 is left: below the minimum
        CashActivity c = Robolectric.buildActivity(CashActivity.class, cash).setup().get();
        ((EditText) c.findViewById(R.id.et_cash_amount)).setText("12");
        // tv_right submits the amount typed above.
        c.findViewById(R.id.tv_right).performClick();
        // Waits for CashActivity to finish after the withdrawal is accepted.
        Stub.await(c::isFinishing);
        host.pause().resume();
        Stub.await(() -> text(R.id.tv_xianjin).equals("余额:0.34"));
        // With the balance below the minimum, the cash button switches background, a tap only
        // shows the cash_tip toast, and no activity starts.
        assertEquals(R.mipmap.come_cash, cashBackground());
        view.findViewById(R.id.tv_cash).performClick();
        assertEquals(view.getContext().getString(R.string.cash_tip), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    /** Taps the menu slot holding the named item, 1 s after the last tap. */
    private void menu(String name) {
        // Without the advance, a tap within 1000 ms of the previous one is refused.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MineButtonLineManager manager = view.findViewById(R.id.manager);
        ((View) manager.getALL_View().get(name).getParent()).performClick();
    }

    @Test
    public void menuItems() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put(SharedPreferencesUtil.USERID, "1");
        user.put(SharedPreferencesUtil.USERNAME, "测试");
        user.put(SharedPreferencesUtil.USERTYPE, "1");
        user.put(SharedPreferencesUtil.ICON, "http://img.example/1.png");
        // Written before show(), so the fragment is created already signed in.
        App.spu.add(user);
        show();
        assertFalse(guest());

        menu("收藏/历史");
        started(CollectionAndHistoryActivity.class);
        menu("关于");
        started(AboutActivity.class);
        menu("反馈");
        started(CommentSubmitActivity.class);
        menu("分享");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我是分享文本"));

        // 2048 bytes in the cache directory show up in the dialog as 2.0KB (2048 / 1024).
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        menu("清理缓存");
        YesOrNoDialog clean = (YesOrNoDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前使用缓存为2.0KB，确定清空？", ((TextView) clean.findViewById(R.id.tv_dialog_message)).getText().toString());
        clean.findViewById(R.id.bt_yes).performClick();
        // Confirming deletes the cache file.
        assertFalse(cache.exists());

        menu("退出");
        YesOrNoDialog exit = (YesOrNoDialog) ShadowDialog.getLatestDialog();
        // Sign-out opens its own dialog rather than reusing the cleaning one.
        assertFalse(exit == clean);
        exit.findViewById(R.id.bt_yes).performClick();
        assertTrue(guest());
        // After sign-out, each key that was stored reads back as an empty string.
        for (String key : user.keySet()) {
            assertEquals("", App.spu.get(key));
        }
    }
}
