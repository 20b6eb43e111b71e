package com.raltedex.live.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Withdrawing earnings, and share earnings paid out or turned into diamonds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WithdrawJobTest {

    private final Driver driver = new Driver();
    /**
     * Filled by the first open() call and reused after that. JUnit makes a new instance for each
     * test, so this field is per test.
     */
    private Activity main;

    /**
     * The uid is used only on the first call, which starts the app as that user. Later calls
     * return to the cached main activity and ignore the uid.
     */
    private Activity open(int uid, String row) {
        if (main == null) {
            main = driver.startAs(uid);
            driver.click(R.id.tab4);
        }
        // followTo moves the driver onto the new page, so driver.current is pointed back at main
        // here; otherwise the tap on the row would land on whichever page was opened last.
        driver.current = main;
        driver.advance(1000); // not a double tap on the list
        driver.touch(driver.text(row));
        return driver.followTo(EmptyActivity.class);
    }

    private void submit(int field, String amount, int button) {
        driver.type(field, amount);
        driver.click(button);
    }

    private JSONObject user(int uid) {
        return driver.servers.store.user(uid);
    }

    private int shareBalance(int uid) {
        return driver.servers.store.seed.getJSONObject("shareAccounts").getJSONObject("" + uid).getIntValue("balance");
    }

    @Test
    public void withdrawEarningsThenTheRecordShows() {
        Activity page = open(10001, "收益");
        driver.waitFor("the balance", () -> driver.shows("3200"));
        assertNotNull("the records menu", shadowOf(page).getOptionsMenu().findItem(R.id.action_record));
        submit(R.id.withdraw_money, "500", R.id.withdraw_submit);
        driver.waitFor("the withdrawal", page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The credit is taken at submission: 3200 - 500 = 2700.
        assertEquals(2700, user(10001).getIntValue("credit"));

        // The main activity already exists, so this only taps the row again without restarting the
        // app.
        open(10001, "收益");
        driver.click("提现记录");
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the record", () -> driver.shows("500"));
        assertTrue(driver.shows("待审核"));
        // The record carries today's date in yyyy-MM-dd format, formatted with the default locale.
        assertTrue(driver.shows(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())));
    }

    @Test
    public void earningsBelowTheLimitOrAboveTheBalanceAreRefused() {
        Activity page = open(10002, "收益");
        driver.waitFor("the balance", () -> driver.shows("800"));
        // The toast is asserted without waiting, so the minimum of 100 is checked in the app
        // before any request. The 900 that follows passes that check and is refused by the server,
        // so its answer is awaited.
        submit(R.id.withdraw_money, "50", R.id.withdraw_submit);
        assertEquals("提现星票不能低于100", ShadowToast.getTextOfLatestToast());
        submit(R.id.withdraw_money, "900", R.id.withdraw_submit);
        driver.waitFor("the server's answer", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());
        // Both refused attempts leave the credit at 800.
        assertEquals(800, user(10002).getIntValue("credit"));
    }

    @Test
    public void shareEarningsArePaidOutAndListed() {
        open(10002, "邀请好友得钻石");
        driver.waitFor("the share balance", () -> driver.shows("300"));
        driver.click("立即提现");
        Activity now = driver.followTo(EmptyActivity.class);
        driver.click(R.id.withdraw_now_income_model);
        PopupWindow methods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) methods.getContentView();
        // Picks the list item at position 1, with id 1, from the latest popup, which lists the
        // pay-out methods; after that the page shows the chosen method.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(driver.shows("支付宝"));
        driver.type(R.id.withdraw_now_acount, "alice@example.com");
        driver.type(R.id.withdraw_now_name, "Alice");
        submit(R.id.withdraw_now_num, "150", R.id.withdraw_now_submit);
        driver.waitFor("the pay-out", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // 300 - 150 = 150 is left in the share account.
        assertEquals(150, shareBalance(10002));
        // The page finishes only after a delay, so the clock is advanced before checking.
        driver.advance(2000);
        assertTrue(now.isFinishing());

        Activity share = open(10002, "邀请好友得钻石");
        driver.waitFor("the new balance", () -> driver.shows("150"));
        driver.click("提现记录");
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the record", () -> driver.shows("150"));
        // Goes back to the share page so that the next click finds its button there, not on the
        // record list.
        driver.current = share;
        driver.click("推广记录");
        driver.followTo(EmptyActivity.class);
        driver.waitFor("the earnings", () -> driver.shows("累计获得:300金豆"));
        assertTrue(driver.shows("好友充值返利"));
    }

    @Test
    public void aPayOutWithoutAChosenMethodIsRefused() {
        open(10002, "邀请好友得钻石");
        // Waits for whatever balance the store holds, so no fixed figure is assumed. The value is
        // then kept for comparison.
        driver.waitFor("the share balance", () -> driver.shows(String.valueOf(shareBalance(10002))));
        int before = shareBalance(10002);
        driver.click("立即提现");
        driver.followTo(EmptyActivity.class);
        driver.type(R.id.withdraw_now_acount, "alice@example.com");
        driver.type(R.id.withdraw_now_name, "Alice");
        // The latest toast could be an earlier one, so the count taken here shows when a new toast
        // appears.
        int toasts = ShadowToast.shownToastCount();
        submit(R.id.withdraw_now_num, "100", R.id.withdraw_now_submit);
        driver.waitFor("the app's answer", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(before, shareBalance(10002));
        assertEquals("请选择提现方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAmountsAreCheckedAndTheRestGoesToThePlatform() {
        Activity share = open(10001, "邀请好友得钻石"); // 36 earned; pay-outs from 100
        driver.waitFor("the share balance", () -> driver.shows("36"));
        driver.click("立即提现");
        driver.followTo(EmptyActivity.class);
        // The checks run in this order and with no waiting: an empty amount first, then the
        // balance (50 > 36), and only then the minimum (30 < 100).
        submit(R.id.withdraw_now_num, "", R.id.withdraw_now_submit);
        assertEquals("请输入提现数量", ShadowToast.getTextOfLatestToast());
        submit(R.id.withdraw_now_num, "50", R.id.withdraw_now_submit);
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        submit(R.id.withdraw_now_num, "30", R.id.withdraw_now_submit);
        assertEquals("提现数量不能少于100", ShadowToast.getTextOfLatestToast());

        driver.current = share;
        driver.click("转入平台");
        driver.followTo(EmptyActivity.class);
        // 40 is over the balance of 36 and is refused. The 30 that follows is sent to the server,
        // leaving 36 - 30 = 6 in the share account.
        submit(R.id.income_to_platform_num, "40", R.id.income_to_platform_submit);
        assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());
        submit(R.id.income_to_platform_num, "30", R.id.income_to_platform_submit);
        driver.waitFor("the transfer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, shareBalance(10001));
        assertEquals(530, user(10001).getIntValue("money"));
    }
}
