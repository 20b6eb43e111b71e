/*
 * Stand-in server routes for the user centre and profile (see ApiServer): editing one's own
 * nickname, sex, signature, birthday and avatar (with the picture upload the app posts to the
 * address 1/token/qiniu hands out), the lists of follows and fans (the Store's follows, which
 * 1/user/follow in HomeApi changes), deleting a fan, another user's card as seen from a room,
 * reports and the blacklist. Its file server also serves the invite QR picture (a plain
 * placeholder) under the seed's chatServer "shareQR" key, which it makes the picture's address.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import standin.ApiServer.ApiError;

final class UserApi {

    static final int FANS_PAGE = 20;
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month on which the next sign begins. */
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** Uploaded pictures by key; blacklists (uid → the uids blacklisted); reports "reporter>uid". */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    private final Store store;
    private final HttpServer fileServer;

    private UserApi(Store store) {
        this.store = store;
        try {
            fileServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fileServer.createContext("/", this::serveFile);
        fileServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in file server");
            t.setDaemon(true);
            return t;
        }));
        fileServer.start();
    }

    static void register(ApiServer api) {
        Store store = api.store();
        UserApi users = new UserApi(store);
        JSONObject chat = store.seed.getJSONObject("chatServer");
        ByteArrayOutputStream qr = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY), "png", qr);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        users.files.put(chat.getString("shareQR"), qr.toByteArray());
        chat.put("shareQR", users.fileUrl("files/" + chat.getString("shareQR")));
        api.route("1/user/nickname", call -> {
            JSONObject me = call.me();
            String nickname = call.require("nickname").trim();
            for (JSONObject other : store.users.values()) {
                if (other != me && nickname.equals(other.getString("nickname"))) {
                    throw new ApiError(1101, "该昵称已被使用");
                }
            }
            me.put("nickname", nickname);
            return null;
        });
        api.route("1/user/sex", call -> {
            int sex = call.getInt("sex", -1);
            if (sex != 0 && sex != 1) {
                throw new ApiError(400, "参数错误");
            }
            call.me().put("sex", sex == 1);
            return null;
        });
        api.route("1/user/signature", call -> {
            call.me().put("signature", call.get("sign", ""));
            return null;
        });
        api.route("1/user/birthday", call -> {
            JSONObject me = call.me();
            LocalDate birthday;
            try {
                birthday = LocalDate.parse(call.require("birthday"));
            } catch (DateTimeParseException e) {
                throw new ApiError(400, "生日格式错误");
            }
            if (birthday.isAfter(LocalDate.now())) {
                throw new ApiError(400, "生日不能晚于今天");
            }
            int month = birthday.getMonthValue();
            me.put("birthday", birthday.toString());
            me.put("age", Period.between(birthday, LocalDate.now()).getYears());
            me.put("constellation", SIGNS[birthday.getDayOfMonth() >= SIGN_STARTS[month - 1] ? month : month - 1]);
            JSONObject reply = new JSONObject(true);
            reply.put("birthday", me.get("birthday"));
            reply.put("age", me.get("age"));
            reply.put("constellation", me.get("constellation"));
            return reply;
        });
        api.route("1/token/qiniu", call -> {
            call.me();
            JSONObject reply = new JSONObject();
            reply.put("url", users.fileUrl("upload"));
            return reply;
        });
        api.route("2/user/avatar", call -> {
            JSONObject me = call.me();
            String key = call.require("path");
            synchronized (users.files) {
                if (!users.files.containsKey(key)) {
                    throw new ApiError(1102, "图片不存在，请重新上传");
                }
            }
            me.put("avatar", users.fileUrl("files/" + key));
            return null;
        });
        api.route("1/user/follows", call -> {
            JSONObject me = call.me();
            List<Integer> follows = store.followList(store.user(call.getInt("dstuid", 0)).getIntValue("uid"))
                    .toJavaList(Integer.class);
            JSONArray list = new JSONArray();
            for (int i = follows.size() - 1; i >= 0; i--) {
                list.add(users.seenBy(me, store.user(follows.get(i))));
            }
            return list;
        });
        api.route("1/user/fans", call -> {
            JSONObject me = call.me();
            List<Integer> fans = store.fansOf(store.user(call.getInt("dstuid", 0)).getIntValue("uid"));
            int from = Math.max(0, call.getInt("page", 1) - 1) * FANS_PAGE;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(fans.size(), from + FANS_PAGE); i++) {
                list.add(users.seenBy(me, store.user(fans.get(i))));
            }
            JSONObject reply = new JSONObject();
            reply.put("list", list);
            return reply;
        });
        api.route("1/user/deleteFans", call -> {
            int me = call.me().getIntValue("uid");
            int fan = call.getInt("dstuid", 0);
            if (!store.isFollowing(fan, me)) {
                throw new ApiError(1104, "TA不是你的粉丝");
            }
            store.followList(fan).remove((Integer) me);
            return null;
        });
        api.route("1/room/{anchorUid}/user", call -> users.seenBy(call.me(), store.user(call.getInt("dstuid", 0))));
        api.route("1/live/report", call -> {
            int me = call.me().getIntValue("uid");
            int dstuid = store.user(call.getInt("dstuid", 0)).getIntValue("uid");
            if (dstuid == me) {
                throw new ApiError(1105, "不能举报自己");
            }
            users.reports.add(me + ">" + dstuid);
            return null;
        });
        api.route("1/user/blacklist", call -> {
            int me = call.me().getIntValue("uid");
            int dstuid = store.user(call.getInt("dstid", 0)).getIntValue("uid");
            if (dstuid == me) {
                throw new ApiError(1106, "不能拉黑自己");
            }
            Set<Integer> black = users.blacklists.computeIfAbsent(me, k -> new HashSet<>());
            if (call.getInt("blackStatus", 0) == 1) {
                black.add(dstuid);
            } else {
                black.remove(dstuid);
            }
            return null;
        });
    }

    /**
     * The user as the viewer sees them: followed by the viewer or not, blacklisted by them or not,
     * and live now or not (status, as the cards read it; the rooms are HomeApi's seed "lives").
     */
    private JSONObject seenBy(JSONObject viewer, JSONObject user) {
        int me = viewer.getIntValue("uid");
        int uid = user.getIntValue("uid");
        JSONObject copy = store.publicUser(user);
        JSONObject live = HomeApi.live(store, uid);
        copy.put("status", live != null && live.getBooleanValue("living"));
        copy.put("living", copy.get("status"));
        copy.put("isfan", store.isFollowing(me, uid));
        copy.put("isFollow", store.isFollowing(me, uid));
        copy.put("blackStatus", blacklists.getOrDefault(me, new HashSet<>()).contains(uid) ? 1 : 0);
        return copy;
    }

    private String fileUrl(String path) {
        return "http://127.0.0.1:" + fileServer.getAddress().getPort() + "/" + path;
    }

    /**
     * POST /upload: a multipart form whose "file" part is the picture; answers an HTML page with
     * the key the picture is kept under. GET /files/{key}: the picture.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "text/html; charset=utf-8";
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/upload")) {
            byte[] file = filePart(exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody().readAllBytes());
            if (file == null || file.length == 0) {
                body = "<html><body>no file</body></html>".getBytes(StandardCharsets.UTF_8);
            } else {
                String key = UUID.randomUUID().toString().replace("-", "");
                synchronized (files) {
                    files.put(key, file);
                }
                body = ("<html><body>{\"key\":\"" + key + "\"}</body></html>").getBytes(StandardCharsets.UTF_8);
            }
        } else {
            synchronized (files) {
                body = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
            }
            type = "application/octet-stream";
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The content of the form part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String mark = "--" + contentType.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(mark); start >= 0; ) {
            int next = text.indexOf(mark, start + mark.length());
            if (next < 0) {
                return null;
            }
            String part = text.substring(start + mark.length(), next);
            int blank = part.indexOf("\r\n\r\n");
            if (blank >= 0 && part.substring(0, blank).matches("(?is).*content-disposition:[^\\r\\n]*name=\"file\".*")) {
                return part.substring(blank + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next;
        }
        return null;
    }
}
