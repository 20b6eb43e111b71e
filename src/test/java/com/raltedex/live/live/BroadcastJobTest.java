/*
 * Drives the app as user 10003 going live from the main screen, then checks what a second user,
 * 10001, receives through pushes and chat. `goLive` is the shared setup: every test calls it after
 * `startAs`, and it fills `rain`, which later steps read. The voice-mode test registers this
 * instance on the default EventBus and wraps the server's voice-mode route so the reply is held
 * back until the room's push has been handled. `restore` unregisters, puts the original route
 * back, destroys the activities and resets user 10002's identity, because all of these outlive a
 * single test.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.eventbus.ToggleMusicEvent;
import com.raltedex.live.live.view.LiveFinishActivity;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.v2.activity.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Going live from the main screen's centre tab, the anchor's tools, and ending it. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobTest {

    private final Driver driver = new Driver();
    /**
     * The watching peer, 10001, set by goLive and null before it.
     */
    private Peer rain;
    /** The room's voice-mode pushes handled, and what the app's subscribers threw. */
    private volatile int toggles;
    /**
     * Filled from SubscriberExceptionEvent. The voice-mode test expects it to stay empty.
     */
    private final java.util.List<Throwable> thrown = new java.util.ArrayList<>();
    /** The stand-in's voice-mode route, while a test holds its replies. */
    private standin.ApiServer.Handler voiceRoute;

    @After
    public void restore() {
        // Only the voice-mode test registers this instance; the other tests pass through here
        // unregistered.
        EventBus.getDefault().unregister(this);
        // voiceRoute holds the route as it was before wrapping, so the slow wrapper doesn't carry
        // over into the next test.
        if (voiceRoute != null) {
            driver.servers.api.wrap("1/live/updateOpenMusic", route -> voiceRoute);
        }
        driver.destroyAll();
        // The closing test raises 10002 to identity 3, and this puts it back to 0.
        driver.servers.store.user(10002).put("identity", 0);
    }

    /** The centre tab, a slogan, start: the room opens with the anchor in it, and 小雨 comes to watch. */
    private LiveRoomActivity goLive(MainActivity main, String slogan) throws Exception {
        // The tab click below looks up its view in driver.current, so it has to be the main
        // screen.
        driver.current = main;
        driver.click(R.id.tab2);
        LiveRoomActivity room = driver.followTo(LiveRoomActivity.class);
        driver.type(R.id.slogan, slogan);
        driver.click(R.id.btnStartLive);
        // Waits for both the fragment and its view, because later steps look views up through
        // Room.in(driver).getView().
        driver.waitFor("the anchor's room", () -> Room.in(driver) != null && Room.in(driver).getView() != null);
        // The anchor must have joined chat room "10003" before the peer arrives, or the peer's
        // entry and messages would have no listener.
        driver.waitFor("the anchor in their chat room", () -> driver.servers.chat.inRoom(10003, "10003"));
        rain = new Peer(driver, 10001).online();
        // The enter reply carries the stream's artist info, and its nickname must be the anchor's
        // (10003's) own.
        JSONObject stream = (JSONObject) rain.post("1/room/10003/enter");
        assertEquals("观众小王", stream.getJSONObject("artistInfo").getString("nickname"));
        rain.inRoom(10003);
        // An audience of exactly 1 confirms that the peer is the only viewer counted.
        driver.waitFor("小雨 in the audience", () -> Room.audience(driver) == 1);
        return room;
    }

    @Test
    public void goLiveAndTheViewersChatAndGiftsReachTheAnchor() throws Exception {
        MainActivity main = driver.startAs(10003);
        goLive(main, "第一次开播");
        assertTrue(driver.texts().containsAll(java.util.List.of("观众小王", "ID:10003")));
        assertFalse(driver.shows("关注"));
        // Index 2 of the seeded lives belongs to 10003. Going live must mark it living, with the
        // slogan stored as its title.
        JSONObject live = (JSONObject) driver.servers.store.seed.getJSONArray("lives").get(2);
        assertEquals("10003 true 第一次开播", live.get("uid") + " " + live.get("living") + " " + live.get("title"));

        rain.say(10003, "主播好");
        Room.waitForChat(driver, "小雨 : 主播好");
        // One gift with gid 2 and count 1 lifts the anchor's shown star tickets to 10.
        rain.post("1/room/10003/gift", "gid", 2, "count", 1, "combo", 1, "stamp", 1);
        Room.waitForChat(driver, "小雨 送了一个棒棒糖");
        assertTrue(driver.texts().contains("星票:10"));

        // the manager list
        driver.click(R.id.ivManager);
        assertTrue(Driver.textsOf(Room.popup()).contains("房间管理员（0）"));
        Room.back(driver);
    }

    @Test
    public void theAnchorsToolsAndAPrivateLive() throws Exception {
        MainActivity main = driver.startAs(10003);
        LiveRoomActivity room = goLive(main, "");
        driver.click(R.id.camera_tool);
        // The camera tool opens a dialog, and the most recent one is the tool sheet that the next
        // touches search by label.
        Dialog tools = ShadowDialog.getLatestDialog();
        driver.touch(Driver.within(tools.getWindow().getDecorView(), "麦克风"));
        assertTrue(room.isMuted);
        driver.touch(Driver.within(tools.getWindow().getDecorView(), "切换"));
        assertFalse(room.isFront);
        driver.touch(Driver.within(tools.getWindow().getDecorView(), "闪光灯"));
        assertTrue(room.isFlashOn);

        // per-minute private live at 20
        ViewGroup features = tools.findViewById(R.id.features);
        // Child 0 of the features row is the per-minute private live.
        driver.touch(features.getChildAt(0));
        assertTrue(driver.shows("计时私密直播"));
        // Confirming with the price left empty is refused with a toast. The test then reopens the
        // sheet and the feature before entering 20.
        driver.click("确定");
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        driver.click(R.id.camera_tool);
        driver.touch(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.features)).getChildAt(0));
        // findEdit takes the first EditText inside the dialog's decor view, which is the price
        // field.
        findEdit((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("20");
        driver.click("确定");
        driver.waitFor("the private live", () -> driver.shows("20钻石/分钟"));
        // The peer must get exactly one push of type 37 carrying the price 20, and the live's info
        // then reports privacy 1.
        driver.waitFor("小雨 told", () -> rain.pushes(37).size() == 1);
        assertEquals(20, rain.pushes(37).get(0).getIntValue("price"));
        assertEquals(1, ((JSONObject) rain.post("1/live/10003/info")).getIntValue("privacy"));

        // voice mode
        driver.click(R.id.camera_tool);
        // Child 2 of the features row is voice mode.
        driver.touch(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.features)).getChildAt(2));
        driver.waitFor("the voice mode", () -> ShadowToast.showedToast("已开启声音模式"));
        driver.waitFor("小雨 told", () -> rain.pushes(55).size() == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleMusicEvent event) {
        toggles++;
    }

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        thrown.add(event.throwable);
    }

    /** The anchor switches voice mode on: the room's push about it is handled without a crash, and the voice tip shows. */
    @Test
    public void theAnchorSwitchesVoiceModeOnAndTheRoomsPushIsHandled() throws Exception {
        MainActivity main = driver.startAs(10003);
        goLive(main, "");
        // Registered only after goLive, so the count starts at 0 and reflects only the toggle.
        EventBus.getDefault().register(this);
        // a slow line: the reply comes after the room's push
        driver.servers.api.wrap("1/live/updateOpenMusic", route -> {
            // Keeps the unwrapped route so restore can put it back.
            voiceRoute = route;
            return call -> {
                // The real handler runs first, so the server state changes and the push goes out.
                // Only the reply is held back.
                Object reply = route.handle(call);
                // Spins for up to 10 s until the room's push has been handled. After that the
                // reply is returned anyway, so a push that never arrives can't hang the server.
                for (long end = System.currentTimeMillis() + 10000; toggles == 0 && System.currentTimeMillis() < end; ) {
                    Driver.sleep(20);
                }
                return reply;
            };
        });
        driver.click(R.id.camera_tool);
        driver.touch(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.features)).getChildAt(2));
        driver.waitFor("the room's push handled", () -> toggles == 1);
        driver.waitFor("the voice mode", () -> ShadowToast.showedToast("已开启声音模式"));
        // Any throwable a subscriber raised while the reply came in after the push shows up here.
        assertEquals(java.util.List.of(), thrown);
        assertEquals(View.VISIBLE, Room.in(driver).getView().findViewById(R.id.bets_model).getVisibility());
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText findEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                EditText found = findEdit((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void endTheLiveThenTheServerClosesTheNext() throws Exception {
        MainActivity main = driver.startAs(10003);
        LiveRoomActivity room = goLive(main, "");
        // Closing asks for confirmation, and the confirm button leads to the finish screen.
        driver.click(R.id.btnCloseRoom);
        driver.click("确定");
        driver.followTo(LiveFinishActivity.class);
        assertTrue(room.isFinishing());
        assertTrue(driver.texts().contains("ID: 10003"));
        assertFalse(driver.shows("关注"));
        // The peer must get a push of type 7 for uid 10003 reporting one person-time, which is the
        // single viewer who entered.
        driver.waitFor("小雨 told, with the stats", () -> rain.pushes(7).stream()
                .anyMatch(p -> p.getIntValue("uid") == 10003 && p.getIntValue("persontimes") == 1));
        JSONObject live = (JSONObject) driver.servers.store.seed.getJSONArray("lives").get(2);
        assertFalse(live.getBooleanValue("living"));

        // the next live is closed by a super manager: the anchor is told (570/14) and the room ends
        driver.destroyFinished();
        room = goLive(main, "再来");
        // Identity 3 for 10002 lets its close call act as a super manager.
        driver.servers.store.user(10002).put("identity", 3);
        new Peer(driver, 10002).post("1/live/10003/close");
        driver.waitFor("the role changed", () -> Room.popup() != null
                && Driver.within(Room.popup(), "您的直播权限已变更，请重新登录") != null);
        driver.waitFor("小雨 told", () -> rain.pushes(7).stream().anyMatch(p -> p.getIntValue("uid") == 10003));
        // Advances the clock by 5 s after the role-change popup, after which the anchor's room
        // must be finishing.
        driver.advance(5000);
        assertTrue(room.isFinishing());
    }
}
