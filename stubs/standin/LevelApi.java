/*
 * Stand-in server routes for the level screens and the user's earnings (see ApiServer): the level
 * tables of seed "levels" (type 1 the anchor levels by credit, type 2 the user levels by wealth),
 * each row a level and the points it starts at, and the user's points of today and this month
 * ("wealthDay", "wealthMonth" on the user, 0 when none).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;

final class LevelApi {

    private LevelApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        api.route("1/main/level", call -> {
            call.me();
            JSONArray table = store.seed.getJSONObject("levels").getJSONArray(call.get("type", ""));
            if (table == null) {
                throw new ApiError(400, "参数错误");
            }
            JSONArray rows = new JSONArray();
            for (int i = 0; i < table.size(); i++) {
                JSONObject row = new JSONObject(true);
                row.put("level", String.valueOf(i + 1));
                row.put("exp", String.valueOf(table.get(i)));
                rows.add(row);
            }
            return rows;
        });
        api.route("1/user/wealth", call -> {
            JSONObject me = call.me();
            JSONObject reply = new JSONObject(true);
            reply.put("wealthDay", me.getIntValue("wealthDay"));
            reply.put("wealthMonth", me.getIntValue("wealthMonth"));
            return reply;
        });
    }
}
