/*
 * Stand-in server routes for private letters (see ApiServer): each user's conversations (the
 * other user, the time and text of the last letter), split by whether the user follows the other
 * one; sending a letter records it on both sides and pushes it to the receiver over TCP (570/22,
 * text as Base64 of UTF-8, as chat/EncryptTokenUtils reads it); deleting drops a conversation
 * from the deleting user's list only.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer.ApiError;

final class LetterApi {

    private LetterApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        // uid → (other uid → {latestTime, latestTimeMsg})
        Map<Integer, Map<Integer, JSONObject>> talks = new HashMap<>();
        JSONArray seeded = store.seed.getJSONArray("letters");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject letter = seeded.getJSONObject(i);
            record(talks, letter.getIntValue("from"), letter.getIntValue("to"), letter.getString("msg"),
                    letter.getLongValue("time"));
        }
        api.route("1/letter/users", call -> {
            int me = call.me().getIntValue("uid");
            boolean followed = call.getInt("type", 2) == 1;
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<Integer, JSONObject> talk : talks.getOrDefault(me, new HashMap<>()).entrySet()) {
                if (store.followList(me).contains(talk.getKey()) == followed) {
                    JSONObject row = store.publicUser(store.user(talk.getKey()));
                    row.putAll(talk.getValue());
                    list.add(row);
                }
            }
            list.sort((a, b) -> Long.compare(b.getLongValue("latestTime"), a.getLongValue("latestTime")));
            return list;
        });
        api.route("1/letter/send", call -> {
            JSONObject me = call.me();
            JSONObject to = store.user(call.getInt("dstid", 0));
            String msg = call.get("msg", "").trim();
            if (msg.isEmpty()) {
                throw new ApiError(400, "不能发送空消息");
            }
            if (to == me) {
                throw new ApiError(400, "不能给自己发私信");
            }
            long time = System.currentTimeMillis() / 1000;
            int from = me.getIntValue("uid");
            record(talks, from, to.getIntValue("uid"), msg, time);
            JSONObject push = new JSONObject(true);
            push.put("cometProtocol", 22);
            push.put("uid", from);
            push.put("nickname", me.getString("nickname"));
            push.put("avatar", me.getString("avatar"));
            push.put("msg", encode(msg));
            push.put("time", time);
            store.chat.pushUser(to.getIntValue("uid"), push);
            return null;
        });
        api.route("1/letter/delete", call -> {
            int me = call.me().getIntValue("uid");
            Map<Integer, JSONObject> mine = talks.get(me);
            if (mine == null || mine.remove(call.getInt("dstid", 0)) == null) {
                throw new ApiError(404, "会话不存在");
            }
            return null;
        });
    }

    /** The letter becomes the last one of the conversation on both sides. */
    private static void record(Map<Integer, Map<Integer, JSONObject>> talks, int from, int to, String msg,
                               long time) {
        JSONObject last = new JSONObject(true);
        last.put("latestTime", time);
        last.put("latestTimeMsg", encode(msg));
        talks.computeIfAbsent(from, k -> new LinkedHashMap<>()).put(to, last);
        talks.computeIfAbsent(to, k -> new LinkedHashMap<>()).put(from, last.clone());
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
