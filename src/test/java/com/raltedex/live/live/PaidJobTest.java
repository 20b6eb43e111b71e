/*
 * Runs paid rooms for viewer 10003. In the first test, a per-minute room asks its fee after 30 s
 * of the clock, fails with a low balance, sends the viewer to recharge, and succeeds once the
 * viewer returns with money. In the second, the anchor 10001 switches the open room to a ticket,
 * back to public, then to per-minute, and the viewer who does not pay within 30 s is put out.
 * Balances are read from the store, so the checks see what the server charged. restore gives the
 * viewer 1000 again and makes 10001's room public and free, so each test starts from the same
 * server state.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltedex.live.Driver;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Paid and private rooms, per minute and by ticket. */
@RunWith(RobolectricTestRunner.class)
public class PaidJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() throws Exception {
        driver.destroyAll();
        driver.servers.store.user(10003).put("money", 1000);
        new Peer(driver, 10001).post("1/live/set", "privacy", 0, "price", 0);
    }

    /**
     * Reads the server's balance, not the app's display.
     */
    private int money() {
        return driver.servers.store.user(10003).getIntValue("money");
    }

    @Test
    public void aPerMinuteRoomIsPaidAndWithoutBalanceTheViewerIsSentToRecharge() throws Exception {
        MainActivity main = driver.startAs(10003);
        LiveWatchActivity room = Room.watch(driver, "阿杰");
        // On entry the price is shown but the fee dialog is not up yet; it comes only after the
        // clock moves on by 30 s.
        assertTrue(driver.shows("10钻石/分钟"));
        assertFalse(driver.shows("计时收费"));
        driver.advance(30000);
        driver.waitFor("the fee asked", () -> driver.shows("计时收费"));
        assertTrue(driver.texts().containsAll(java.util.List.of("观看需花费10钻石/分钟", "阿杰", "ID: 10002")));

        // the balance spent elsewhere: the minute cannot be paid, the room is told (590/40)
        driver.servers.store.user(10003).put("money", 5);
        // With 5 left against 10 a minute, the payment fails and the dialog switches to a choice
        // between recharging and watching free.
        driver.click("付费观看");
        driver.waitFor("the recharge offer", () -> driver.shows("去充值") && driver.shows("免费观看"));
        driver.click("去充值");
        // Recharging closes the room and opens the page whose fragmentName extra is
        // ReloadFragment.
        assertTrue(room.isFinishing());
        assertEquals(ReloadFragment.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragmentName"));

        // recharged and back: the room asks at once this time, and the minute is paid
        driver.destroyFinished();
        driver.servers.store.user(10003).put("money", 1000);
        driver.current = main;
        Room.watch(driver, "阿杰");
        driver.waitFor("the fee asked", () -> driver.shows("计时收费"));
        driver.click("付费观看");
        // One paid minute: 1000 - 10 = 990, and the fee dialog is gone.
        driver.waitFor("the minute paid", () -> money() == 990 && !driver.shows("计时收费"));
        assertEquals(810, driver.servers.store.user(10002).getIntValue("credit"));
    }

    @Test
    public void theAnchorTurnsTheRoomPrivateATicketIsBoughtAndAnUnpaidViewerLeaves() throws Exception {
        Peer rain = new Peer(driver, 10001);
        driver.startAs(10003);
        LiveWatchActivity room = Room.watch(driver, "小雨");
        driver.waitFor("the anchor's data", () -> driver.shows("星票:3200"));
        // Privacy 2 with a price of 50 turns the room into a ticket room, and the room already
        // open asks for the ticket without being re-entered.
        rain.post("1/live/set", "privacy", 2, "price", 50);
        driver.waitFor("the ticket asked", () -> driver.shows("门票收费"));
        assertTrue(driver.texts().containsAll(java.util.List.of("观看需花费50钻石", "50钻石/一次", "30秒后退出")));
        driver.click("付费观看");
        // The ticket is charged once: 1000 - 50 = 950.
        driver.waitFor("the ticket bought", () -> money() == 950 && !driver.shows("门票收费"));

        rain.post("1/live/set", "privacy", 0, "price", 0);
        driver.waitFor("the public room", () -> !driver.shows("50钻石/一次"));

        // now per minute: not paid within 30 s, the viewer is out
        rain.post("1/live/set", "privacy", 1, "price", 20);
        driver.waitFor("the fee asked", () -> driver.shows("观看需花费20钻石/分钟"));
        // 31 s is just past the 30 s the viewer is given to pay.
        driver.advance(31000);
        assertTrue(room.isFinishing());
        assertTrue(driver.shows("1秒后退出")); // the countdown ends with the close, not past it
        // The unpaid minute is never charged, so the balance stays at the 950 left after the
        // ticket.
        assertEquals(950, money());
    }
}
