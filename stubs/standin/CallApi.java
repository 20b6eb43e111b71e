/*
 * Stand-in server routes and pushes for calling an anchor on demand (see ApiServer, ChatServer).
 * A call (1/vod/call) pays the gift and asks the anchor (570/24); the anchor answers by going live
 * (entering their own room on the chat server) and the caller hears the anchor is coming (570/26).
 * Unanswered after "slowAfter" seconds (seed "vodCall"), the caller hears the anchor is slow
 * (570/23) and may ask every other on-demand anchor online at once (1/vod/groupCall, 570/24 to
 * each); unanswered after "waitTime" seconds the order lapses, the gift is refunded and the caller
 * hears nobody came (570/25). An anchor who answers an order another anchor took hears 570/30, one
 * who answers a lapsed order 570/31.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.ApiServer.ApiError;

final class CallApi {

    /** One call: who called whom with which gift, and what became of it. */
    private static class Order {
        int id;
        JSONObject caller;
        JSONObject anchor;
        JSONObject gift;
        int price;
        long start;
        boolean slowSent;
        boolean closed;
        int takenBy;
        /** The anchors asked who have not answered yet. */
        final Set<Integer> asked = new LinkedHashSet<>();
    }

    private CallApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        List<Order> orders = new ArrayList<>();
        Set<Integer> live = new HashSet<>();
        int[] nextId = {1};
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "vod-orders");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleWithFixedDelay(() -> {
            try {
                synchronized (store) {
                    tick(store, orders, live);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 100, 100, TimeUnit.MILLISECONDS);

        api.route("1/vod/call", call -> {
            JSONObject me = call.me();
            JSONObject anchor = store.user(call.getInt("anchorId", 0));
            if (anchor == me) {
                throw new ApiError(400, "不能呼叫自己");
            }
            JSONObject gift = null;
            for (Object o : store.seed.getJSONArray("vodGifts")) {
                if (((JSONObject) o).getIntValue("id") == call.getInt("giftId", 0)) {
                    gift = (JSONObject) o;
                }
            }
            if (gift == null) {
                throw new ApiError(404, "礼物不存在");
            }
            Order order = new Order();
            order.price = gift.getIntValue(gift.getIntValue("priceStatus") == 0 ? "price" : "discountPrice");
            if (me.getIntValue("money") < order.price) {
                throw new ApiError(4000, "余额不足");
            }
            me.put("money", me.getIntValue("money") - order.price);
            order.id = nextId[0]++;
            order.caller = me;
            order.anchor = anchor;
            order.gift = gift;
            order.start = System.currentTimeMillis();
            orders.add(order);
            ask(store, order, anchor.getIntValue("uid"));
            JSONObject reply = new JSONObject(true);
            reply.put("nickname", anchor.getString("nickname"));
            reply.put("vodCallId", order.id);
            reply.put("waitTime", order.start / 1000 + setting(store, "waitTime")); // the deadline, epoch seconds
            return reply;
        });
        api.route("1/vod/groupCall", call -> {
            JSONObject me = call.me();
            int id = call.getInt("vodCallId", 0);
            Order order = orders.stream().filter(o -> o.id == id && o.caller == me).findFirst()
                    .orElseThrow(() -> new ApiError(404, "订单不存在"));
            if (order.closed) {
                throw new ApiError(3001, "该订单已失效");
            }
            for (JSONObject user : store.users.values()) {
                int uid = user.getIntValue("uid");
                if (user != me && user.getIntValue("vodStatus") == 1 && store.chat.online(uid)
                        && !order.asked.contains(uid)) {
                    ask(store, order, uid);
                }
            }
            return null;
        });
    }

    private static int setting(Store store, String name) {
        return store.seed.getJSONObject("vodCall").getIntValue(name);
    }

    private static void ask(Store store, Order order, int anchor) {
        order.asked.add(anchor);
        JSONObject push = new JSONObject(true);
        push.put("cometProtocol", 24);
        push.put("vodCallId", order.id);
        push.put("uid", order.caller.getIntValue("uid"));
        push.put("nickname", order.caller.getString("nickname"));
        push.put("avatar", order.caller.getString("avatar"));
        push.put("giftName", order.gift.getString("giftName"));
        push.put("giftImage", order.gift.getString("image"));
        push.put("giftNum", order.gift.getIntValue("num"));
        push.put("giftTime", order.gift.getIntValue("effectTime"));
        store.chat.pushUser(anchor, push);
    }

    /** The anchor as the caller's pushes show them. */
    private static JSONObject anchorPush(int protocol, Order order, JSONObject anchor) {
        JSONObject push = new JSONObject(true);
        push.put("cometProtocol", protocol);
        push.put("vodCallId", order.id);
        push.put("uid", anchor.getIntValue("uid"));
        push.put("avatar", anchor.getString("avatar"));
        push.put("nickname", anchor.getString("nickname"));
        push.put("verified", anchor.getBooleanValue("verified"));
        push.put("officialVerifiy", anchor.getIntValue("officialVerifiy"));
        push.put("sex", anchor.getBooleanValue("sex"));
        push.put("anchorLevel", anchor.getIntValue("anchorLevel"));
        return push;
    }

    private static JSONObject orderPush(int protocol, Order order) {
        JSONObject push = new JSONObject(true);
        push.put("cometProtocol", protocol);
        push.put("vodCallId", order.id);
        return push;
    }

    /** Whether the user is in their own room on the chat server, i.e. live. */
    private static boolean isLive(Store store, int uid) {
        for (ChatServer.Conn conn : store.chat.members(String.valueOf(uid))) {
            if (conn.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Every 100 ms: anchors who went live answer; orders get slow, then lapse. */
    private static void tick(Store store, List<Order> orders, Set<Integer> live) {
        Set<Integer> nowLive = new HashSet<>();
        for (Order order : orders) {
            for (int uid : order.asked) {
                if (isLive(store, uid)) {
                    nowLive.add(uid);
                }
            }
        }
        for (int uid : nowLive) {
            if (!live.contains(uid)) {
                answer(store, orders, uid);
            }
        }
        live.clear();
        live.addAll(nowLive);
        long now = System.currentTimeMillis();
        for (Order order : orders) {
            int caller = order.caller.getIntValue("uid");
            if (!order.closed && !order.slowSent && now >= order.start + setting(store, "slowAfter") * 1000L) {
                order.slowSent = true;
                store.chat.pushUser(caller, anchorPush(23, order, order.anchor));
            }
            if (!order.closed && now >= order.start + setting(store, "waitTime") * 1000L) {
                order.closed = true;
                order.caller.put("money", order.caller.getIntValue("money") + order.price);
                store.chat.pushUser(caller, anchorPush(25, order, order.anchor));
            }
        }
    }

    /** The anchor went live for the latest order that asked them. */
    private static void answer(Store store, List<Order> orders, int uid) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.asked.remove(uid)) {
                if (!order.closed) {
                    order.closed = true;
                    order.takenBy = uid;
                    JSONObject anchor = store.user(uid);
                    JSONObject push = anchorPush(26, order, anchor);
                    push.put("domain", anchor.getString("domain") == null ? "" : anchor.getString("domain"));
                    push.put("videoFlv", "");
                    store.chat.pushUser(order.caller.getIntValue("uid"), push);
                } else {
                    store.chat.pushUser(uid, orderPush(order.takenBy != 0 ? 30 : 31, order));
                }
                return;
            }
        }
    }
}
