/*
 * Runs two ways of leaving a live room under Robolectric, with the device's user 10003 entering
 * 小雨's room through Room.watch while a Peer in the same chat room records what the chat server
 * pushes. In the first test the viewer closes the room, and the test checks that the peer receives
 * a push naming the leaver. In the second, the anchor posts a shutdown over HTTP, and the test
 * checks the finish screen's texts, its follow button and its banner link. restore tears down
 * every activity and marks the first seeded live as living again, so a shutdown here does not
 * carry into later tests.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.live.view.LiveFinishActivity;
import com.raltedex.live.live.view.LiveWatchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Leaving a room, and the anchor ending the live while the viewer watches. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() {
        driver.destroyAll();
        ((JSONObject) driver.servers.store.seed.getJSONArray("lives").get(0)).put("living", true);
    }

    @Test
    public void theViewerLeavesTheRoom() throws Exception {
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        LiveWatchActivity room = Room.watch(driver, "小雨");
        driver.click(R.id.btnCloseRoom);
        assertTrue(room.isFinishing());
        // Pushes with cometProtocol 7 carry the leaver's uid; the wait polls because the peer's
        // reader thread fills its frames on its own thread.
        driver.waitFor("阿杰 told", () -> jie.pushes(7).stream().anyMatch(p -> p.getIntValue("uid") == 10003));
        // Only 阿杰 is left once 10003 is out, so the first such push reports a total of 1.
        assertEquals(1, jie.pushes(7).get(0).getIntValue("total"));
    }

    @Test
    public void theAnchorEndsTheLiveAndTheViewerGetsTheFinishScreen() throws Exception {
        Peer rain = new Peer(driver, 10001).online();
        rain.inRoom(10001);
        driver.startAs(10003);
        LiveWatchActivity room = Room.watch(driver, "小雨");
        // The shutdown is sent only after the room has drawn the anchor's data.
        driver.waitFor("the anchor's data", () -> driver.shows("星票:3200"));
        // The shutdown's data holds the live's stats; timeslong is passed through seconds2Hour,
        // the same formatter the check expects on screen, so the comparison holds for any
        // duration.
        JSONObject stats = (JSONObject) rain.post("1/live/shutdown");
        rain.outRoom(10001);
        // followTo makes the finish screen the Driver's current one, so the clicks and texts below
        // apply to it.
        LiveFinishActivity finish = driver.followTo(LiveFinishActivity.class);
        assertTrue(room.isFinishing());
        assertTrue(driver.texts().containsAll(java.util.List.of("小雨", "ID: 10001",
                com.raltedex.live.common.utils.Util.seconds2Hour(stats.getIntValue("timeslong")))));
        // The viewer was the only one to enter this live.
        assertEquals(1, stats.getIntValue("persontimes"));

        driver.click(R.id.follow_anchor);
        driver.waitFor("the follow", () -> ShadowToast.showedToast("关注成功"));

        // the banner (type 6) of another kind than "0" goes to the system with its jump URL
        driver.waitFor("the banner", () -> page(finish.findViewById(R.id.live_finish_convenientBanner)) != null);
        // The banner's pages are filled only after the wait above succeeds, and the first
        // clickable one is tapped again after it is found.
        page(finish.findViewById(R.id.live_finish_convenientBanner)).performClick();
        // The click queues an ACTION_VIEW intent, and getNextStartedActivity takes it off the
        // application's queue.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/rank", view.getDataString());
    }

    /** The first clickable page of the banner. */
    private static View page(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
