package com.raltedex.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.auth.AuthActivity;
import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Vod;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.v2.common.tcp.TcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

/**
 * The pushes of calling an anchor on demand (570/23–26, 30, 31) and a super manager's
 * (570/14 closing the anchor's live, 570/15 freezing the account). The other side is another user
 * on the stand-ins (OtherUser); this device places a call with the app's own Vod client, as
 * CallAnchor (a screen nothing opens) does.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {

    private final Driver driver = new Driver();
    private final Store store = driver.servers.store;
    private final Map<Integer, JSONObject> saved = new HashMap<>();
    private final List<OtherUser> others = new ArrayList<>();
    private final JSONObject timing = store.seed.getJSONObject("vodCall");
    /**
     * Cloned when the test object is built, before any test changes timing, so restore can put
     * back the values it had.
     */
    private final JSONObject savedTiming = (JSONObject) timing.clone();

    @Before
    public void save() {
        for (int uid = 10001; uid <= 10003; uid++) {
            saved.put(uid, (JSONObject) store.user(uid).clone());
        }
    }

    @After
    public void restore() throws Exception {
        driver.closeAll();
        for (OtherUser other : others) {
            other.close();
        }
        // Holding store's lock keeps each user's clear and putAll together for any code that also
        // locks store. Clearing first drops fields a test added, such as avatar.
        synchronized (store) {
            saved.forEach((uid, copy) -> {
                store.user(uid).clear();
                store.user(uid).putAll(copy);
            });
            timing.putAll(savedTiming);
        }
    }

    /**
     * Every OtherUser made here is recorded so restore closes it even when the test fails.
     */
    private OtherUser other(int uid) {
        OtherUser user = new OtherUser(driver, uid);
        others.add(user);
        return user;
    }

    private void timing(int slowAfter, int waitTime) {
        timing.put("slowAfter", slowAfter);
        timing.put("waitTime", waitTime);
    }

    /**
     * Built from the app's own RequestUtil Retrofit, so the call carries the session that startAs
     * set up.
     */
    private static Vod vod() {
        return RequestUtil.getInstance().getRetrofit().create(Vod.class);
    }

    private void waitToSee(String text) {
        driver.waitFor("\"" + text + "\"", () -> driver.shows(text));
    }

    @Test
    public void callerHearsTheAnchorIsSlowCallsTheGroupAndEntersTheRoom() throws Exception {
        timing(1, 60);
        store.user(10002).put("vodStatus", 1);
        store.user(10002).put("officialVerifiy", 1);
        OtherUser ajie = other(10002);
        ajie.online();
        driver.startAs(10003);

        // Gift 1 takes 100 from 10003, so the balance goes from 1000 to 900. The answer names the
        // anchor called.
        JSONObject order = JSON.parseObject(vod().call(10001, 1).blockingFirst());
        assertEquals("小雨", order.getString("nickname"));
        assertEquals(900, store.user(10003).getIntValue("money"));

        waitToSee("主播有点慢，再等等吧");
        assertTrue(driver.shows("小雨"));
        // The group-call button sits in the dialog that shows the slow message, so it is found
        // from that text's root view.
        driver.tap(driver.text("主播有点慢，再等等吧").getRootView().findViewById(R.id.btn_call_group_1));
        waitToSee("正在群呼主播…");

        ajie.goLive();
        waitToSee("主播正在赶来");
        View coming = driver.text("主播正在赶来").getRootView();
        assertTrue(Driver.textsOf(coming).contains("阿杰"));
        // The attestation icon shows for 10002, who was given officialVerifiy 1 above.
        assertEquals(View.VISIBLE, coming.findViewById(R.id.icon_anchor_attestation).getVisibility());
        driver.click("好的");
        LiveWatchActivity room = driver.followTo(LiveWatchActivity.class);
        // The room gets its anchor as JSON in the userInfo extra, which is parsed back to check
        // the uid and level.
        TUser anchor = JSON.parseObject(room.getIntent().getStringExtra("userInfo"), TUser.class);
        assertEquals(10002, anchor.uid);
        assertEquals(3, anchor.anchorLevel);
    }

    @Test
    public void anchorAcceptsACallByGoingLive() throws Exception {
        timing(30, 60);
        store.user(10001).put("avatar", driver.servers.api.baseUrl() + "avatar.png");
        driver.startAs(10001);
        OtherUser viewer = other(10003);
        int id = ((JSONObject) viewer.post("1/vod/call", "anchorId", "10001", "giftId", "2")).getIntValue("vodCallId");
        // Gift 2 costs 240: 1000 − 240 = 760.
        assertEquals(760, store.user(10003).getIntValue("money"));

        waitToSee("向你发起了点播");
        assertTrue(driver.shows("观众小王"));
        assertTrue(driver.shows("玫瑰花束"));
        assertTrue(driver.shows("30分钟"));
        driver.click("立即接听");
        driver.followTo(LiveRoomActivity.class);

        // With the anchor in the room, a group call from the viewer on the same order is answered
        // with code 3001, polled until it appears.
        TcpClient.getInstance().inRoom(10001);
        driver.waitFor("the order to be taken",
                () -> wasRefused(viewer, "1/vod/groupCall", "vodCallId", String.valueOf(id)) == 3001);
    }

    /**
     * Returns the code of the server's reply. A thrown exception becomes an AssertionError so the
     * call can run inside a waitFor condition.
     */
    private static int wasRefused(OtherUser user, String path, String... fields) {
        try {
            return user.reply(path, fields).getIntValue("code");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unansweredCallLapsesIsRefundedAndCanNoLongerGoToTheGroup() throws Exception {
        // slowAfter 1 and waitTime 2 make the slow message, and then the lapse, come soon after
        // the call.
        timing(1, 2);
        driver.startAs(10003);
        try {
            vod().call(10001, 3).blockingFirst();
            fail("a call dearer than the balance went through");
        } catch (RuntimeException e) {
            // blockingFirst rethrows the error wrapped in a RuntimeException whose cause is the
            // app's ResponseException. Gift 3 costs more than the 1000 balance, so the code is
            // 4000.
            assertEquals(4000, ((ResponseException) e.getCause()).getCode());
        }

        vod().call(10001, 1).blockingFirst();
        waitToSee("主播有点慢，再等等吧");
        View slow = driver.text("主播有点慢，再等等吧").getRootView();
        waitToSee("主播有事儿来不了");
        assertTrue(Driver.textsOf(driver.text("主播有事儿来不了").getRootView()).contains("小雨"));
        // The lapse refunds the 100 paid, bringing the balance back to 1000.
        assertEquals(1000, store.user(10003).getIntValue("money"));

        // After the lapse, the old slow dialog's button is refused by the server, and the dialog
        // stays open.
        driver.tap(slow.findViewById(R.id.btn_call_group_1));
        driver.waitFor("the refusal", () -> "该订单已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(slow.isAttachedToWindow());
    }

    @Test
    public void anchorWhoAnswersTooLateHearsTheOrderIsGone() throws Exception {
        timing(30, 60);
        store.user(10001).put("vodStatus", 1);
        driver.startAs(10001);
        OtherUser ajie = other(10002);
        ajie.online();
        OtherUser viewer = other(10003);
        // The viewer calls 10002 and sends the order to the group. This device's user 10001 has
        // vodStatus 1 and is shown the offer.
        int id = ((JSONObject) viewer.post("1/vod/call", "anchorId", "10002", "giftId", "1")).getIntValue("vodCallId");
        viewer.post("1/vod/groupCall", "vodCallId", String.valueOf(id));
        waitToSee("向你发起了点播");
        ajie.goLive();
        driver.waitFor("阿杰 to take it", () -> wasRefused(viewer, "1/vod/groupCall", "vodCallId", String.valueOf(id)) == 3001);
        // This anchor enters the room only after 阿杰 has taken the order, and is told the order is
        // gone.
        TcpClient.getInstance().inRoom(10001);
        waitToSee("订单已失效");

        TcpClient.getInstance().outRoom("10001");
        timing(30, 1);
        viewer.post("1/vod/call", "anchorId", "10001", "giftId", "1");
        // 1000, less 100 for the order 阿杰 took, less 100 for this one, plus 100 back when it
        // lapses with waitTime 1, gives 900.
        driver.waitFor("the order to lapse", () -> store.user(10003).getIntValue("money") == 900);
        TcpClient.getInstance().inRoom(10001);
        waitToSee("该订单已失效");
    }

    @Test
    public void managersChangesReachTheUserAtOnce() throws Exception {
        store.user(10002).put("identity", 3);
        OtherUser manager = other(10002);
        driver.startAs(10001);
        String role = driver.current.getString(R.string.role_changed);
        // Closing the anchor's live shows the role_changed message, which is gone once 5000 has
        // been advanced.
        manager.post("1/live/10001/close");
        waitToSee(role);
        driver.advance(5000);
        assertFalse(driver.shows(role));

        manager.post("1/admin/updateUserAccountStatus", "uid", "10001", "status", "0");
        try {
            waitToSee(driver.current.getString(R.string.account_freeze));
            driver.tap(driver.text("重新登录").getRootView().findViewById(R.id.linear_bar_center));
            driver.followTo(AuthActivity.class);
        } finally {
            // The account is unfrozen through the same request even if a step above fails.
            manager.post("1/admin/updateUserAccountStatus", "uid", "10001", "status", "1");
        }
    }
}
