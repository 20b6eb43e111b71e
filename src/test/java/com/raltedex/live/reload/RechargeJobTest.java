/*
 * Drives the recharge screens end to end through the shared Driver, which runs the app against
 * in-process servers whose Store holds each user's balance. Each test moves by tapping and waits
 * on what the screen shows. It then checks the Intent that was started or the latest toast,
 * together with the Store's "money" field. A purchase that was only started, or answered as
 * failed, must leave that field unchanged.
 */
package com.raltedex.live.reload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Recharge packages by pay method; a purchase goes to the payment and is never credited unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RechargeJobTest {

    private final Driver driver = new Driver();

    /**
     * Reads the balance from the server-side Store rather than from the screen, so the check does
     * not depend on what the app displays.
     */
    private int money(int uid) {
        return driver.servers.store.user(uid).getIntValue("money");
    }

    /** The account row → recharge; the bank method's package opens the cashier page outside the app. */
    @Test
    public void bankPackageOpensTheCashierAndTheOrderIsRecordedUnpaid() {
        driver.startAs(10003);
        driver.click(R.id.tab4);
        driver.touch(driver.text("账户"));
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the packages", () -> driver.shows("100钻石"));
        assertTrue(driver.shows("1000"));
        // The 3000 package is absent before the bank method is chosen, which proves that the
        // package list changes with the method.
        assertFalse("支付宝 (the first method) does not offer it", driver.shows("3000钻石"));

        // The method's label carries no click listener, so the loop climbs the parent chain to the
        // first ancestor that has one and taps that.
        View method = driver.text("网银支付");
        while (!method.hasOnClickListeners()) {
            method = (View) method.getParent();
        }
        driver.tap(method);
        assertTrue(driver.shows("3000钻石"));
        assertFalse(driver.shows("660钻石"));
        driver.touch(driver.text("3000钻石"));
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below can still take it.
        driver.waitFor("the cashier page",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("https://pay.example.com/cashier?order=R"));

        driver.click("充值记录");
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the record", () -> driver.shows("3000"));
        assertTrue(driver.shows("未支付"));
        // 1000 is user 10003's balance before the test, unchanged because the cashier page was
        // only opened.
        assertEquals(1000, money(10003));
    }

    /** Tab 3 → recharge; the Alipay stand-in answers unpaid, the app says so and nothing is credited. */
    @Test
    public void unpaidAlipayIsReportedAndNotCredited() {
        driver.startAs(10002);
        driver.click(R.id.tab3);
        driver.waitFor("the packages", () -> driver.shows("660钻石"));
        driver.touch(driver.text("660钻石"));
        // The balance is read only after the failure toast appears, so the app has handled the
        // payment's answer before the check.
        driver.waitFor("the payment's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, money(10002));

        driver.click("充值记录");
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the record", () -> driver.shows("660"));
        assertTrue(driver.shows("未支付"));
    }
}
