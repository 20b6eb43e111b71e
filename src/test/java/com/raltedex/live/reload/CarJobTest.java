/*
 * Tests the car shop and the user's garage, reached from the user centre, against each user's
 * money, level and active car in the fake servers' store. The tall screen qualifier keeps all shop
 * cards on screen, so a car can be found by its name and its own button tapped. Each test opens
 * the shop as a different seeded user.
 */
package com.raltedex.live.reload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The car shop and the user's cars. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CarJobTest {

    private final Driver driver = new Driver();

    private void openShop(int uid) {
        driver.startAs(uid);
        driver.click(R.id.tab4);
        driver.touch(driver.text("座驾商城"));
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the shop", () -> driver.shows("直升机"));
    }

    /** The shop card's button of this car. */
    private void tapCar(String name) {
        // The button is looked up inside the card that holds the name, because every card has a
        // button with this id.
        driver.tap(((View) driver.text(name).getParent()).findViewById(R.id.car_bottom_btn));
    }

    private int money(int uid) {
        return driver.servers.store.user(uid).getIntValue("money");
    }

    @Test
    public void buyACarThenItIsMineAndCanBeActivated() {
        openShop(10003);
        tapCar("跑车");
        driver.click("确定");
        driver.waitFor("the purchase", () -> driver.shows("座驾已获得，请到“我的座驾”选择心仪的坐骑！"));
        // The stored balance after the purchase is 990.
        assertEquals(990, money(10003));
        driver.click("确定");
        driver.waitFor("my cars", () -> driver.shows("未使用"));
        // Confirming the purchase message moves the pager to its second page, the user's own cars.
        assertEquals(1, ((ViewPager) driver.current.findViewById(R.id.myviewpage)).getCurrentItem());
        assertTrue(driver.shows("有效期:30天"));

        driver.click("未使用");
        driver.click("确定");
        driver.waitFor("the activation", () -> driver.shows("使用中"));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Activating stores the car's id as the user's driverId.
        assertEquals(2, driver.servers.store.user(10003).getIntValue("driverId"));
    }

    @Test
    public void tooLittleBalanceOffersRechargeAndTheLevelDecidesWhatCanBeReceived() {
        openShop(10002); // level 5, 100 diamonds
        tapCar("游艇"); // level 20
        // A car above the user's level cannot be received, and the dialog says so.
        assertTrue(driver.shows("达到相应等级即可获得"));
        driver.click("取消");
        tapCar("自行车"); // level 1
        assertTrue(driver.shows("是否领取该座驾"));
        driver.click("确定");
        driver.waitFor("the car received", () -> driver.shows("座驾已获得，请到“我的座驾”选择心仪的坐骑！"));
        driver.click("确定");
        driver.waitFor("my cars", () -> driver.shows("未使用"));

        tapCar("直升机"); // 5000 diamonds
        // Too little money brings up a recharge offer. Accepting it opens the reload fragment,
        // while the stored balance stays at 100.
        assertTrue(driver.shows("余额不足，请充值"));
        driver.click("去充值");
        EmptyActivity recharge = driver.followTo(EmptyActivity.class);
        Fragment shown = recharge.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertTrue(shown instanceof ReloadFragment);
        assertEquals(100, money(10002));
    }

    @Test
    public void theServerRefusesWhenTheBalanceRanOutMeanwhile() {
        openShop(10001);
        driver.servers.store.user(10001).put("money", 5); // spent elsewhere; the app still shows 500
        tapCar("跑车");
        driver.click("确定");
        // The server's refusal shows a failure toast and then a balance toast. No car is added,
        // and the balance stays at 5.
        driver.waitFor("the refusal", () -> "购买失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("余额不足，请充值"));
        assertFalse(driver.shows("未使用"));
        assertEquals(5, money(10001));
    }
}
