/*
 * Stand-in server routes for the start and the account (see ApiServer): version, banners,
 * sign-up / log-in / reset with the codes the server sent, the user's own data, the chat server
 * address and the gift and car lists the main screen loads.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import standin.ApiServer.ApiError;
import standin.ApiServer.Call;

final class AccountApi {

    private AccountApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        api.route("1/version/2/{code}", call -> store.seed.getJSONObject("version"));
        api.route("1/main/banners", call -> {
            JSONObject reply = new JSONObject();
            reply.put("list", store.seed.getJSONObject("banners").getJSONArray(call.get("type", "0")));
            return reply;
        });
        api.route("1/auth/wasOpenValidate", call -> store.seed.getJSONObject("settings").getString("captcha"));
        api.route("1/auth/send/{type}", call -> {
            String type = call.path(0);
            String country = call.get("country", "");
            String phone = call.require("number");
            JSONObject user = store.userByPhone(country, phone);
            if ("register".equals(type) && user != null) {
                throw new ApiError(1001, "该手机号已注册");
            }
            if (!"register".equals(type) && user == null) {
                throw new ApiError(1004, "该手机号未注册");
            }
            store.issueCode(type, country, phone);
            return null;
        });
        api.route("1/auth/register", call -> {
            String country = call.get("country", "");
            String phone = call.require("number");
            if (store.userByPhone(country, phone) != null) {
                throw new ApiError(1001, "该手机号已注册");
            }
            if ("true".equals(store.seed.getJSONObject("settings").getString("captcha"))
                    && call.get("verifyToken", "").isEmpty()) {
                throw new ApiError(1005, "请先完成安全验证");
            }
            store.useCode("register", country, phone, call.get("code"));
            return store.login(store.addUser(country, phone, call.require("password")));
        });
        api.route("1/auth/login", call -> {
            JSONObject user = store.userByPhone(call.get("country", ""), call.require("number"));
            if (user == null || !user.getString("password").equals(call.get("password"))) {
                throw new ApiError(1002, "账号或密码错误");
            }
            return store.login(user);
        });
        api.route("1/auth/reset", call -> {
            String country = call.get("country", "");
            String phone = call.require("number");
            JSONObject user = store.userByPhone(country, phone);
            if (user == null) {
                throw new ApiError(1004, "该手机号未注册");
            }
            store.useCode("forgot", country, phone, call.get("code"));
            user.put("password", call.require("password"));
            store.logout(user);
            return null;
        });
        api.route("1/user/info", call -> {
            JSONObject me = call.me();
            int uid = call.getInt("dstuid", 0);
            if (uid == 0 || uid == me.getIntValue("uid")) {
                JSONObject self = store.publicUser(me);
                self.put("phone", me.getString("phone"));
                return self;
            }
            return store.publicUser(store.user(uid));
        });
        api.route("2/service/random", call -> {
            call.me();
            JSONObject reply = new JSONObject(true);
            reply.putAll(store.seed.getJSONObject("chatServer"));
            reply.put("ip", "127.0.0.1");
            reply.put("port", store.chat.port());
            return reply;
        });
        api.route("2/user/updateOpenPush", call -> {
            call.me().put("openPush", "open".equals(call.get("wasOpen")) ? "1" : "0");
            return null;
        });
        api.route("2/room/gift", call -> store.seed.getJSONArray("gifts"));
        api.route("1/room/gift", call -> store.seed.getJSONArray("cars"));
    }
}
