/*
 * Stand-in for the app's HTTP API server, which can't be had: a small working replacement on this
 * machine's loopback. Every call is a form POST to <base>/<path>; the reply is the envelope
 * {"code":200,"message":"…","data":…} that converter/FastJsonResponseBodyConverter unwraps, and
 * any other code is an error the app shows. The routes are registered by the *Api classes beside
 * this one; the state they work on is the Store.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** A failed call: the envelope carries this code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path parameters, form fields and query parameters, and the caller. */
    public static class Call {
        final Store store;
        final Map<String, String> params = new HashMap<>();
        final List<String> path = new ArrayList<>();

        Call(Store store) {
            this.store = store;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String require(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError(400, "缺少参数 " + name);
            }
            return v;
        }

        /** The n-th {…} segment of the route. */
        public String path(int n) {
            return path.get(n);
        }

        public int pathInt(int n) {
            try {
                return Integer.parseInt(path.get(n));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误");
            }
        }

        /** The logged-in user; a missing or unknown token is code 2050, which logs the app out. */
        public JSONObject me() {
            JSONObject user = store.userByToken(params.get("token"));
            if (user == null) {
                throw new ApiError(2050, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    public interface Handler {
        Object handle(Call call);
    }

    private static class Route {
        final Pattern pattern;
        final Handler handler;

        Route(String path, Handler handler) {
            this.pattern = Pattern.compile(path.replaceAll("\\{[^/]+}", "([^/]+)"));
            this.handler = handler;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public ApiServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        LetterApi.register(this);
        CallApi.register(this);
        VideoApi.register(this);
        HomeApi.register(this);
        RankApi.register(this);
        PayApi.register(this);
        UserApi.register(this);
        RoomApi.register(this);
        VodApi.register(this);
        GroupApi.register(this);
        LevelApi.register(this);
    }

    public Store store() {
        return store;
    }

    public void route(String path, Handler handler) {
        routes.add(new Route(path, handler));
    }

    /** Replaces the route of this path by one made from its handler (null if none), or adds it. */
    public void wrap(String path, java.util.function.UnaryOperator<Handler> wrapper) {
        Route old = routes.stream().filter(r -> r.pattern.pattern().equals(new Route(path, null).pattern.pattern()))
                .findFirst().orElse(null);
        routes.remove(old);
        routes.add(new Route(path, wrapper.apply(old == null ? null : old.handler)));
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The base URL the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Call call = new Call(store);
        parse(exchange.getRequestURI().getRawQuery(), call.params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.params);
        JSONObject reply = new JSONObject(true);
        try {
            Object data = dispatch(path, call);
            reply.put("code", 200);
            reply.put("message", "成功");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("code", 500);
            reply.put("message", "服务器错误");
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections: one the server drops while idle would fail the app's next call
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(String path, Call call) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    call.path.add(m.group(i));
                }
                synchronized (store) {
                    return route.handler.handle(call);
                }
            }
        }
        throw new ApiError(404, "接口不存在: " + path);
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
