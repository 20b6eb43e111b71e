/*
 * Stand-in server routes for the live rooms (see ApiServer): entering, watching and leaving a room,
 * its audience and status, danmaku, hearts, gifts, paid and private rooms, the user card seen from
 * a room and moderation, and broadcasting (create, set, shutdown).
 *
 * A room is the anchor's entry in seed "lives" (see HomeApi); a live in progress adds to it:
 *   opentime    when it began, in seconds
 *   persontimes entries this live; likes: hearts this live; earned: credit received this live
 *   openMusic   the anchor's voice mode (1 on)
 * 1/live/create appends an entry in that shape for an anchor who had none. Who manages, is
 * silenced or kicked in which room, who has paid for the current live, who watches which room,
 * which anchors may not broadcast and which accounts are frozen: the fields below. Room pushes go
 * out through the ChatServer (590 to the room's members, 570 and bare frames to one user).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiServer.ApiError;
import standin.ApiServer.Call;

final class RoomApi {

    /** Frames the chat server sends one user: gagged, un-gagged, kicked (ReceiveThread). */
    static final int GAGGED = 1100, UNGAGGED = 1200, KICKED = 1000;

    final Map<Integer, Set<Integer>> managers = new HashMap<>();
    final Map<Integer, Set<Integer>> silenced = new HashMap<>();
    final Map<Integer, Set<Integer>> kicked = new HashMap<>();
    /** "anchor:opentime:uid" of everyone who paid in that live. */
    final Set<String> paid = new HashSet<>();
    /** uid → the anchor whose room they entered. */
    final Map<Integer, Integer> watching = new HashMap<>();
    final Set<Integer> blocked = new HashSet<>();
    final Set<Integer> frozen = new HashSet<>();
    private final Store store;

    private RoomApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer api) {
        Store store = api.store();
        RoomApi rooms = new RoomApi(store);
        store.rooms = rooms;
        api.route("1/room/{anchorUid}/enter", rooms::enter);
        api.route("1/room/{anchorUid}/exit", call -> {
            int uid = call.me().getIntValue("uid");
            rooms.watching.remove(uid, call.pathInt(0));
            return null;
        });
        api.route("1/room/{anchorUid}/audience", rooms::audience);
        api.route("1/live/{anchorId}/info", call -> {
            call.me();
            JSONObject live = HomeApi.live(store, call.pathInt(0));
            JSONObject reply = new JSONObject(true);
            reply.put("liveStatus", live != null && live.getBooleanValue("living"));
            reply.put("privacy", live == null ? 0 : live.getIntValue("privacy"));
            reply.put("videoline", live == null ? 0 : live.getIntValue("price"));
            return reply;
        });
        api.route("1/room/{anchorUid}/danmaku", rooms::danmaku);
        api.route("1/room/{anchorUid}/gift", rooms::gift);
        api.route("1/live/{anchorId}/likes", call -> {
            call.me();
            JSONObject live = rooms.living(call.pathInt(0));
            live.put("likes", live.getIntValue("likes") + Math.max(0, call.getInt("num", 0)));
            return null;
        });
        api.route("1/pay/checkUserTicket", call -> {
            int uid = call.me().getIntValue("uid");
            JSONObject live = rooms.living(call.getInt("anchorId", 0));
            return String.valueOf(rooms.hasPaid(live, uid));
        });
        api.route("1/pay/privacy", rooms::pay);
        api.wrap("1/room/{anchorUid}/user", rooms::card);
        api.route("1/live/{anchorUid}/silent", rooms::silent);
        api.route("1/live/{anchorUid}/kick", rooms::kick);
        api.route("1/live/admin", rooms::admin);
        api.route("1/live/{anchorUid}/block", call -> {
            rooms.superManager(call);
            int anchor = store.user(call.pathInt(0)).getIntValue("uid");
            rooms.blocked.add(anchor);
            JSONObject live = HomeApi.live(store, anchor);
            if (live != null && live.getBooleanValue("living")) {
                rooms.close(live);
            }
            return null;
        });
        api.route("1/live/{anchorUid}/unblock", call -> {
            rooms.superManager(call);
            rooms.blocked.remove(store.user(call.pathInt(0)).getIntValue("uid"));
            return null;
        });
        api.route("1/live/{anchorUid}/close", call -> {
            rooms.superManager(call);
            rooms.close(rooms.living(call.pathInt(0)));
            return null;
        });
        api.route("1/admin/updateUserAccountStatus", call -> {
            rooms.superManager(call);
            JSONObject user = store.user(call.getInt("uid", 0));
            if (call.getInt("status", 1) == 0) {
                rooms.frozen.add(user.getIntValue("uid"));
                store.logout(user);
                store.chat.pushUser(user.getIntValue("uid"), event(15, user));
            } else {
                rooms.frozen.remove(user.getIntValue("uid"));
            }
            return null;
        });
        api.route("1/live/create", rooms::create);
        api.route("1/live/set", call -> {
            JSONObject me = call.me();
            JSONObject live = rooms.living(me.getIntValue("uid"));
            int privacy = call.getInt("privacy", -1);
            int price = call.getInt("price", 0);
            if (privacy < 0 || privacy > 2 || privacy > 0 && price <= 0) {
                throw new ApiError(400, "参数错误");
            }
            live.put("privacy", privacy);
            live.put("price", privacy == 0 ? 0 : price);
            JSONObject push = event(37, me);
            push.put("privacy", privacy);
            push.put("price", live.getIntValue("price"));
            store.chat.pushRoom(me.getString("uid"), push);
            return null;
        });
        api.route("1/live/updateOpenMusic", call -> {
            JSONObject me = call.me();
            JSONObject live = rooms.living(me.getIntValue("uid"));
            live.put("openMusic", "1".equals(call.get("wasOpen")) ? 1 : 0);
            JSONObject push = event(55, me);
            push.put("wasOpen", live.getIntValue("openMusic"));
            store.chat.pushRoom(me.getString("uid"), push);
            return null;
        });
        api.route("1/live/shutdown", call -> {
            JSONObject live = HomeApi.live(store, call.me().getIntValue("uid"));
            if (live == null || !live.getBooleanValue("living")) {
                throw new ApiError(3101, "当前没有直播");
            }
            rooms.end(live);
            JSONObject stats = rooms.stats(live);
            JSONObject reply = new JSONObject(true);
            reply.put("persontimes", stats.get("persontimes"));
            reply.put("timeslong", stats.get("timeslong"));
            reply.put("roomlikes", stats.get("roomLikes"));
            reply.put("creditTotal", stats.get("creditTotal"));
            return reply;
        });
    }

    /** A room push about this user (uid, nickname, avatar, level) of that kind. */
    static JSONObject event(int protocol, JSONObject user) {
        JSONObject event = new JSONObject(true);
        event.put("cometProtocol", protocol);
        event.put("uid", user.getIntValue("uid"));
        event.put("nickname", user.getString("nickname"));
        event.put("avatar", user.getString("avatar"));
        event.put("level", user.getIntValue("userLevel"));
        return event;
    }

    /** The anchor's room while live (a seeded live began when the server started), or 3100. */
    JSONObject living(int anchor) {
        JSONObject live = HomeApi.live(store, anchor);
        if (live == null || !live.getBooleanValue("living")) {
            throw new ApiError(3100, "主播已下播");
        }
        if (!live.containsKey("opentime")) {
            live.put("opentime", now());
        }
        return live;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    boolean hasPaid(JSONObject live, int uid) {
        return paid.contains(live.getIntValue("uid") + ":" + live.getLongValue("opentime") + ":" + uid);
    }

    private static Set<Integer> of(Map<Integer, Set<Integer>> map, int anchor) {
        return map.computeIfAbsent(anchor, k -> new HashSet<>());
    }

    boolean isSilenced(int anchor, int uid) {
        return of(silenced, anchor).contains(uid);
    }

    /** Whether this user may moderate the room: its anchor, one of its managers, a super manager. */
    private boolean canManage(JSONObject me, int anchor) {
        int uid = me.getIntValue("uid");
        return uid == anchor || of(managers, anchor).contains(uid) || me.getIntValue("identity") == 3;
    }

    private JSONObject superManager(Call call) {
        JSONObject me = call.me();
        if (me.getIntValue("identity") != 3) {
            throw new ApiError(3117, "您没有权限");
        }
        return me;
    }

    /** The target of a moderation in this room: not the caller, not the anchor. */
    private JSONObject target(Call call, JSONObject me, int anchor) {
        if (!canManage(me, anchor)) {
            throw new ApiError(3117, "您没有权限");
        }
        JSONObject user = store.user(call.getInt("dstuid", 0));
        if (user.getIntValue("uid") == anchor || user == me) {
            throw new ApiError(3118, "不能对该用户操作");
        }
        return user;
    }

    /** The anchor as the viewer sees them in the room. */
    private JSONObject artist(JSONObject live, int viewer) {
        int anchor = live.getIntValue("uid");
        JSONObject artist = store.publicUser(store.user(anchor));
        artist.put("isFollow", store.followList(viewer).contains(anchor));
        artist.put("creditTotal", artist.getIntValue("credit"));
        artist.put("timeslong", now() - live.getLongValue("opentime"));
        artist.put("living", true);
        return artist;
    }

    private Object enter(Call call) {
        JSONObject me = call.me();
        int uid = me.getIntValue("uid");
        JSONObject live = living(call.pathInt(0));
        int anchor = live.getIntValue("uid");
        if (frozen.contains(uid)) {
            throw new ApiError(2065, "账号已被冻结");
        }
        if (of(kicked, anchor).contains(uid)) {
            throw new ApiError(3115, "您已被踢出该房间");
        }
        int price = live.getIntValue("price");
        if (live.getIntValue("privacy") > 0 && uid != anchor && !hasPaid(live, uid) && me.getIntValue("money") < price) {
            throw new ApiError(2100, "余额不足，请充值后观看");
        }
        watching.put(uid, anchor);
        live.put("persontimes", live.getIntValue("persontimes") + 1);
        JSONObject reply = new JSONObject(true);
        reply.put("url", "rtmp://127.0.0.1/live/" + anchor);
        reply.put("privacy", live.getIntValue("privacy"));
        reply.put("videoline", price);
        reply.put("opentime", live.getLongValue("opentime"));
        reply.put("levelTip", me.getIntValue("userLevel") >= 10);
        reply.put("artistInfo", artist(live, uid));
        return reply;
    }

    /** The viewers now in the room (its chat members other than the anchor), a page of them. */
    private Object audience(Call call) {
        call.me();
        String anchor = String.valueOf(call.pathInt(0));
        List<JSONObject> list = new ArrayList<>();
        for (ChatServer.Conn conn : store.chat.members(anchor)) {
            if (!anchor.equals(String.valueOf(conn.uid))) {
                JSONObject user = store.publicUser(store.user(conn.uid));
                user.put("orderScore", user.getIntValue("wealth"));
                list.add(user);
            }
        }
        int size = Math.max(1, call.getInt("pageSize", 30));
        int from = Math.min(list.size(), (Math.max(1, call.getInt("page", 1)) - 1) * size);
        JSONObject reply = new JSONObject(true);
        reply.put("list", list.subList(from, Math.min(list.size(), from + size)));
        reply.put("total", list.size());
        return reply;
    }

    /** Takes the price from the user's balance and credits the anchor and this live with it. */
    private void charge(JSONObject me, JSONObject live, int price) {
        if (me.getIntValue("money") < price) {
            throw new ApiError(4001, store.seed.getJSONObject("chatServer").getString("emptyBalance"));
        }
        me.put("money", me.getIntValue("money") - price);
        JSONObject anchor = store.user(live.getIntValue("uid"));
        anchor.put("credit", anchor.getIntValue("credit") + price);
        live.put("earned", live.getIntValue("earned") + price);
    }

    private JSONObject order(JSONObject me, JSONObject live, int consume) {
        JSONObject reply = new JSONObject(true);
        reply.put("consume", consume);
        reply.put("creditTotal", store.user(live.getIntValue("uid")).getIntValue("credit"));
        reply.put("surplus", me.getIntValue("money"));
        return reply;
    }

    private JSONObject gift(int gid) {
        for (Object o : store.seed.getJSONArray("gifts")) {
            if (((JSONObject) o).getIntValue("gid") == gid) {
                return (JSONObject) o;
            }
        }
        throw new ApiError(404, "礼物不存在");
    }

    private Object danmaku(Call call) {
        JSONObject me = call.me();
        JSONObject live = living(call.pathInt(0));
        String msg = call.get("msg", "").trim();
        if (msg.isEmpty()) {
            throw new ApiError(400, "不能发送空消息");
        }
        if (isSilenced(live.getIntValue("uid"), me.getIntValue("uid"))) {
            throw new ApiError(3116, "您已被禁言");
        }
        int price = gift(call.getInt("gid", 1)).getIntValue("price");
        charge(me, live, price);
        JSONObject push = event(6, me);
        push.put("msg", Base64.getEncoder().encodeToString(msg.getBytes(StandardCharsets.UTF_8)));
        store.chat.pushRoom(live.getString("uid"), push);
        return order(me, live, price);
    }

    private Object gift(Call call) {
        JSONObject me = call.me();
        JSONObject live = living(call.pathInt(0));
        JSONObject gift = gift(call.getInt("gid", 0));
        int count = call.getInt("count", 0);
        if (count < 1) {
            throw new ApiError(400, "参数错误");
        }
        int consume = gift.getIntValue("price") * count;
        charge(me, live, consume);
        JSONObject push = event(2, me);
        push.put("gid", gift.getIntValue("gid"));
        push.put("name", gift.getString("giftname"));
        push.put("count", count);
        push.put("combo", Math.max(1, call.getInt("combo", 1)));
        push.put("stamp", call.get("stamp", "0"));
        push.put("type", gift.getIntValue("giftLevel"));
        push.put("getTotal", store.user(live.getIntValue("uid")).getIntValue("credit"));
        store.chat.pushRoom(live.getString("uid"), push);
        return order(me, live, consume);
    }

    /**
     * A paid room's charge: a ticket once per live, or one minute of a per-minute room. When the
     * balance cannot pay the minute, the room is told this user must recharge (590/40).
     */
    private Object pay(Call call) {
        JSONObject me = call.me();
        int uid = me.getIntValue("uid");
        JSONObject live = living(call.getInt("anchorId", 0));
        int privacy = live.getIntValue("privacy");
        int price = live.getIntValue("price");
        if (privacy == 0) {
            throw new ApiError(3130, "该房间不收费");
        }
        if (watching.get(uid) == null || watching.get(uid) != live.getIntValue("uid")) {
            throw new ApiError(3131, "您不在该房间");
        }
        if (privacy == 1 && me.getIntValue("money") < price) {
            store.chat.pushRoom(live.getString("uid"), event(40, me));
        }
        if (privacy == 1 || !hasPaid(live, uid)) {
            charge(me, live, price);
            paid.add(live.getIntValue("uid") + ":" + live.getLongValue("opentime") + ":" + uid);
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("money", me.getIntValue("money"));
        JSONObject artist = new JSONObject(true);
        artist.put("uid", live.getIntValue("uid"));
        artist.put("creditTotal", store.user(live.getIntValue("uid")).getIntValue("credit"));
        JSONObject reply = new JSONObject(true);
        reply.put("user", user);
        reply.put("artist", artist);
        return reply;
    }

    /**
     * The user card seen from a room: what the caller may do to this user there. kick and banned
     * (1 may silence, 2 may lift it) for those who moderate the room; manage (1 may make manager,
     * 2 may revoke) for its anchor and super managers; identity 1 while the user may broadcast;
     * blockstatus 1 while the account is not frozen.
     */
    private ApiServer.Handler card(ApiServer.Handler base) {
        return call -> {
            JSONObject me = call.me();
            int anchor = call.pathInt(0);
            JSONObject user = store.user(call.getInt("dstuid", 0));
            int uid = user.getIntValue("uid");
            JSONObject card;
            if (base != null) {
                card = (JSONObject) base.handle(call);
            } else {
                card = store.publicUser(user);
                JSONObject live = HomeApi.live(store, uid);
                card.put("status", live != null && live.getBooleanValue("living"));
                card.put("isfan", store.followList(me.getIntValue("uid")).contains(uid));
            }
            boolean other = uid != me.getIntValue("uid") && uid != anchor;
            boolean moderates = other && canManage(me, anchor);
            card.put("kick", moderates);
            card.put("banned", moderates ? (isSilenced(anchor, uid) ? 2 : 1) : 0);
            boolean appoints = other && (me.getIntValue("uid") == anchor || me.getIntValue("identity") == 3);
            card.put("manage", appoints ? (of(managers, anchor).contains(uid) ? 2 : 1) : 0);
            card.put("identity", blocked.contains(uid) ? 0 : 1);
            card.put("blockstatus", frozen.contains(uid) ? 0 : 1);
            return card;
        };
    }

    private Object silent(Call call) {
        JSONObject me = call.me();
        int anchor = call.pathInt(0);
        JSONObject user = target(call, me, anchor);
        int uid = user.getIntValue("uid");
        if ("on".equals(call.get("type"))) {
            of(silenced, anchor).add(uid);
            store.chat.pushRoom(String.valueOf(anchor), event(8, user));
            store.chat.sendUser(uid, GAGGED);
        } else {
            of(silenced, anchor).remove(uid);
            store.chat.sendUser(uid, UNGAGGED);
        }
        return null;
    }

    private Object kick(Call call) {
        JSONObject me = call.me();
        int anchor = call.pathInt(0);
        JSONObject user = target(call, me, anchor);
        int uid = user.getIntValue("uid");
        of(kicked, anchor).add(uid);
        watching.remove(uid, anchor);
        store.chat.pushRoom(String.valueOf(anchor), event(18, user));
        store.chat.sendUser(uid, KICKED);
        return null;
    }

    /** Makes or unmakes a manager of the caller's room: their own live, or for a super manager the room they are in. */
    private Object admin(Call call) {
        JSONObject me = call.me();
        JSONObject own = HomeApi.live(store, me.getIntValue("uid"));
        Integer room = own != null && own.getBooleanValue("living") ? me.getInteger("uid") : watching.get(me.getIntValue("uid"));
        if (room == null || room != me.getIntValue("uid") && me.getIntValue("identity") != 3) {
            throw new ApiError(3117, "您没有权限");
        }
        JSONObject user = target(call, me, room);
        boolean on = "on".equals(call.get("type"));
        if (on) {
            of(managers, room).add(user.getIntValue("uid"));
        } else {
            of(managers, room).remove(user.getIntValue("uid"));
        }
        store.chat.pushRoom(String.valueOf(room), event(on ? 20 : 21, user));
        return null;
    }

    private Object create(Call call) {
        JSONObject me = call.me();
        int uid = me.getIntValue("uid");
        if (blocked.contains(uid)) {
            throw new ApiError(3120, "您已被禁播");
        }
        JSONObject live = HomeApi.live(store, uid);
        if (live == null) {
            live = new JSONObject(true);
            live.put("uid", uid);
            live.put("title", "");
            live.put("cover", me.getString("cover"));
            live.put("online", 0);
            live.put("openWeb", 0);
            live.put("webUrl", "");
            live.put("labelId", 1);
            store.seed.getJSONArray("lives").add(live);
        }
        String slogan = call.get("slogan", "").trim();
        if (!slogan.isEmpty()) {
            live.put("title", slogan);
        }
        live.put("living", true);
        live.put("privacy", 0);
        live.put("price", 0);
        live.put("opentime", now());
        live.put("persontimes", 0);
        live.put("likes", 0);
        live.put("earned", 0);
        live.remove("endedAt");
        of(kicked, uid).clear();
        JSONObject reply = new JSONObject(true);
        reply.put("url", "rtmp://127.0.0.1/live/" + uid);
        reply.put("privacy", 0);
        reply.put("videoline", 0);
        reply.put("opentime", live.getLongValue("opentime"));
        reply.put("artistInfo", store.publicUser(me));
        return reply;
    }

    /** Ends the live; its stats stay on the entry until the next one begins. */
    void end(JSONObject live) {
        live.put("living", false);
        live.put("endedAt", System.currentTimeMillis());
    }

    /** The server closes a live: it ends, and the anchor's app is told (570/14) to leave the room. */
    private void close(JSONObject live) {
        end(live);
        store.chat.pushUser(live.getIntValue("uid"), event(14, store.user(live.getIntValue("uid"))));
    }

    /** The live's stats as the anchor's leave push carries them (the viewers' finish screen). */
    JSONObject stats(JSONObject live) {
        long until = live.getBooleanValue("living") ? System.currentTimeMillis() : live.getLongValue("endedAt");
        JSONObject stats = new JSONObject(true);
        stats.put("creditTotal", String.valueOf(live.getIntValue("earned")));
        stats.put("persontimes", live.getIntValue("persontimes"));
        stats.put("roomLikes", live.getIntValue("likes"));
        stats.put("timeslong", Math.max(0, until / 1000 - live.getLongValue("opentime")));
        return stats;
    }
}
