/*
 * Walks the on-demand hall, DianBoFragment, and the screens it opens, with ShadowChoreographer
 * paused so frames are drawn only when the test advances the clock. Every helper therefore
 * advances 20 ms before looking up or tapping a view. settle repeats advancing and sleeping until
 * a condition holds or 30 seconds pass. Tests edit the seed's vodCall waitTime, a live's "living"
 * flag and user balances, and read results both on screen and in the server Store. restore resets
 * waitTime and the living flag, while the balance test restores money itself.
 */
package com.raltedex.live.v2.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.common.base.EmptyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import kankan.wheel.widget.WheelView;

/** The on-demand hall, liking, the filter, calling an anchor, the call records, checking in. */
@RunWith(RobolectricTestRunner.class)
public class DianBoJobTest {

    private final Driver driver = new Driver();
    /**
     * The seed's call settings. One test shortens waitTime, and restore sets it back to 90.
     */
    private final JSONObject vodCall = driver.servers.store.seed.getJSONObject("vodCall");
    /**
     * The hall screen is kept so a test can return to it after following other screens.
     */
    private EmptyActivity hall;

    @After
    public void restore() {
        driver.idle(); // the clicks' debounce lets clicks through again
        vodCall.put("waitTime", 90);
        live(10002).put("living", true);
        driver.closeAll();
    }

    private JSONObject live(int uid) {
        // Finds the seeded live with this uid; get() throws NoSuchElementException if none has it.
        return driver.servers.store.seed.getJSONArray("lives").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getIntValue("uid") == uid).findFirst().get();
    }

    private JSONObject user(int uid) {
        return driver.servers.store.user(uid);
    }

    /** The hall's background slides for ever: frames are drawn only as time is let pass. */
    private void settle(String what, BooleanSupplier condition) {
        // Advancing the paused clock alone is not enough: each round also sleeps 20 ms of real
        // time so work off the main thread can progress, and gives up after 30 seconds of
        // wall-clock time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message lists every text on screen to show where the flow stopped.
                throw new AssertionError("timed out waiting for " + what + "; shows " + driver.texts());
            }
            driver.advance(20);
            Driver.sleep(20);
        }
    }

    private void openHall() {
        // Must be set before the hall opens, so the endlessly sliding background cannot keep
        // drawing frames on its own.
        ShadowChoreographer.setPaused(true);
        hall = driver.open(DianBoFragment.class, null);
        // Ready once both seeded anchors' nicknames are shown.
        settle("the anchors", () -> driver.shows("小雨") && driver.shows("阿杰"));
    }

    private void backToHall() {
        // Making the hall current again and drawing one frame lets it show changes made on the
        // screen just left.
        driver.current = hall;
        driver.advance(20);
    }

    /** The anchor's cell in the hall's grid. */
    private View cell(String nickname) {
        GridView grid = (GridView) hall.findViewById(R.id.gv_bo_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // within returns the view inside the cell that shows the text, or null.
            if (Driver.within(grid.getChildAt(i), nickname) != null) {
                return grid.getChildAt(i);
            }
        }
        // Only cells currently laid out are searched, so an anchor scrolled out of view is
        // reported as missing too.
        throw new AssertionError("no cell of " + nickname);
    }

    /**
     * A tap once a frame has passed: a window (screen or pop-up) is attached to the display on
     * its first frame, and only then do its views take taps as a finger gives them.
     */
    private void press(View view) {
        driver.advance(20);
        driver.tap(view);
    }

    private void press(View cell, int id) {
        driver.advance(20);
        // Calls performClick on the button instead of tapping it, then idles the main looper so
        // the click's work runs.
        cell.findViewById(id).performClick();
        driver.idle();
    }

    private void click(String text) {
        driver.advance(20);
        View view = driver.text(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen; it shows " + driver.texts());
        }
        press(view);
    }

    private void click(int id) {
        press(view(id));
    }

    /** The view with this id on top, once its window had its first frame. */
    private View view(int id) {
        driver.advance(20);
        View view = driver.view(id);
        if (view == null) {
            throw new AssertionError("no view " + id + "; the screen shows " + driver.texts());
        }
        return view;
    }

    /**
     * Opens the call dialog from the anchor's cell, waits until its options show 00:10:00, then
     * confirms with btn_call.
     */
    private void call(String nickname) {
        press(cell(nickname), R.id.demand_btn_call);
        settle("the call gifts", () -> driver.shows("00:10:00"));
        click(R.id.btn_call);
    }

    @Test
    public void viewerLikesFiltersAndCallsAnAnchor() {
        driver.startAs(10003);
        // The balance is read before the call, so the 100 charged can be measured against it.
        int money = user(10003).getIntValue("money");
        openHall();
        assertTrue(driver.shows("深圳") && driver.shows("想听什么歌都可以点") && driver.shows("12"));
        // The seeded like count is 12, and one like makes it 13.
        press(cell("小雨"), R.id.lin_like_click);
        settle("the like", () -> driver.shows("13"));

        click(R.id.lv_all_call);
        driver.followTo(EmptyActivity.class);
        // The layout_woman filter lists only 广东 as a province. After 确定 the hall's label reads
        // 看女神, but the grid reloads only after a pull.
        click(R.id.layout_woman);
        settle("the provinces", () -> driver.shows("广东"));
        assertFalse(driver.shows("浙江"));
        click("广东");
        click("确定");
        backToHall();
        assertEquals("看女神", ((TextView) hall.findViewById(R.id.tv_filter)).getText().toString());
        driver.drag(hall.findViewById(R.id.gv_bo_list), 0, 600);
        settle("the filtered hall", () -> !driver.shows("阿杰"));

        call("小雨");
        settle("the call placed", () -> driver.shows("点播成功，主播正在赶来"));
        // The Store shows the call cost 100.
        assertEquals(money - 100, user(10003).getIntValue("money"));
        click(R.id.rl_record);
        driver.followTo(EmptyActivity.class);
        settle("the record", () -> driver.shows("直播中"));
        click("直播中");
        // Tapping a live record starts LiveWatchActivity, with the anchor's uid 10001 inside the
        // JSON of the userInfo extra.
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(10001, JSON.parseObject(watch.getStringExtra("userInfo")).getIntValue("uid"));
    }

    /** 确定 pressed without tapping a province: the hall is filtered by the first one, the one highlighted. */
    @Test
    public void theFilterSubmitsTheHighlightedFirstProvince() {
        driver.startAs(10003);
        openHall();
        click(R.id.lv_all_call);
        driver.followTo(EmptyActivity.class);
        click(R.id.layout_all);
        settle("the provinces", () -> driver.shows("广东") && driver.shows("浙江"));
        // Before any tap the first province is already highlighted in red, and 确定 submits it as
        // chosen.
        assertEquals(Color.RED, ((TextView) driver.text("广东")).getCurrentTextColor());
        click("确定");
        backToHall();
        GridView grid = hall.findViewById(R.id.gv_bo_list);
        // The counter from Driver.changesOf is taken before the drag, and the wait is for it to
        // rise above zero, so only a reply that arrives after the pull counts.
        int[] replies = Driver.changesOf(grid.getAdapter());
        driver.drag(grid, 0, 600);
        settle("the hall reloaded", () -> replies[0] > 0);
        driver.advance(20); // a frame draws the reloaded grid
        assertTrue(driver.shows("小雨"));
        assertFalse("阿杰 of 浙江 is filtered out", driver.shows("阿杰"));
    }

    @Test
    public void aLikeCountsOnceADay() {
        driver.startAs(10003);
        openHall();
        press(cell("阿杰"), R.id.lin_like_click);
        // The like count goes from 3 to 4.
        settle("the like", () -> driver.shows("4"));
        // A second like on the same day. Reopening the hall reloads the count from the server,
        // which must still read 4, not 5.
        press(cell("阿杰"), R.id.lin_like_click);
        openHall();
        assertTrue(driver.shows("4"));
        assertFalse(driver.shows("5"));
    }

    @Test
    public void callingWithTooFewDiamondsOffersARecharge() {
        driver.startAs(10003);
        int money = user(10003).getIntValue("money");
        // 50 is below the 100 a call costs. The original balance is put back in the finally block
        // because restore does not reset money.
        user(10003).put("money", 50);
        try {
            openHall();
            call("阿杰");
            settle("the recharge box", () -> driver.shows("余额不足"));
            click("充值");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ReloadFragment.class.getName(), next.getStringExtra("fragmentName"));
            // Offering a recharge charges nothing, so the balance stays at 50.
            assertEquals(50, user(10003).getIntValue("money"));
        } finally {
            user(10003).put("money", money);
        }
    }

    @Test
    public void callRecordsWaitThenLapseAndTheMarqueeRunsTheWaitingOnes() {
        // uid 10002's live is off for this test only; restore turns it back on.
        live(10002).put("living", false);
        driver.startAs(10001);
        openHall();
        call("阿杰");
        settle("the first call", () -> driver.shows("点播成功，主播正在赶来"));
        // The first call was placed under waitTime 90. With waitTime 1 and a 2.5-second sleep, the
        // second call lapses while the first still waits, which gives the records one 等待中 and one
        // 未完成 entry.
        vodCall.put("waitTime", 1);
        call("阿杰");
        Driver.sleep(2500);

        backToHall();
        click(R.id.rl_record);
        driver.followTo(EmptyActivity.class);
        settle("the records", () -> driver.shows("等待中") && driver.shows("未完成"));
        click("未完成");
        // Tapping the lapsed record starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click("等待中");
        settle("the waiting box", () -> driver.shows("主播有点慢，再等等吧"));

        openHall();
        // After reopening, the marquee becomes visible and lists only the anchor whose call is
        // still waiting.
        settle("the marquee", () -> hall.findViewById(R.id.fl_marquee).getVisibility() == View.VISIBLE);
        assertEquals("[阿杰]", Driver.textsOf(hall.findViewById(R.id.marquee_view)).toString());
    }

    @Test
    public void viewerChecksInAsAnOnDemandAnchor() {
        driver.startAs(10003);
        openHall();
        click(R.id.rl_anchor_checkin);
        driver.followTo(EmptyActivity.class);
        settle("the gifts of the level", () -> driver.shows("钻戒") && driver.shows("2000"));
        click(R.id.rl_call_time);
        ((WheelView) view(R.id.id_start_time)).setCurrentItem(9);
        ((WheelView) view(R.id.id_end_time)).setCurrentItem(22);
        click(R.id.btn_ok);
        assertTrue(driver.shows("09:00") && driver.shows("22:00"));

        driver.type(R.id.et_add_content, "");
        click(R.id.enter_btn_save);
        // An empty text is refused by the app with a toast.
        assertEquals("点播物语不能为空!", ShadowToast.getTextOfLatestToast());
        driver.type(R.id.et_add_content, "唱歌聊天样样都会还会讲笑话呀");
        click(R.id.enter_btn_save);
        // This text has fourteen characters, one over the limit the server's toast names, so it is
        // refused and vodStartTime keeps its -1.
        settle("the server's refusal", () -> "点播物语最多13个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, user(10003).getIntValue("vodStartTime"));

        // Seven characters are accepted, and the Store then holds both times and the text.
        driver.type(R.id.et_add_content, "唱歌聊天都可以");
        click(R.id.enter_btn_save);
        settle("the check-in", () -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, user(10003).getIntValue("vodStartTime"));
        assertEquals(22, user(10003).getIntValue("vodEndTime"));
        assertEquals("唱歌聊天都可以", user(10003).getString("vodSignature"));
        backToHall();
        // After check-in the hall's check-in entry reads 入驻编辑.
        assertEquals("入驻编辑", ((TextView) hall.findViewById(R.id.tv_amount)).getText().toString());
        openHall();
        // Reopening the hall reloads it, and the new anchor's text appears among the cells.
        settle("the new anchor in the hall", () -> driver.shows("唱歌聊天都可以"));
    }

    @Test
    public void theGiftLevelsListTheGiftsOfEachLevel() {
        driver.startAs(10001);
        openHall();
        click(R.id.rl_anchor_checkin);
        driver.followTo(EmptyActivity.class);
        click(R.id.layout_gift_list);
        // The gift levels screen lists a level range and a gift within it.
        settle("the gift levels", () -> driver.shows("Lv 0~99") && driver.shows("玫瑰花束"));
    }
}
