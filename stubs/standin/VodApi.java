/*
 * Stand-in server routes for the on-demand anchors (see ApiServer): checking in as an on-demand
 * anchor (hours and a line of text, kept on the user as vodStartTime / vodEndTime / vodSignature,
 * -1 hours until one checks in), the hall of checked-in anchors filtered by sex and province with
 * their likes (one a day from each user) and call counts, the provinces, the call gifts of seed
 * "vodGifts" for an anchor's level, and a caller's call records. The calls themselves are CallApi's
 * (1/vod/call); this class notes each one it answers. A record waits (0) until its time is up (seed
 * "vodCall" waitTime, sent as an epoch second), then stays undone (1); while the anchor is live
 * (seed "lives") it is 2, go and see. Seed "vod": the checked-in anchors with their province and
 * city, and the likes they had. A route with nothing to answer sends no data.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiServer.ApiError;

final class VodApi {

    /** A call CallApi placed: who called whom, when it lapses (epoch seconds). */
    private static class Call {
        int id;
        int caller;
        int anchor;
        long deadline;
        boolean groupCall;
    }

    private VodApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        JSONObject vod = store.seed.getJSONObject("vod");
        JSONObject places = vod.getJSONObject("anchors");
        Map<Integer, Integer> likes = new LinkedHashMap<>();
        Set<String> likedToday = new HashSet<>();
        List<Call> calls = new ArrayList<>();
        // every account starts not checked in; the seed's anchors have checked in
        store.seed.getJSONObject("newUser").put("vodStartTime", -1);
        store.seed.getJSONObject("newUser").put("vodEndTime", -1);
        for (JSONObject user : store.users.values()) {
            JSONObject place = places.getJSONObject(user.getString("uid"));
            user.put("vodStartTime", place == null ? -1 : place.getIntValue("vodStartTime"));
            user.put("vodEndTime", place == null ? -1 : place.getIntValue("vodEndTime"));
            user.put("vodSignature", place == null ? "" : place.getString("vodSignature"));
        }
        for (Map.Entry<String, Object> e : vod.getJSONObject("likes").entrySet()) {
            likes.put(Integer.valueOf(e.getKey()), (Integer) e.getValue());
        }

        api.route("1/vod/register", call -> {
            JSONObject me = call.me();
            int start = call.getInt("vodStartTime", -1);
            int end = call.getInt("vodEndTime", -1);
            String signature = call.get("vodSignature", "").trim();
            if (signature.isEmpty()) {
                throw new ApiError(400, "点播物语不能为空");
            }
            if (signature.length() > 13) {
                throw new ApiError(400, "点播物语最多13个字");
            }
            if (start < 0 || start > 24 || end <= 0 || end > 24) {
                throw new ApiError(400, "呼叫时间段不正确");
            }
            me.put("vodStartTime", start);
            me.put("vodEndTime", end);
            me.put("vodSignature", signature);
            return null; // no data
        });
        api.route("1/vod/registerList", call -> {
            JSONObject me = call.me();
            int sex = call.getInt("sex", 0);
            String province = call.get("province", "");
            List<JSONObject> anchors = new ArrayList<>();
            for (JSONObject user : store.users.values()) {
                JSONObject place = place(places, user);
                if (user.getIntValue("vodStartTime") < 0
                        || sex == 1 && !user.getBooleanValue("sex") || sex == 2 && user.getBooleanValue("sex")
                        || !province.isEmpty() && !province.equals(place.getString("province"))) {
                    continue;
                }
                int uid = user.getIntValue("uid");
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"uid", "nickname", "avatar", "sex", "userLevel",
                        "anchorLevel", "verified", "officialVerifiy", "vodSignature"}) {
                    item.put(key, user.get(key));
                }
                item.put("cover", user.getString("cover") == null ? "" : user.getString("cover"));
                item.put("city", place.getString("city"));
                item.put("likes", likes.getOrDefault(uid, 0));
                item.put("isTodayLike", likedToday.contains(today(me, uid)));
                item.put("callCount", calls.stream().filter(c -> c.anchor == uid).count());
                anchors.add(item);
            }
            return page(anchors, call);
        });
        api.route("1/vod/provinceList", call -> {
            call.me();
            int sex = call.getInt("sex", 0);
            Map<String, Integer> count = new LinkedHashMap<>();
            for (JSONObject user : store.users.values()) {
                String province = place(places, user).getString("province");
                if (user.getIntValue("vodStartTime") >= 0 && !province.isEmpty()
                        && !(sex == 1 && !user.getBooleanValue("sex")) && !(sex == 2 && user.getBooleanValue("sex"))) {
                    count.merge(province, 1, Integer::sum);
                }
            }
            JSONArray list = new JSONArray();
            count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
                JSONObject item = new JSONObject(true);
                item.put("provice", e.getKey());
                item.put("userNum", e.getValue());
                list.add(item);
            });
            return list;
        });
        api.route("1/vod/like", call -> {
            JSONObject me = call.me();
            int anchor = store.user(call.getInt("anchorId", 0)).getIntValue("uid");
            if (!likedToday.add(today(me, anchor))) {
                throw new ApiError(4100, "今天已经赞过了");
            }
            JSONObject reply = new JSONObject();
            reply.put("likes", likes.merge(anchor, 1, Integer::sum));
            return reply;
        });
        api.route("1/vod/giftList", call -> {
            call.me();
            int level = store.user(call.getInt("dstid", 0)).getIntValue("anchorLevel");
            JSONArray list = new JSONArray();
            for (Object o : store.seed.getJSONArray("vodGifts")) {
                JSONObject gift = (JSONObject) o;
                if (gift.getIntValue("minLevel") <= level && level <= gift.getIntValue("maxLevel")) {
                    list.add(gift);
                }
            }
            return list;
        });
        api.route("1/vod/allGifts", call -> {
            call.me();
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            store.seed.getJSONArray("vodGifts").stream().map(o -> (JSONObject) o)
                    .sorted((a, b) -> a.getIntValue("minLevel") - b.getIntValue("minLevel")).forEach(gift -> {
                        JSONObject row = rows.computeIfAbsent(gift.getIntValue("minLevel") + "~" + gift.getIntValue("maxLevel"), k -> {
                            JSONObject r = new JSONObject(true);
                            r.put("minLevel", gift.getIntValue("minLevel"));
                            r.put("maxLevel", gift.getIntValue("maxLevel"));
                            r.put("list", new JSONArray());
                            return r;
                        });
                        row.getJSONArray("list").add(gift);
                    });
            return new JSONArray(new ArrayList<>(rows.values()));
        });
        // the calls CallApi places, noted as they are answered
        api.wrap("1/vod/call", placeCall -> call -> {
            JSONObject reply = (JSONObject) placeCall.handle(call);
            Call placed = new Call();
            placed.id = reply.getIntValue("vodCallId");
            placed.caller = call.me().getIntValue("uid");
            placed.anchor = call.getInt("anchorId", 0);
            placed.deadline = System.currentTimeMillis() / 1000 + store.seed.getJSONObject("vodCall").getIntValue("waitTime");
            calls.add(placed);
            return reply;
        });
        api.wrap("1/vod/groupCall", groupCall -> call -> {
            Object reply = groupCall.handle(call);
            calls.stream().filter(c -> c.id == call.getInt("vodCallId", 0)).forEach(c -> c.groupCall = true);
            return reply;
        });
        api.route("1/vod/callingRecord", call -> {
            int me = call.me().getIntValue("uid");
            List<JSONObject> records = new ArrayList<>();
            long now = System.currentTimeMillis() / 1000;
            for (int i = calls.size() - 1; i >= 0; i--) {
                Call placed = calls.get(i);
                if (placed.caller != me) {
                    continue;
                }
                JSONObject anchor = store.user(placed.anchor);
                JSONObject live = HomeApi.live(store, placed.anchor);
                boolean living = live != null && live.getBooleanValue("living");
                JSONObject record = new JSONObject(true);
                for (String key : new String[]{"uid", "nickname", "avatar", "sex", "verified", "officialVerifiy",
                        "anchorLevel", "userLevel"}) {
                    record.put(key, anchor.get(key));
                }
                record.put("city", place(places, anchor).getString("city"));
                record.put("vodCallId", placed.id);
                record.put("groupCall", placed.groupCall);
                record.put("waitTime", placed.deadline);
                record.put("liveStatus", living);
                // the anchor live: go and see; else waiting until the call lapses, then not done
                record.put("callStatus", living ? 2 : now <= placed.deadline ? 0 : 1);
                record.put("videoUrl", "");
                record.put("videoFlv", "");
                records.add(record);
            }
            return page(records, call);
        });
    }

    /** The anchor's province and city (empty when not given). */
    private static JSONObject place(JSONObject places, JSONObject user) {
        JSONObject place = places.getJSONObject(user.getString("uid"));
        JSONObject out = new JSONObject();
        out.put("province", place == null || place.getString("province") == null ? "" : place.getString("province"));
        out.put("city", place == null || place.getString("city") == null ? "" : place.getString("city"));
        return out;
    }

    private static String today(JSONObject me, int anchor) {
        return me.getIntValue("uid") + ":" + anchor + ":" + LocalDate.now();
    }

    /** Page n (from 1) of pageSize items. */
    private static JSONArray page(List<JSONObject> items, ApiServer.Call call) {
        int size = Math.max(1, call.getInt("pageSize", 20));
        int from = (Math.max(1, call.getInt("page", 1)) - 1) * size;
        return new JSONArray(new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))));
    }
}
