/*
 * Drives viewer 10003 sending paid danmaku and tapping hearts in 10001's room, with peer 10002
 * reading the pushes. `danmaku` clicks the barrage button before opening the input, so each call
 * clicks it once. `flying` looks into the room's DanmakuView through reflection to count its
 * items. `restore` puts the money back to 1000 and lifts the silence, both of which the refusal
 * test changes.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveInFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;

/** Danmaku and hearts in a live room. */
@RunWith(RobolectricTestRunner.class)
public class DanmakuJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() throws Exception {
        driver.destroyAll();
        driver.servers.store.user(10003).put("money", 1000);
        // The second test silences 10003 through the anchor's call, and this call lifts it again.
        new Peer(driver, 10001).post("1/live/10001/silent", "type", "off", "dstuid", 10003);
    }

    private void danmaku(String text) {
        driver.click(R.id.ivBarrage);
        driver.click(R.id.ivChat);
        driver.type(R.id.etChat, text);
        driver.click(R.id.btnSend);
    }

    /** The danmaku the room's DanmakuView holds, waiting or flying. */
    private static int flying(LiveInFragment in) {
        int n = 0;
        // Adds up both private collections, so a danmaku counts whether it is queued or already on
        // screen. A missing field becomes an AssertionError.
        for (String field : new String[]{"mItems", "mVisibleItems"}) {
            try {
                java.lang.reflect.Field f = in.danmakuView.getClass().getDeclaredField(field);
                f.setAccessible(true);
                n += ((Collection<?>) f.get(in.danmakuView)).size();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return n;
    }

    @Test
    public void aDanmakuFliesOverTheRoomAndHeartsAreCounted() throws Exception {
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        LiveInFragment in = Room.in(driver);
        danmaku("弹幕来了");
        // The peer's push carries the text as Base64 of its UTF-8 bytes, so the expected value is
        // encoded the same way.
        String sent = Base64.getEncoder().encodeToString("弹幕来了".getBytes(StandardCharsets.UTF_8));
        driver.waitFor("阿杰 seeing the danmaku", () -> jie.pushes(6).stream().anyMatch(p -> sent.equals(p.getString("msg"))));
        Room.waitForChat(driver, "观众小王 : 弹幕来了");
        driver.waitFor("the danmaku flying", () -> flying(in) == 1);
        // One danmaku costs 1, so the balance goes from 1000 to 999.
        assertEquals(999, driver.servers.store.user(10003).getIntValue("money"));

        // five taps on the room: five hearts, the fifth told to the room and shown in the chat
        for (int i = 0; i < 5; i++) {
            // Each touch on the danmaku view is one heart tap.
            driver.touch(in.danmakuView);
        }
        Room.waitForChat(driver, "观众小王 点亮了爱心");
        // Five taps yield one push of type 13 to the peer, not five.
        driver.waitFor("阿杰 seeing the hearts", () -> jie.pushes(13).size() == 1);
        // Advances the clock by 10 s, after which the server's like count for 10001's live, at
        // index 0, must reach 5.
        driver.advance(10000);
        JSONObject live = (JSONObject) driver.servers.store.seed.getJSONArray("lives").get(0);
        driver.waitFor("the hearts counted by the server", () -> live.getIntValue("likes") == 5);

        // another viewer's hearts: the fourth is told in the chat
        for (int i = 0; i < 4; i++) {
            // Four hearts from the peer are enough for its chat line to appear.
            jie.likes(10001);
        }
        Room.waitForChat(driver, "阿杰 点亮了爱心");
    }

    @Test
    public void noDanmakuWithoutBalanceOrWhenSilenced() throws Exception {
        driver.servers.store.user(10003).put("money", 0);
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        danmaku("没钱也想发");
        // With 0 money the send opens a balance dialog with a top-up button, and the test cancels
        // it.
        driver.waitFor("the empty balance", () -> driver.shows("余额不足，请充值"));
        assertTrue(driver.shows("去充值"));
        driver.click("取消");

        // Money is restored first, so the next refusal can only come from the silence.
        driver.servers.store.user(10003).put("money", 1000);
        new Peer(driver, 10001).post("1/live/10001/silent", "type", "on", "dstuid", 10003);
        driver.waitFor("the viewer told", () -> ShadowToast.showedToast("您已被禁言"));
        // Clears the toasts from the push, so the toast awaited below comes from the refused send.
        ShadowToast.reset();
        // Types straight into the open input instead of calling danmaku(), which would click the
        // barrage button again.
        driver.type(R.id.etChat, "禁言了还发");
        driver.click(R.id.btnSend);
        // The refusal must leave the money at 1000 and show the silenced toast.
        driver.waitFor("the refusal", () -> driver.servers.store.user(10003).getIntValue("money") == 1000
                && ShadowToast.showedToast("您已被禁言"));
        jie.say(10001, "收到");
        Room.waitForChat(driver, "阿杰 : 收到");
        // The peer's later line arrives, and still no danmaku push (type 6) reached it.
        assertEquals(0, jie.pushes(6).size());
    }
}
