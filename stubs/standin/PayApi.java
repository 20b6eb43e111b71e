/*
 * Stand-in server routes for recharge, cars and withdrawals (see ApiServer). Recharge: the packages
 * and pay methods of seed "pay"; a purchase opens an order that stays unpaid (no payment service
 * answers here, so nothing is ever credited), and the orders are the recharge records. Cars: the
 * shop is seed "cars"; buying (diamonds, the user's "money") or receiving (by user level) adds to
 * the user's cars, one of which can be set as the user's "driverId". Withdrawals: from the
 * earnings (the user's "credit", not below seed pay.withdrawLimit) and from the share earnings
 * (seed "shareAccounts", as 1/user/share/money shows them: paid out to an account, or turned into
 * diamonds); the pay-outs are kept as withdrawal records.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer.ApiError;
import standin.ApiServer.Call;

final class PayApi {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Recharge orders, cars owned and withdrawal records, by uid. */
    private final Map<Integer, List<JSONObject>> orders = new HashMap<>();
    private final Map<Integer, List<JSONObject>> cars = new HashMap<>();
    private final Map<Integer, List<JSONObject>> withdrawals = new HashMap<>();
    private final Store store;
    private int nextId = 1;

    private PayApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer api) {
        PayApi pay = new PayApi(api.store());
        api.route("1/pay/menu", pay::menu);
        api.route("1/pay/{id}/purchase", pay::purchase);
        api.route("1/hwpay/history", call -> list("list", pay.of(pay.orders, call.me())));
        api.route("1/driver/fetchDriver", call -> list("list", pay.myCars(call.me())));
        api.route("1/driver/payDriver", pay::payDriver);
        api.route("1/user/settingDriver", pay::settingDriver);
        api.route("1/user/balance", call -> {
            JSONObject reply = new JSONObject(true);
            reply.put("credit", call.me().getIntValue("credit"));
            reply.put("limit", pay.config().getIntValue("withdrawLimit"));
            return reply;
        });
        api.route("1/user/withdraw", pay::withdraw);
        api.route("1/user/tixian_history", call -> list("list", pay.of(pay.withdrawals, call.me())));
        api.route("1/user/share/withdraw", pay::shareWithdraw);
        api.route("1/user/share/details", call -> {
            JSONArray details = pay.config().getJSONObject("shareDetails").getJSONArray(call.me().getString("uid"));
            return list("content", details == null ? new JSONArray() : details);
        });
    }

    private JSONObject config() {
        return store.seed.getJSONObject("pay");
    }

    private static JSONObject list(String key, List<?> items) {
        JSONObject reply = new JSONObject(true);
        reply.put(key, items);
        return reply;
    }

    private List<JSONObject> of(Map<Integer, List<JSONObject>> all, JSONObject user) {
        return all.computeIfAbsent(user.getIntValue("uid"), k -> new ArrayList<>());
    }

    private static JSONObject find(JSONArray list, String key, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue(key) == value) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static int amount(Call call, String name) {
        int amount = call.getInt(name, 0);
        if (amount <= 0) {
            throw new ApiError(4000, "请输入正确的数量");
        }
        return amount;
    }

    // ---------------------------------------------------------------- recharge

    private Object menu(Call call) {
        call.me();
        JSONObject reply = new JSONObject(true);
        reply.put("notice", config().getString("notice"));
        reply.put("menu", config().getJSONArray("menu"));
        reply.put("method", config().getJSONArray("methods"));
        return reply;
    }

    /** Opens an unpaid order for the package with the method whose t_index is "index". */
    private Object purchase(Call call) {
        JSONObject me = call.me();
        JSONObject menu = find(config().getJSONArray("menu"), "id", call.pathInt(0));
        if (menu == null) {
            throw new ApiError(4004, "充值套餐不存在");
        }
        JSONObject method = find(config().getJSONArray("methods"), "t_index", call.getInt("index", -1));
        if (method == null) {
            throw new ApiError(4005, "请选择支付方式");
        }
        if (!Arrays.asList(menu.getString("payMethodId").split(",")).contains(method.getString("id"))) {
            throw new ApiError(4006, "该支付方式不支持此套餐");
        }
        JSONObject order = new JSONObject(true);
        String orderId = "R" + (nextId++);
        order.put("orderId", orderId);
        order.put("amount", menu.getString("money"));
        order.put("price", menu.getString("price"));
        order.put("paytime", System.currentTimeMillis());
        order.put("status", 1);
        of(orders, me).add(0, order);
        JSONObject reply = new JSONObject(true);
        if (method.getIntValue("paytype") == 1) {
            reply.put("url", config().getString("payUrl") + orderId);
        } else {
            reply.put("data", "out_trade_no=" + orderId + "&amp;total_amount=" + menu.getString("price")
                    + "&amp;subject=" + menu.getString("display_buy"));
        }
        return reply;
    }

    // ---------------------------------------------------------------- cars

    /** The user's cars not yet expired (expirTime 0: never expires). */
    private List<JSONObject> myCars(JSONObject me) {
        List<JSONObject> mine = of(cars, me);
        long now = System.currentTimeMillis();
        mine.removeIf(car -> car.getLongValue("expirTime") != 0 && car.getLongValue("expirTime") < now);
        return mine;
    }

    /** Buys (type 1, for its price in diamonds) or receives (other types, from a user level) a car. */
    private Object payDriver(Call call) {
        JSONObject me = call.me();
        JSONObject car = find(store.seed.getJSONArray("cars"), "did", call.getInt("did", 0));
        if (car == null) {
            throw new ApiError(4004, "座驾不存在");
        }
        int did = car.getIntValue("did");
        int need = car.getIntValue("needRequire");
        JSONObject owned = null;
        for (JSONObject mine : myCars(me)) {
            if (mine.getIntValue("driverId") == did) {
                owned = mine;
            }
        }
        if (car.getIntValue("type") == 1) {
            if (me.getIntValue("money") < need) {
                throw new ApiError(4001, "余额不足，请充值");
            }
            me.put("money", me.getIntValue("money") - need);
        } else if (me.getIntValue("userLevel") < need) {
            throw new ApiError(4002, "达到" + need + "级即可领取");
        } else if (owned != null) {
            throw new ApiError(4003, "已领取该座驾");
        }
        long days = car.getIntValue("day") * DAY;
        if (owned == null) {
            owned = new JSONObject(true);
            owned.put("id", nextId++);
            owned.put("uid", me.getIntValue("uid"));
            owned.put("driverId", did);
            owned.put("expirTime", days == 0 ? 0 : System.currentTimeMillis() + days);
            of(cars, me).add(owned);
        } else if (owned.getLongValue("expirTime") != 0) {
            owned.put("expirTime", owned.getLongValue("expirTime") + days);
        }
        return null;
    }

    private Object settingDriver(Call call) {
        JSONObject me = call.me();
        int driverId = call.getInt("driverId", 0);
        for (JSONObject mine : myCars(me)) {
            if (mine.getIntValue("driverId") == driverId) {
                me.put("driverId", driverId);
                return null;
            }
        }
        throw new ApiError(4004, "未拥有该座驾");
    }

    // ---------------------------------------------------------------- withdrawals

    private void record(JSONObject me, int amount) {
        JSONObject item = new JSONObject(true);
        item.put("createAt", (int) (System.currentTimeMillis() / 1000));
        item.put("credit", amount);
        item.put("isSecc", 0);
        of(withdrawals, me).add(0, item);
    }

    /** Withdraws earnings ("credit") of at least the limit. */
    private Object withdraw(Call call) {
        JSONObject me = call.me();
        int amount = amount(call, "amount");
        int limit = config().getIntValue("withdrawLimit");
        if (amount < limit) {
            throw new ApiError(4007, "提现不能低于" + limit);
        }
        if (amount > me.getIntValue("credit")) {
            throw new ApiError(4001, "余额不足");
        }
        me.put("credit", me.getIntValue("credit") - amount);
        me.put("creditTotal", me.getIntValue("creditTotal") + amount);
        record(me, amount);
        return null;
    }

    /**
     * Share earnings: with a bank account they are paid out (at least the share withdrawAmount);
     * without one they go to the platform, one diamond each.
     */
    private Object shareWithdraw(Call call) {
        JSONObject me = call.me();
        int amount = amount(call, "money");
        JSONObject account = store.seed.getJSONObject("shareAccounts").getJSONObject(me.getString("uid"));
        int balance = account == null ? 0 : account.getIntValue("balance");
        if (amount > balance) {
            throw new ApiError(4001, "余额不足");
        }
        String bankInfo = call.get("bankInfo", "");
        if (!bankInfo.isEmpty()) {
            int least = store.seed.getJSONObject("share").getIntValue("withdrawAmount");
            if (amount < least) {
                throw new ApiError(4007, "提现数量不能少于" + least);
            }
            record(me, amount);
        } else {
            me.put("money", me.getIntValue("money") + amount);
        }
        account.put("balance", balance - amount);
        return null;
    }
}
