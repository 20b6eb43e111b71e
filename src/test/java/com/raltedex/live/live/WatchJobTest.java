/*
 * Viewer 10003 enters 小雨's room from the home grid while 阿杰 is already in its chat room. The first
 * test checks the anchor's data, the audience avatars and count as 阿杰 leaves, the push of the
 * viewer's own entry, and the exit once the 30 s sync finds the live ended. The second test covers
 * a kicked viewer being refused and a paid room the viewer cannot afford. rain holds 小雨's seed
 * entry, so the test can end the live in the store. restore sets living back, makes the room free
 * and public again and restores the viewer's balance.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Entering a live room from the home grid and watching it. */
@RunWith(RobolectricTestRunner.class)
public class WatchJobTest {

    private final Driver driver = new Driver();
    /**
     * Initialised after driver, whose store it reads, since fields are set in declaration order.
     */
    private final JSONObject rain = live(10001);

    /**
     * Looks up the seed entry of this uid in lives and fails the test with the uid when there is
     * none.
     */
    private JSONObject live(int uid) {
        for (Object o : driver.servers.store.seed.getJSONArray("lives")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError(uid);
    }

    @After
    public void restore() throws Exception {
        driver.destroyAll();
        rain.put("living", true);
        new Peer(driver, 10001).post("1/live/set", "privacy", 0, "price", 0);
        driver.servers.store.user(10003).put("money", 1000);
    }

    private String count(LiveInFragment in) {
        return ((TextView) in.getView().findViewById(R.id.tvWatchCount2)).getText().toString();
    }

    @Test
    public void enterTheRoomSeeTheAnchorAndTheAudienceAndLeaveWhenTheLiveHasEnded() throws Exception {
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        LiveWatchActivity room = Room.watch(driver, "小雨");
        LiveInFragment in = Room.in(driver);
        driver.waitFor("the anchor's data", () -> driver.shows("星票:3200"));
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("小雨", "星票:3200", "ID:10001")));
        assertFalse(driver.shows("关注")); // the viewer follows 小雨 (seed)

        // the audience: the viewer themself and 阿杰, the count from the room's pushes
        driver.waitFor("阿杰 in the audience", () -> Room.audience(driver) == 2);
        assertNotEquals("0", count(in)); // drawn with the avatars (1 or 2: the list may predate the viewer's entry)
        // A cometProtocol 1 push naming 10003 shows the viewer's own entry reached the other
        // members.
        driver.waitFor("the viewer's own entry pushed to the room", () -> jie.pushes(1).stream().anyMatch(p -> p.getIntValue("uid") == 10003));
        jie.outRoom(10001);
        driver.waitFor("阿杰 leaving", () -> Room.audience(driver) == 1);
        driver.waitFor("the count of 1", () -> "1".equals(count(in)));
        // Read back from the seed entry, which the server updates.
        assertEquals(1, live(10001).getIntValue("persontimes"));

        // every 30 s the room's state is synced; a live that ended makes the viewer leave
        rain.put("living", false);
        // Advancing 30 s brings the next sync, which picks up living = false.
        driver.advance(30000);
        driver.waitFor("the ended live", () -> driver.shows("主播已下播，点击离开"));
        driver.click("确定");
        assertTrue(room.isFinishing());
        // Both 阿杰 and the viewer are out, so 10001's chat room is empty.
        driver.waitFor("the viewer out of the chat room", () -> driver.servers.chat.members("10001").isEmpty());
    }

    @Test
    public void aKickedViewerIsRefusedAndAPaidRoomOffersRecharge() throws Exception {
        // 10002 kicks 10003 from the room in the path, which is 阿杰's, so entering it is refused.
        new Peer(driver, 10002).post("1/live/10002/kick", "dstuid", 10003);
        // Privacy 1 at 10 makes 小雨's room per-minute before the viewer starts with only 5.
        new Peer(driver, 10001).post("1/live/set", "privacy", 1, "price", 10);
        driver.servers.store.user(10003).put("money", 5);
        MainActivity main = driver.startAs(10003);
        LiveWatchActivity room = Room.open(driver, "阿杰");
        driver.waitFor("the kick", () -> driver.shows("您已被踢出该房间"));
        driver.click("确定");
        assertTrue(room.isFinishing());

        // 小雨's room now costs 10 a minute: with 5 the server refuses (2100) and offers the recharge
        driver.current = main;
        room = Room.open(driver, "小雨");
        driver.waitFor("the recharge offer", () -> driver.shows("余额不足，请充值后观看"));
        driver.click("去充值");
        assertTrue(room.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReloadFragment.class.getName(), next.getStringExtra("fragmentName"));
    }
}
