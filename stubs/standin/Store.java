/*
 * State of the stand-in servers (see ApiServer, ChatServer): the users with their passwords,
 * tokens and balances, the codes sent for sign-up and reset, follows, and the seed data (version,
 * banners, gifts, …) read from seed.json beside this file. Kept in memory; callers synchronize
 * on the store.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** Fields of a user record that never leave the server. */
    private static final String[] SECRET = {"phone", "country", "password"};

    public final JSONObject seed;
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> cometTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100000;
    ChatServer chat;
    RoomApi rooms;

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        JSONArray list = seed.getJSONArray("users");
        for (int i = 0; i < list.size(); i++) {
            JSONObject user = list.getJSONObject(i);
            users.put(user.getIntValue("uid"), user);
            nextUid = Math.max(nextUid, user.getIntValue("uid") + 1);
        }
    }

    public JSONObject user(int uid) {
        JSONObject user = users.get(uid);
        if (user == null) {
            throw new ApiServer.ApiError(404, "用户不存在");
        }
        return user;
    }

    public JSONObject userByPhone(String country, String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone")) && country.equals(user.getString("country"))) {
                return user;
            }
        }
        return null;
    }

    public JSONObject userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public JSONObject userByCometToken(String uid, String cometToken) {
        Integer owner = cometToken == null ? null : cometTokens.get(cometToken);
        return owner != null && String.valueOf(owner).equals(uid) ? users.get(owner) : null;
    }

    /** A new account with the seed's defaults for a new user. */
    public JSONObject addUser(String country, String phone, String password) {
        JSONObject user = new JSONObject(true);
        user.putAll(seed.getJSONObject("newUser"));
        int uid = nextUid++;
        user.put("uid", uid);
        user.put("nickname", "用户" + uid);
        user.put("country", country);
        user.put("phone", phone);
        user.put("password", password);
        users.put(uid, user);
        return user;
    }

    /** Issues a fresh token and chat token; the ones issued before stop working. */
    public JSONObject login(JSONObject user) {
        int uid = user.getIntValue("uid");
        tokens.values().removeIf(v -> v == uid);
        cometTokens.values().removeIf(v -> v == uid);
        String token = UUID.randomUUID().toString().replace("-", "");
        String cometToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        cometTokens.put(cometToken, uid);
        JSONObject reply = publicUser(user);
        reply.put("phone", user.getString("phone"));
        reply.put("token", token);
        reply.put("cometToken", cometToken);
        return reply;
    }

    public void logout(JSONObject user) {
        int uid = user.getIntValue("uid");
        tokens.values().removeIf(v -> v == uid);
    }

    /** The user as the app sees it, without the secrets. */
    public JSONObject publicUser(JSONObject user) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(user);
        for (String key : SECRET) {
            copy.remove(key);
        }
        // the counts as the follows stand now
        copy.put("follows", followList(copy.getIntValue("uid")).size());
        copy.put("fans", fansOf(copy.getIntValue("uid")).size());
        return copy;
    }

    /**
     * The uids this user follows, oldest first: the live list in seed "follows" (uid → uids), the
     * one follow storage every route reads and changes.
     */
    public JSONArray followList(int uid) {
        JSONObject all = seed.getJSONObject("follows");
        JSONArray list = all.getJSONArray(String.valueOf(uid));
        if (list == null) {
            list = new JSONArray();
            all.put(String.valueOf(uid), list);
        }
        return list;
    }

    public boolean isFollowing(int uid, int dstuid) {
        return followList(uid).contains(dstuid);
    }

    /** The uids that follow this user, highest uid first. */
    public List<Integer> fansOf(int uid) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : seed.getJSONObject("follows").entrySet()) {
            if (((JSONArray) e.getValue()).contains(uid)) {
                list.add(Integer.valueOf(e.getKey()));
            }
        }
        list.sort(Collections.reverseOrder());
        return list;
    }

    /** A six-digit code for this purpose and number, as the SMS would carry it. */
    public String issueCode(String type, String country, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + country + ":" + phone, code);
        System.out.println("[stand-in] code for " + type + " to " + country + " " + phone + ": " + code);
        return code;
    }

    /** The code last sent for this purpose and number (what the user reads off the SMS). */
    public String sentCode(String type, String country, String phone) {
        return codes.get(type + ":" + country + ":" + phone);
    }

    /** Checks and uses up the code; a wrong or missing one is refused. */
    public void useCode(String type, String country, String phone, String code) {
        String key = type + ":" + country + ":" + phone;
        if (code == null || !code.equals(codes.get(key))) {
            throw new ApiServer.ApiError(1003, "验证码错误");
        }
        codes.remove(key);
    }
}
