/*
 * Drives viewer 10003 chatting in 10001's room while peer 10002 listens. `say` types into the chat
 * input and sends, and `toast` waits until a given toast has shown. A line counts as delivered
 * when the peer reads it as "10003:text" and it comes back into the local chat list. Refusals are
 * checked by the absence of lines at the peer: empty, repeated, silenced and below-level lines.
 * `restore` resets the nickname and the chat level, which tests change in the shared store.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltedex.live.Driver;
import com.raltedex.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Chatting in a live room. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() {
        driver.destroyAll();
        driver.servers.store.user(10003).put("nickname", "观众小王");
        driver.servers.store.seed.getJSONObject("chatServer").put("chatLevel", 0);
    }

    private void say(String text) {
        driver.type(R.id.etChat, text);
        driver.click(R.id.btnSend);
    }

    private void toast(String text) {
        driver.waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    @Test
    public void chatLinesGoToTheRoomAndComeBackIntoTheChatList() throws Exception {
        // an emoji in the nickname: the frame's length must count writeUTF's bytes
        driver.servers.store.user(10003).put("nickname", "小王😀");
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        driver.click(R.id.ivChat);
        say("主播唱得真好");
        driver.waitFor("阿杰 reading it", () -> jie.chat().contains("10003:主播唱得真好"));
        Room.waitForChat(driver, "小王😀 : 主播唱得真好");
        // The input is cleared once the line has been sent.
        assertEquals("", ((android.widget.TextView) driver.current.findViewById(R.id.etChat)).getText().toString());

        jie.say(10001, "谢谢捧场");
        Room.waitForChat(driver, "阿杰 : 谢谢捧场");
        say("再来一首🎵");
        driver.waitFor("the next line too", () -> jie.chat().contains("10003:再来一首🎵"));
    }

    @Test
    public void emptyAndRepeatedLinesAreRefusedAndASilencedViewerIsNotHeard() throws Exception {
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        // This peer is never put online; it is used only to make the anchor's HTTP calls.
        Peer rain = new Peer(driver, 10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        driver.click(R.id.ivChat);
        // Whitespace only counts as empty and is refused.
        say("   ");
        toast("不能发送空消息");
        say("你好");
        driver.waitFor("the first 你好", () -> jie.chat().contains("10003:你好"));
        // Sending the same text again right away is refused, so the peer hears 你好 only once.
        say("你好");
        toast("不能重复发送相同的消息");

        // the anchor silences the viewer: told so, and the room sees it
        rain.post("1/live/10001/silent", "type", "on", "dstuid", 10003);
        toast("您已被禁言");
        Room.waitForChat(driver, "观众小王 被禁言");
        // Clears the toasts, so the next silenced toast can only come from the refused send and
        // not from the push just handled.
        ShadowToast.reset();
        say("还能说话吗");
        toast("您已被禁言");
        rain.post("1/live/10001/silent", "type", "off", "dstuid", 10003);
        toast("您已被解除禁言！");
        // Switching barrage on changes the input hint to the per-message price. The second click
        // switches it off, so the next line goes out as ordinary chat.
        driver.click(R.id.ivBarrage);
        assertEquals("开启弹幕，1钻石/条", ((android.widget.TextView) driver.current.findViewById(R.id.etChat)).getHint().toString());
        driver.click(R.id.ivBarrage);
        say("我回来了");
        driver.waitFor("the viewer heard again", () -> jie.chat().contains("10003:我回来了"));
        // The line sent while silenced never reaches the peer.
        assertFalse(jie.chat().contains("10003:还能说话吗"));
        assertEquals(1, Collections.frequency(jie.chat(), "10003:你好"));
    }

    @Test
    public void belowTheChatLevelTheLineIsNotSent() throws Exception {
        // With chat level 5 the viewer is below the level, and the send is refused with a top-up
        // prompt.
        driver.servers.store.seed.getJSONObject("chatServer").put("chatLevel", 5);
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        driver.click(R.id.ivChat);
        say("我来了");
        assertTrue(driver.shows("发言太快了"));
        assertTrue(driver.shows("去充值"));
        jie.say(10001, "欢迎");
        // The peer's later line arrives, so the room is live, and still the refused line is not in
        // the peer's chat.
        Room.waitForChat(driver, "阿杰 : 欢迎");
        assertFalse(jie.chat().contains("10003:我来了"));
    }
}
