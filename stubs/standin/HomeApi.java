/*
 * Stand-in server routes for the home screen (see ApiServer): the home tabs and their room lists,
 * the follow tab, following and unfollowing, search, and the invite (share) data.
 *
 * Rooms: seed "lives" holds one entry per anchor that has a room, read at every request, so a
 * change to an entry (or a new one, appended) shows at the next list:
 *   uid      the anchor (a user of the store)
 *   living   true while the anchor is live
 *   title    the room's title (what 1/live/create's slogan sets); goes out as the card's slogan
 *   cover    the room's cover picture
 *   online   viewers now; goes out as the card's enters (the count on the card)
 *   privacy  0 free, 1 paid per minute, 2 ticket; price: the per-minute fee or the ticket
 *            (goes out as videoline, as the cards read it)
 *   openWeb  1: the card opens webUrl instead of the room (goes out as openWebUrl, TUser's key)
 *   labelId  the server tab ("tabs", type 1) the room is listed under
 *   endedAt  (optional) when the last live ended, in ms; the follow tab shows how long ago
 * Follows: seed "follows" maps a uid to the uids it follows (changed by 1/user/follow; see
 * follows()). Invites: seed "shareAccounts" maps a uid to its share earnings (balance, cashback)
 * and the users it invited.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import standin.ApiServer.ApiError;

final class HomeApi {

    private HomeApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        api.route("1/label/getTab", call -> {
            call.me();
            return list(store.seed.getJSONArray("tabs"));
        });
        api.route("1/room/recommend", call -> {
            call.me();
            List<JSONObject> rooms = rooms(store, live -> true);
            rooms.sort(Comparator.comparingInt((JSONObject card) -> card.getIntValue("enters")).reversed());
            return list(rooms);
        });
        api.route("1/room/recent", call -> {
            call.me();
            List<JSONObject> rooms = rooms(store, live -> true);
            Collections.reverse(rooms);
            return list(rooms);
        });
        api.route("1/room/chargeRecommend", call -> {
            call.me();
            return list(rooms(store, live -> live.getIntValue("privacy") > 0));
        });
        api.route("1/label/recommend/{tabId}", call -> {
            call.me();
            int tabId = call.pathInt(0);
            JSONArray tabs = store.seed.getJSONArray("tabs");
            if (tabs.stream().noneMatch(t -> ((JSONObject) t).getIntValue("id") == tabId)) {
                throw new ApiError(404, "标签不存在");
            }
            return list(rooms(store, live -> live.getIntValue("labelId") == tabId));
        });
        api.route("1/room/follows", call -> {
            int me = call.me().getIntValue("uid");
            JSONArray follows = store.followList(me);
            JSONObject reply = new JSONObject(true);
            reply.put("living", rooms(store, live -> follows.contains(live.getIntValue("uid"))));
            // only users the caller follows (its caller shows every row as followed): those live
            // are all in "living" already
            reply.put("recommend", new JSONArray());
            List<JSONObject> lived = new ArrayList<>();
            for (Object uid : follows) {
                JSONObject card = card(store, (Integer) uid);
                if (!card.getBooleanValue("living")) {
                    lived.add(card);
                }
            }
            reply.put("lived", lived);
            return reply;
        });
        api.route("1/room/favorite", call -> {
            int me = call.me().getIntValue("uid");
            JSONArray follows = store.followList(me);
            List<JSONObject> recommend = rooms(store, live -> !follows.contains(live.getIntValue("uid"))
                    && live.getIntValue("uid") != me);
            recommend.sort(Comparator.comparingInt((JSONObject card) -> card.getIntValue("enters")).reversed());
            List<JSONObject> living = new ArrayList<>();
            List<JSONObject> lived = new ArrayList<>();
            for (Object uid : follows) {
                JSONObject card = card(store, (Integer) uid);
                card.put("isAttention", true);
                (card.getBooleanValue("living") ? living : lived).add(card);
            }
            JSONObject reply = new JSONObject(true);
            reply.put("recommend", recommend);
            reply.put("living", living);
            reply.put("lived", lived);
            return reply;
        });
        api.route("1/user/follow", call -> {
            JSONObject me = call.me();
            int dstuid = call.getInt("dstuid", 0);
            store.user(dstuid);
            if (dstuid == me.getIntValue("uid")) {
                throw new ApiError(1010, "不能关注自己");
            }
            boolean on = "on".equals(call.get("type"));
            if (!on && !"off".equals(call.get("type"))) {
                throw new ApiError(400, "参数错误");
            }
            JSONArray follows = store.followList(me.getIntValue("uid"));
            if (on && !follows.contains(dstuid)) {
                follows.add(dstuid);
            } else if (!on) {
                follows.remove((Integer) dstuid);
            }
            return null;
        });
        api.route("1/search/all", call -> {
            int me = call.me().getIntValue("uid");
            String key = call.get("searchData", "").trim();
            JSONArray follows = store.followList(me);
            List<JSONObject> found = new ArrayList<>();
            if (!key.isEmpty()) {
                for (JSONObject user : store.users.values()) {
                    if (user.getString("nickname").contains(key) || user.getString("uid").equals(key)) {
                        JSONObject card = card(store, user.getIntValue("uid"));
                        card.put("isAttention", follows.contains(user.getIntValue("uid")));
                        found.add(card);
                    }
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("Return", found);
            return reply;
        });
        api.route("1/user/shareInfo", call -> {
            JSONObject me = call.me();
            JSONObject chat = store.seed.getJSONObject("chatServer");
            JSONObject share = store.seed.getJSONObject("share");
            JSONObject reply = new JSONObject(true);
            reply.put("content", chat.getString("shareContent"));
            reply.put("url", share.getString("url") + me.getIntValue("uid"));
            reply.put("rule", chat.getString("shareRule"));
            reply.put("shareQR", chat.getString("shareQR"));
            reply.put("shareWithdrawHelp", chat.getString("shareWithdrawHelp"));
            reply.put("withdrawAmount", share.getIntValue("withdrawAmount"));
            reply.put("withdrawBank", share.getString("withdrawBank"));
            reply.put("withdrawSwitch", share.getIntValue("withdrawSwitch"));
            return reply;
        });
        api.route("1/user/share/money", call -> {
            int uid = call.me().getIntValue("uid");
            JSONObject account = shareAccount(store, uid);
            int invited = account.getJSONArray("invited").size();
            JSONObject reply = new JSONObject(true);
            reply.put("uid", uid);
            reply.put("balance", account.getIntValue("balance"));
            reply.put("cashback", account.getIntValue("cashback"));
            reply.put("cashback2nd", account.getIntValue("cashback2nd"));
            reply.put("userCount2nd", invited);
            reply.put("userCountTotal", invited);
            return reply;
        });
    }

    /** The user's share earnings and invitees, in seed "shareAccounts" (created empty). */
    static JSONObject shareAccount(Store store, int uid) {
        JSONObject all = store.seed.getJSONObject("shareAccounts");
        JSONObject account = all.getJSONObject(String.valueOf(uid));
        if (account == null) {
            account = new JSONObject(true);
            account.put("balance", 0);
            account.put("invited", new JSONArray());
            all.put(String.valueOf(uid), account);
        }
        return account;
    }

    /** The room entry of this anchor in seed "lives", or null. */
    static JSONObject live(Store store, int uid) {
        for (Object o : store.seed.getJSONArray("lives")) {
            if (((JSONObject) o).getIntValue("uid") == uid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A user as a list card: the public user with its room's state (not living without a room). */
    static JSONObject card(Store store, int uid) {
        JSONObject card = store.publicUser(store.user(uid));
        JSONObject live = live(store, uid);
        card.put("living", live != null && live.getBooleanValue("living"));
        if (live != null) {
            card.put("slogan", live.getString("title"));
            card.put("cover", live.getString("cover"));
            card.put("enters", live.getIntValue("online"));
            card.put("privacy", live.getIntValue("privacy"));
            card.put("videoline", live.getIntValue("price"));
            card.put("openWebUrl", live.getIntValue("openWeb"));
            card.put("webUrl", live.getString("webUrl"));
            if (live.containsKey("endedAt")) {
                card.put("howlong", (System.currentTimeMillis() - live.getLongValue("endedAt")) / 1000);
            }
        }
        return card;
    }

    /** Cards of the rooms live now that pass the filter, in "lives" order. */
    private static List<JSONObject> rooms(Store store, Predicate<JSONObject> filter) {
        List<JSONObject> rooms = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("lives")) {
            JSONObject live = (JSONObject) o;
            if (live.getBooleanValue("living") && filter.test(live)) {
                rooms.add(card(store, live.getIntValue("uid")));
            }
        }
        return rooms;
    }

    private static JSONObject list(List<?> items) {
        JSONObject reply = new JSONObject();
        reply.put("list", items);
        return reply;
    }
}
