/*
 * Tests LoginActivity's phone-and-code login and its WeChat and QQ buttons while Stub runs,
 * checking the user fields each login stores in App.spu. The phone test walks every input check,
 * the SMS countdown on the code button and a wrong code, then logs in with the real code read back
 * from Stub. The social test logs in with WeChat, mounts MineFragment in a bare FragmentActivity
 * to see the stored name and icon, then logs in with QQ and checks that the user id changed.
 */
package com.cyvetro.browser.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvetro.browser.App;
import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;
import com.cyvetro.browser.tool.SharedPreferencesUtil;
import com.cyvetro.browser.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Each test needs Stub running before LoginActivity is built, because both the SMS request
        // and the logins go through it.
        Stub.start();
    }

    /** Fills phone and code, taps the button and returns the latest toast. */
    private static String tap(LoginActivity a, int button, String phone, String code) {
        ((EditText) a.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        // Both fields are set on every call, so each case states exactly the phone and code it
        // checks.
        a.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void phoneCodeAndLogin() {
        String phone = "13900000901";
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("请输入手机号码", tap(a, R.id.bt_code, "", ""));
        // Eleven digits starting with 12 still fail the phone-format check.
        assertEquals("请输入正确的手机号码", tap(a, R.id.bt_code, "12900000901", ""));
        tap(a, R.id.bt_code, phone, "");
        // The send confirmation arrives after the request returns, so it is awaited instead of
        // read at once.
        Stub.await(() -> "短信已发送，请留意您的手机信息".equals(ShadowToast.getTextOfLatestToast()));
        Button code = a.findViewById(R.id.bt_code);
        // One second into the countdown the button reads 119 seconds, so the countdown starts at
        // 120; the button is not clickable while it runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("119秒后重新获取", code.getText().toString());
        assertFalse(code.isClickable());
        // 120 more seconds carry the countdown past zero, after which the button is clickable
        // again.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("点击重新获取", code.getText().toString());
        assertTrue(code.isClickable());

        // The code Stub issued for this phone.
        String sms = Stub.code(phone);
        assertEquals("请输入手机号码", tap(a, R.id.bt_login, "", sms));
        assertEquals("请输入验证码", tap(a, R.id.bt_login, phone, ""));
        // Ten digits fail the phone check; dropping the code's first digit leaves five, which
        // fails the six-digit check.
        assertEquals("请输入正确的手机号码", tap(a, R.id.bt_login, "1390000090", sms));
        assertEquals("请输入6位数的验证码", tap(a, R.id.bt_login, phone, sms.substring(1)));
        // Picks a six-digit code that differs from the issued one, so the request reaches the
        // server and comes back as a wrong-code error.
        tap(a, R.id.bt_login, phone, sms.equals("111111") ? "222222" : "111111");
        Stub.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A failed login leaves USERID empty and the screen open.
        assertEquals("", App.spu.get(SharedPreferencesUtil.USERID));

        tap(a, R.id.bt_login, phone, sms);
        Stub.await(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The name is built from the last four digits of the phone, and USERTYPE 1 goes with phone
        // login, against 2 for WeChat and 3 for QQ below.
        assertFalse(App.spu.get(SharedPreferencesUtil.USERID).isEmpty());
        assertEquals("用户0901", App.spu.get(SharedPreferencesUtil.USERNAME));
        assertEquals("1", App.spu.get(SharedPreferencesUtil.USERTYPE));
    }

    @Test
    public void weChatAndQqLoginShownOnMine() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.iv_wx_login).performClick();
        // WeChat login needs no input; once the screen finishes, the WeChat name, type 2 and icon
        // url are stored.
        Stub.await(a::isFinishing);
        assertEquals("微信用户", App.spu.get(SharedPreferencesUtil.USERNAME));
        assertEquals("2", App.spu.get(SharedPreferencesUtil.USERTYPE));
        assertEquals("http://browserapi.example/browse/static/icon/wechat.png", App.spu.get(SharedPreferencesUtil.ICON));
        String wxId = App.spu.get(SharedPreferencesUtil.USERID);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // MineFragment is added to a plain FragmentActivity with commitNow, so its view exists at
        // once and shows the values just stored.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals("微信用户", ((TextView) mine.getView().findViewById(R.id.tv_nike_name)).getText().toString());
        ImageView head = mine.getView().findViewById(R.id.iv_head);
        // The head image appears later than the name, so the test waits until it is a bitmap
        // drawable.
        Stub.await(() -> head.getDrawable() instanceof BitmapDrawable);

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        b.findViewById(R.id.iv_qq).performClick();
        Stub.await(b::isFinishing);
        assertEquals("QQ用户", App.spu.get(SharedPreferencesUtil.USERNAME));
        assertEquals("3", App.spu.get(SharedPreferencesUtil.USERTYPE));
        assertEquals("http://browserapi.example/browse/static/icon/qq.png", App.spu.get(SharedPreferencesUtil.ICON));
        // The QQ login replaces the WeChat user, so USERID must differ from the one saved above.
        assertFalse(wxId.equals(App.spu.get(SharedPreferencesUtil.USERID)));
    }
}
