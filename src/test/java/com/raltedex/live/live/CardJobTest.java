/*
 * Drives viewer 10003 through other users' cards and the manage menu inside a live room. Peers
 * placed in rooms beforehand act as the anchor and as viewers. `card` taps an opener and waits for
 * a popup showing the uid. `manage` then waits until the card's user data has loaded before
 * tapping its manage button, and `confirm` picks a menu action and confirms it. The results are
 * read from the server side: pushes and frames reaching the peers, the codes their calls return
 * and the shared store, whose identity change for 10003 `restore` undoes.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.v2.activity.anchor.AnchorHomeDlg;
import com.raltedex.live.v2.common.base.BasePopWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Following from the room, the user card, @mention and moderation. */
@RunWith(RobolectricTestRunner.class)
public class CardJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() {
        driver.destroyAll();
        // Undoes the identity 3 that the super-manager test gives 10003 in the shared store.
        driver.servers.store.user(10003).put("identity", 0);
    }

    private void card(View opener, int uid) {
        driver.tap(opener);
        // The popup counts as the card only once it shows "ID:" followed by that uid, so a stale
        // popup won't pass.
        driver.waitFor("the user card of " + uid, () -> Room.popup() != null && Driver.within(Room.popup(), "ID:" + uid) != null);
    }

    /** The card's manage button, once the card holds the user as seen from the room. */
    private void manage() {
        driver.waitFor("the card's room data", () -> {
            // Walks the popup list from newest to oldest, so the most recently opened
            // AnchorHomeDlg decides. If there is no such dialog the result is false, and the wait
            // goes on.
            for (int i = BasePopWindow.mPopWindowList.size() - 1; i >= 0; i--) {
                BasePopWindow window = BasePopWindow.mPopWindowList.get(i);
                if (window instanceof AnchorHomeDlg) {
                    try {
                        // userInfo is private. A missing field becomes an AssertionError, so the
                        // test fails at once instead of timing out.
                        java.lang.reflect.Field field = AnchorHomeDlg.class.getDeclaredField("userInfo");
                        field.setAccessible(true);
                        return field.get(window) != null;
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return false;
        });
        // Tapping before userInfo is set could open a menu that doesn't yet know the user's role
        // in the room.
        driver.tap(Room.popup().findViewById(R.id.tv_manager));
    }

    /** A moderation from the menu, confirmed. */
    private void confirm(String action) {
        driver.click(action);
        driver.click("确定");
    }

    /** The viewer's avatar in the room's header. */
    private View avatar(int uid) {
        return find(Room.in(driver).getView().findViewById(R.id.areaAvatar), uid);
    }

    private static View find(View view, int uid) {
        // Integer.equals gives false for a null or non-Integer tag, so untagged views are skipped
        // safely.
        if (Integer.valueOf(uid).equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), uid);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view carries the uid, which avatar() callers wait on until the
        // viewer appears.
        return null;
    }

    @Test
    public void followTheAnchorOpenTheirCardAndMentionThem() throws Exception {
        Peer rain = new Peer(driver, 10001).online();
        // The peer sits in 10002's room so it can read the mention sent later.
        rain.inRoom(10002);
        driver.startAs(10003);
        Room.watch(driver, "阿杰");
        driver.waitFor("the follow button", () -> driver.shows("关注"));
        driver.click(R.id.btnFollow);
        driver.waitFor("the follow", () -> ShadowToast.showedToast("关注成功"));
        assertFalse(driver.shows("关注"));
        // The follow is checked in the store: 10003's follow list must now contain 10002.
        assertTrue(driver.servers.store.seed.getJSONObject("follows").getJSONArray("10003").contains(10002));

        // the anchor's card, asked of the anchor's room: followed; nothing to manage on them
        card(Room.in(driver).getView().findViewById(R.id.infoArea), 10002);
        assertTrue(Driver.textsOf(Room.popup()).containsAll(java.util.List.of("阿杰", "ID:10002", "已关注")));
        manage();
        // For the anchor's card the menu offers blocking but not kicking, and it is cancelled
        // without acting.
        assertTrue(driver.shows("拉黑"));
        assertFalse(driver.shows("踢出房间"));
        driver.click("取消");

        // @ them: the input opens with their name
        driver.tap(Room.popup().findViewById(R.id.tv_chat));
        // Gives the chat input 200 ms of clock to open and be prefilled with the mention before
        // its text is read.
        driver.advance(200);
        EditText input = driver.current.findViewById(R.id.etChat);
        assertEquals("@阿杰 ", input.getText().toString());
        input.append("晚上好");
        driver.click(R.id.btnSend);
        // The peer sees the line as "sender uid:text", with the mention prefix kept in front of
        // the typed words.
        driver.waitFor("小雨 reading it", () -> rain.chat().contains("10003:@阿杰 晚上好"));
    }

    @Test
    public void aManagerSilencesAndKicksAViewer() throws Exception {
        Peer rain = new Peer(driver, 10001).online();
        rain.inRoom(10001);
        // The anchor, 10001, first makes 10003 a room manager, so the moderation menu is open to
        // them.
        rain.post("1/live/admin", "type", "on", "dstuid", 10003);
        Peer jie = new Peer(driver, 10002).online();
        jie.post("1/room/10001/enter");
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        driver.waitFor("阿杰 in the audience", () -> avatar(10002) != null);

        card(avatar(10002), 10002);
        manage();
        confirm("禁言");
        // Each action is confirmed by the frame command the target peer receives: 1100 for
        // silencing, 1200 for lifting it and 1000 for the kick.
        driver.waitFor("阿杰 silenced", () -> jie.got(1100));
        Room.waitForChat(driver, "阿杰 被禁言");
        // The card is opened again after each action, since the previous menu is closed by going
        // back.
        Room.back(driver);
        card(avatar(10002), 10002);
        manage();
        confirm("取消禁言");
        driver.waitFor("阿杰 heard again", () -> jie.got(1200));
        Room.back(driver);
        card(avatar(10002), 10002);
        manage();
        confirm("踢出房间");
        driver.waitFor("阿杰 kicked", () -> jie.got(1000));
        Room.waitForChat(driver, "阿杰 被踢出房间");
        // After the kick, 10002's attempt to re-enter gets a code other than 200, namely 3115.
        assertEquals(3115, jie.call("1/room/10001/enter").getIntValue("code"));

        // a viewer who manages nothing may not
        assertEquals(3117, jie.call("1/live/10001/silent", "type", "on", "dstuid", 10003).getIntValue("code"));
    }

    @Test
    public void aSuperManagerAppointsBlocksBansAndClosesTheLive() throws Exception {
        // Set before startAs, so the session starts with the super-manager identity.
        driver.servers.store.user(10003).put("identity", 3);
        Peer rain = new Peer(driver, 10001).online();
        rain.inRoom(10001);
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        driver.waitFor("阿杰 in the audience", () -> avatar(10002) != null);

        card(avatar(10002), 10002);
        manage();
        confirm("设为管理员");
        // Appointing a manager sends exactly one push of type 20 to the new manager.
        driver.waitFor("阿杰 made a manager", () -> jie.pushes(20).size() == 1);
        Room.back(driver);
        card(avatar(10002), 10002);
        manage();
        confirm("冻结账号");
        // The freeze counts as received through either a push of type 15 or a frame with command
        // 570, whichever arrives.
        driver.waitFor("阿杰's account frozen", () -> jie.pushes(15).size() + jie.frames.stream().filter(f -> f.cmd == 570).count() > 0);
        assertEquals(2050, jie.call("1/user/info").getIntValue("code"));

        Room.back(driver);
        card(Room.in(driver).getView().findViewById(R.id.infoArea), 10001);
        manage();
        // Stopping the broadcast is seen as a 570 frame whose second field holds cometProtocol 14.
        // After it, 10001 creating a live gets 3120.
        confirm("禁播");
        driver.waitFor("小雨 told to stop", () -> rain.frames.stream().anyMatch(f -> f.cmd == 570
                && JSONObject.parseObject(f.fields.get(1)).getIntValue("cometProtocol") == 14));
        assertEquals(3120, rain.call("1/live/create", "slogan", "再开一场").getIntValue("code"));
        Room.back(driver);
        card(Room.in(driver).getView().findViewById(R.id.infoArea), 10001);
        manage();
        confirm("解除禁播");
        // Polls the create call until it answers 200, since lifting the ban reaches the server
        // only after the confirmation goes through. IOException is rethrown as AssertionError
        // because the lambda can't throw it.
        driver.waitFor("小雨 may broadcast again", () -> {
            try {
                return rain.call("1/live/create", "slogan", "再开一场").getIntValue("code") == 200;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        Room.back(driver);
        card(Room.in(driver).getView().findViewById(R.id.infoArea), 10001);
        manage();
        confirm("关闭直播");
        // Index 0 of the seeded lives is 10001's room, and closing it clears living.
        driver.waitFor("the live closed", () -> !((JSONObject) driver.servers.store.seed.getJSONArray("lives").get(0)).getBooleanValue("living"));
    }
}
