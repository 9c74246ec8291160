/*
 * Tests CashActivity's local amount checks and the withdrawal request it sends after a phone login
 * through Stub. The money extra is in cents: 5000 is the 50 yuan the existing comment names. Each
 * entry goes through cash, which types the amount, taps the right-hand button and returns the
 * latest toast.
 */
package com.cyvetro.browser.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.cyvetro.browser.R;
import com.cyvetro.browser.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {

    /** Enters the amount, taps 提现 and returns the latest toast. */
    private static String cash(CashActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_cash_amount)).setText(amount);
        // tv_right is the submit button in the title bar; the helper reads only the newest toast,
        // so earlier messages never affect a later check.
        a.findViewById(R.id.tv_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void amountRulesThenServerAnswer() {
        // Stub must run before the login screen is built, because the login below goes through it.
        Stub.start();
        // a new user on the stand-in, balance 12.34 yuan
        String phone = "13900001101";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Stub.login(login, phone);

        // the screen trusts the money it is given: 50 yuan
        CashActivity a = Robolectric.buildActivity(CashActivity.class, new Intent().putExtra("money", 5000)).setup().get();
        // Each of these fails locally: empty input, 51 above the 50 yuan given, a value too large
        // for an int, and zero.
        assertEquals(a.getString(R.string.cash_tip3), cash(a, ""));
        assertEquals(a.getString(R.string.cash_tip1), cash(a, "51"));
        assertEquals(a.getString(R.string.cash_tip1), cash(a, "99999999999"));
        assertEquals(a.getString(R.string.cash_tip2), cash(a, "0"));
        cash(a, "20");
        // 20 passes the local limit of 50 but exceeds the 12.34 balance, so the refusal arrives
        // later and the screen stays open.
        Stub.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        cash(a, "12");
        // 12 is within both limits; success finishes the activity, and the toast is checked after
        // that.
        Stub.await(a::isFinishing);
        assertEquals("已成功申请提现", ShadowToast.getTextOfLatestToast());
    }
}
