/*
 * Drives viewer 10003 sending gifts from the room's gift panel in 10001's room. `openPanel` stores
 * the popup in `panel`, which `pick`, `send` and `balance` all read, so it must run first. Each
 * send is checked in three places: the balance shown in the panel, the sender's money and the
 * anchor's credit in the store, and the type-2 pushes that peer 10002 receives. `restore` resets
 * both store values, which every test changes.
 */
package com.raltedex.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;
import com.raltedex.live.R;
import com.raltedex.live.anim.GiftAnimatorCar1;
import com.raltedex.live.live.view.LiveInFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Sending a gift in a live room. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {

    private final Driver driver = new Driver();

    @After
    public void restore() {
        driver.destroyAll();
        driver.servers.store.user(10003).put("money", 1000);
        driver.servers.store.user(10001).put("credit", 3200);
    }

    private View panel;
    /** The big animations the room played (GiftEffectLogic's container). */
    private final List<Class<?>> played = new java.util.ArrayList<>();

    private void openPanel() {
        driver.click(R.id.iv_giftPopWindow);
        // The gift panel is the latest popup when the gift button is clicked.
        panel = Room.popup();
    }

    private void pick(String gift) {
        driver.tap(Driver.within(panel, gift));
    }

    private void send(int button) {
        // Clicks the view directly by id, then idles the main looper so the click's posted work
        // runs before the next step.
        panel.findViewById(button).performClick();
        driver.idle();
    }

    private String balance() {
        return ((TextView) panel.findViewById(R.id.liveInMoney)).getText().toString();
    }

    @Test
    public void aGiftIsPaidForAndShownToTheRoom() throws Exception {
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        // Waits until the anchor's star tickets show 3200, the value restore keeps for 10001's
        // credit, so the increase can be checked.
        driver.waitFor("the anchor's data", () -> driver.shows("星票:3200"));
        LiveInFragment in = Room.in(driver);
        ((ViewGroup) in.getView().findViewById(R.id.iv_gift_big_animation)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        played.add(child.getClass());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        openPanel();
        assertEquals("1000", balance());
        pick("跑车");
        send(R.id.sendGift);
        // The sports car costs 500: money goes from 1000 to 500 and the anchor's credit from 3200
        // to 3700.
        driver.waitFor("the balance after the gift", () -> "500".equals(balance()));
        assertEquals(500, driver.servers.store.user(10003).getIntValue("money"));
        assertEquals(3700, driver.servers.store.user(10001).getIntValue("credit"));
        driver.waitFor("阿杰 seeing the gift", () -> jie.pushes(2).size() == 1);
        assertEquals("跑车", jie.pushes(2).get(0).getString("name"));

        // the room shows it: the gift line, the chat, the anchor's prestige and the big animation
        ViewGroup slots = in.getView().findViewById(R.id.lin_gift_display_block);
        // The newest gift line sits in the first slot of the display block.
        driver.waitFor("the gift shown", () -> "送了跑车".equals(text(slots.getChildAt(0), R.id.tv_giftName)));
        assertEquals("观众小王", text(slots.getChildAt(0), R.id.tv_userName));
        // Going back closes the panel so the room's chat can be read.
        Room.back(driver);
        Room.waitForChat(driver, "观众小王 送了一个跑车");
        assertTrue(driver.texts().contains("星票:3700"));
        driver.waitFor("the big animation", () -> played.contains(GiftAnimatorCar1.class));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceIsCheckedFirstAndCountAndComboGoToTheServer() throws Exception {
        // 999 is not enough for the rocket, so the send stops at the balance dialog.
        driver.servers.store.user(10003).put("money", 999);
        Peer jie = new Peer(driver, 10002).online();
        jie.inRoom(10001);
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        openPanel();
        pick("火箭");
        send(R.id.sendGift);
        assertTrue(driver.shows("余额不足，请充值"));
        driver.click("取消");

        // ten lollipops at once
        pick("棒棒糖");
        // The count picker opens its own popup, and choosing 10 sets the picker's label.
        send(R.id.giftCountPicker);
        driver.tap(Driver.within(Room.popup(), "10"));
        assertEquals("10", ((TextView) panel.findViewById(R.id.giftCountPicker)).getText().toString());
        send(R.id.sendGift);
        // Ten lollipops cost 100, so 999 drops to 899, which makes each lollipop 10.
        driver.waitFor("ten lollipops", () -> "899".equals(balance()));

        // a rose, then a combo hit on it
        pick("玫瑰");
        send(R.id.sendGift);
        // A rose costs 1 (899 to 898), and after sending it the combo button is shown.
        driver.waitFor("a rose", () -> "898".equals(balance()));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.sendShotBtn).getVisibility());
        send(R.id.sendShotBtn);
        driver.waitFor("the combo", () -> jie.pushes(2).size() == 3);
        List<JSONObject> gifts = jie.pushes(2);
        // List.sort is stable, so the two gifts with combo 1 keep their arrival order: the
        // lollipops, then the rose.
        gifts.sort(java.util.Comparator.comparingInt(g -> g.getIntValue("combo")));
        assertEquals("棒棒糖 10 1", gifts.get(0).getString("name") + " " + gifts.get(0).get("count") + " " + gifts.get(0).get("combo"));
        assertEquals("玫瑰 1 1", gifts.get(1).getString("name") + " " + gifts.get(1).get("count") + " " + gifts.get(1).get("combo"));
        assertEquals("玫瑰 1 2", gifts.get(2).getString("name") + " " + gifts.get(2).get("count") + " " + gifts.get(2).get("combo"));
        driver.waitFor("the balance", () -> "897".equals(balance()));
    }

    /** A gift and a combo hit sent before either reply came back are both taken off the shown balance. */
    @Test
    public void twoGiftsSentBackToBackAreBothCharged() throws Exception {
        driver.startAs(10003);
        Room.watch(driver, "小雨");
        openPanel();
        pick("棒棒糖");
        // A one-element array, so the anonymous watcher can change the count.
        int[] replies = {0};
        ((TextView) panel.findViewById(R.id.liveInMoney)).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the shown balance counts as one reply handled.
                replies[0]++;
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        // the combo hit is the next input event (input passes the frame's barrier, as on a device),
        // so it is sent before the first reply is back
        View combo = panel.findViewById(R.id.sendShotBtn);
        panel.findViewById(R.id.sendGift).performClick();
        // An asynchronous message is not held back by the frame's sync barrier, so the combo click
        // runs before the first reply arrives.
        android.os.Handler.createAsync(android.os.Looper.getMainLooper()).post(combo::performClick);
        driver.waitFor("both replies shown", () -> replies[0] == 2);
        // Two lollipops at 10 each: 1000 - 20 = 980, both on screen and in the store.
        assertEquals("980", balance());
        assertEquals(980, driver.servers.store.user(10003).getIntValue("money"));
    }
}
