/*
 * Plays a second account against the servers the Driver holds. The constructor logs the user in
 * through the store, and every later call reuses that session's uid, token and cometToken. post
 * and reply send form-encoded POSTs to the API server; post also fails the test on any envelope
 * code but 200. online opens a socket to the chat server, sends the log-in frame and waits until
 * the server counts the uid online. goLive calls online first when no socket exists, then sends
 * the room-entry frame. close releases the socket and does nothing if online never ran.
 */
package com.raltedex.live.chat;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Another user of the service, not on this device: logs in and calls the stand-in servers as their
 * own app would (form POSTs; the chat server's framing to go live in their own room).
 */
final class OtherUser {

    private final Driver driver;
    private final JSONObject session;
    /**
     * Null until online runs; goLive and close test it to know whether a chat connection exists.
     */
    private Socket chat;
    /**
     * Set together with chat in online, so frame must not run before online.
     */
    private DataOutputStream out;

    OtherUser(Driver driver, int uid) {
        this.driver = driver;
        // The session JSON returned here is the only source of the uid, token and cometToken read
        // below.
        this.session = driver.servers.store.login(driver.servers.store.user(uid));
    }

    /** The reply's data; a reply with another code than 200 fails the test. */
    Object post(String path, String... fields) throws IOException {
        JSONObject reply = reply(path, fields);
        if (reply.getIntValue("code") != 200) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.get("data");
    }

    /** The whole reply envelope {code, message, data}. */
    JSONObject reply(String path, String... fields) throws IOException {
        // The token always comes first, then the fields in name/value pairs. For example,
        // reply("/x", "a", "b c") sends token=…&a=b+c. Only the values are URL-encoded, and an odd
        // field count indexes past the array.
        StringBuilder body = new StringBuilder("token=" + session.getString("token"));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(driver.servers.api.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        // Closing the stream ends the request body before the response is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so only replies with a
        // readable body reach the JSON parse.
        return JSONObject.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Signs in to the chat server, as their app does on start. */
    void online() throws IOException {
        String uid = session.getString("uid");
        chat = new Socket("127.0.0.1", driver.servers.chat.port());
        out = new DataOutputStream(chat.getOutputStream());
        frame(0, "encode", uid, session.getString("cometToken"));
        // Writing the frame does not mean the server has handled it. Waiting on chat.online keeps
        // later steps from racing the log-in.
        driver.waitFor("the chat log-in of " + uid, () -> driver.servers.chat.online(Integer.parseInt(uid)));
    }

    /** Enters their own room on the chat server, as the app does on going live. */
    void goLive() throws IOException {
        if (chat == null) {
            online();
        }
        String uid = session.getString("uid");
        // The uid goes in twice here, followed by the API token rather than the cometToken used at
        // log-in.
        frame(50, "encode", uid, uid, session.getString("token"));
    }

    void close() throws IOException {
        if (chat != null) {
            chat.close();
        }
    }

    private void frame(int cmd, String... fields) throws IOException {
        Driver.frame(out, cmd, fields);
    }
}
