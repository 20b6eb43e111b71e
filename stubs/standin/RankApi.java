/*
 * Stand-in server routes for the rankings (see ApiServer), computed from what users gave to whom:
 * seed "contributions" entries {from, to, amount, daysAgo} (0 today, 1 yesterday, …); record()
 * appends a gift given now (for whoever handles gifts).
 *   1/user/topRank        star (anchors by what they received: creditTotal) and rich (users by
 *                         what they gave: wealth); anchorDay/userDay today, anchorAll/userAll
 *                         yesterday (the app shows them under 今日 and 昨日)
 *   1/user/topDayAnchor   supporters of dstuid today (wealth and money = what each gave), paged
 *   1/user/topAnchor      supporters of dstuid in all, paged
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class RankApi {

    private static final int TOP = 30;

    private RankApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        api.route("1/user/topRank", call -> {
            call.me();
            JSONObject reply = new JSONObject(true);
            reply.put("anchorDay", rank(store, c -> daysAgo(c) == 0, "to", "creditTotal", 0, TOP));
            reply.put("anchorAll", rank(store, c -> daysAgo(c) == 1, "to", "creditTotal", 0, TOP));
            reply.put("userDay", rank(store, c -> daysAgo(c) == 0, "from", "wealth", 0, TOP));
            reply.put("userAll", rank(store, c -> daysAgo(c) == 1, "from", "wealth", 0, TOP));
            return reply;
        });
        api.route("1/user/topDayAnchor", call -> supporters(store, call, true));
        api.route("1/user/topAnchor", call -> supporters(store, call, false));
    }

    /** A gift given now: it counts for today's and the all-time lists. */
    static void record(Store store, int from, int to, int amount) {
        JSONObject c = new JSONObject(true);
        c.put("from", from);
        c.put("to", to);
        c.put("amount", amount);
        c.put("time", System.currentTimeMillis());
        store.seed.getJSONArray("contributions").add(c);
    }

    private static Object supporters(Store store, ApiServer.Call call, boolean today) {
        call.me();
        int dstuid = call.getInt("dstuid", 0);
        store.user(dstuid);
        int page = Math.max(1, call.getInt("page", 1));
        int size = Math.max(1, call.getInt("pageSize", 20));
        JSONObject reply = new JSONObject();
        List<JSONObject> list = rank(store, c -> c.getIntValue("to") == dstuid && (!today || daysAgo(c) == 0),
                "from", "wealth", (page - 1) * size, size);
        list.forEach(row -> row.put("money", row.get("wealth")));
        reply.put("list", list);
        return reply;
    }

    private static long daysAgo(JSONObject c) {
        if (c.containsKey("time")) {
            return System.currentTimeMillis() / 86400000L - c.getLongValue("time") / 86400000L;
        }
        return c.getIntValue("daysAgo");
    }

    /** Users summed by the side (from / to) over the contributions that pass, highest first. */
    private static List<JSONObject> rank(Store store, Predicate<JSONObject> filter, String side, String field,
                                         int skip, int limit) {
        Map<Integer, Integer> sums = new LinkedHashMap<>();
        JSONArray all = store.seed.getJSONArray("contributions");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (filter.test(c)) {
                sums.merge(c.getIntValue(side), c.getIntValue("amount"), Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> b.getValue() - a.getValue());
        List<JSONObject> out = new ArrayList<>();
        for (int i = skip; i < order.size() && out.size() < limit; i++) {
            JSONObject user = store.publicUser(store.user(order.get(i).getKey()));
            user.put(field, order.get(i).getValue());
            out.add(user);
        }
        return out;
    }
}
