/*
 * Plays a second user of the same backend who is not on this device. It logs in through the store
 * for a session, sends form POSTs with that session's token to the HTTP API, and speaks the chat
 * server's length-prefixed binary frames over a socket. online() must come before inRoom, outRoom,
 * say or likes, since it opens the socket and sets out. Its reader thread appends every incoming
 * frame to frames, which tests poll through pushes, chat and got. Writes go through a synchronized
 * method, so two threads cannot interleave frames.
 */
package com.raltedex.live.live;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.Driver;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user, not on this device: calls the stand-ins as their own app would (form POSTs, the
 * chat server's frames) and keeps every frame the chat server sends them.
 */
final class Peer {

    /** A frame received: its cmd and the strings of its body. */
    static final class Frame {
        final int cmd;
        final List<String> fields = new ArrayList<>();

        /**
         * Reads the body as consecutive readUTF strings, each prefixed by its two-byte length,
         * until no bytes remain. Once a field is not such a string, readUTF throws and only the
         * strings before it are kept.
         */
        Frame(int cmd, byte[] body) {
            this.cmd = cmd;
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            try {
                while (in.available() > 0) {
                    fields.add(in.readUTF());
                }
            } catch (IOException ignored) {
                // a byte field (cmd 60): the strings before it are kept
            }
        }
    }

    final int uid;
    /**
     * The reader thread appends while the test thread iterates; this list's iterators work on a
     * snapshot, so a loop over it never throws ConcurrentModificationException.
     */
    final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final Driver driver;
    /**
     * Holds the token used for HTTP calls and the cometToken used for the chat log-in.
     */
    private final JSONObject session;
    private DataOutputStream out;

    Peer(Driver driver, int uid) {
        this.driver = driver;
        this.uid = uid;
        this.session = driver.servers.store.login(driver.servers.store.user(uid));
    }

    /** The whole reply envelope {code, message, data}. */
    JSONObject call(String path, Object... fields) throws IOException {
        // Fields are name/value pairs after the token: call("1/live/set", "privacy", 2, "price",
        // 50) posts token=…&privacy=2&price=50. Values are URL-encoded and names are not; an odd
        // count throws at fields[i + 1].
        StringBuilder body = new StringBuilder("token=" + session.getString("token"));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(driver.servers.api.baseUrl() + path).openConnection();
        // setDoOutput makes the connection send the body as a POST.
        http.setDoOutput(true);
        try (OutputStream os = http.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so such a reply fails the
        // call before any code is read.
        return JSONObject.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The reply's data; another code than 200 fails the test. */
    Object post(String path, Object... fields) throws IOException {
        JSONObject reply = call(path, fields);
        if (reply.getIntValue("code") != 200) {
            throw new AssertionError(path + ": " + reply);
        }
        return reply.get("data");
    }

    /** Signs in to the chat server and keeps reading what it sends. */
    Peer online() throws IOException {
        // Each frame read is a two-byte unsigned length, then a four-byte cmd, then len - 4 body
        // bytes; a length of 10 means a 6-byte body. The loop ends when a read fails, as it does
        // once the socket closes.
        Socket socket = new Socket("127.0.0.1", driver.servers.chat.port());
        out = new DataOutputStream(socket.getOutputStream());
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = in.readUnsignedShort();
                    int cmd = in.readInt();
                    byte[] body = new byte[len - 4];
                    in.readFully(body);
                    frames.add(new Frame(cmd, body));
                }
            } catch (IOException ignored) {
                // closed
            }
        });
        // As a daemon, the reader never keeps the JVM alive after the tests end.
        reader.setDaemon(true);
        reader.start();
        // Log-in frame cmd 0 with the uid and cometToken; waiting until the server lists the uid
        // as online lets callers send room frames right away.
        frame(0, "encode", String.valueOf(uid), session.getString("cometToken"));
        driver.waitFor("the chat log-in of " + uid, () -> driver.servers.chat.online(uid));
        return this;
    }

    /** Into the room of this anchor (their own room when live), as the app does after entering. */
    void inRoom(int anchor) throws IOException {
        // Cmd 50 carries the anchor, this uid and an empty last field.
        frame(50, "encode", String.valueOf(anchor), String.valueOf(uid), "");
    }

    void outRoom(int anchor) throws IOException {
        frame(57, "encode", String.valueOf(anchor), String.valueOf(uid));
    }

    /** A chat line in the room, encoded as the app's EncryptTokenUtils does. */
    void say(int anchor, String text) throws IOException {
        // Cmd 52 fields are "encode", anchor, uid, the sender's nickname and level as JSON, and
        // the Base64 text; chat() reads received 52 frames by the same positions, uid at 2 and
        // text at 4.
        JSONObject user = driver.servers.store.publicUser(driver.servers.store.user(uid));
        JSONObject info = new JSONObject();
        info.put("nickname", user.getString("nickname"));
        info.put("level", user.getIntValue("userLevel"));
        frame(52, "encode", String.valueOf(anchor), String.valueOf(uid), info.toJSONString(),
                Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Hearts for the room (TCP 59, cometProtocol 13). */
    void likes(int anchor) throws IOException {
        JSONObject info = new JSONObject();
        info.put("uid", uid);
        info.put("nickname", driver.servers.store.user(uid).getString("nickname"));
        info.put("cometProtocol", 13);
        frame(59, "encode", String.valueOf(anchor), info.toJSONString());
    }

    /** The room pushes (590) received with this cometProtocol. */
    List<JSONObject> pushes(int protocol) {
        List<JSONObject> list = new ArrayList<>();
        for (Frame f : frames) {
            if (f.cmd == 590 && JSONObject.parseObject(f.fields.get(2)).getIntValue("cometProtocol") == protocol) {
                list.add(JSONObject.parseObject(f.fields.get(2)));
            }
        }
        return list;
    }

    /** The chat lines (52) received, decoded: "uid:text". */
    List<String> chat() {
        List<String> list = new ArrayList<>();
        for (Frame f : frames) {
            if (f.cmd == 52) {
                list.add(f.fields.get(2) + ":" + new String(Base64.getDecoder().decode(f.fields.get(4)), StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    /**
     * True once any frame of this cmd has arrived, whatever its body.
     */
    boolean got(int cmd) {
        return frames.stream().anyMatch(f -> f.cmd == cmd);
    }

    /**
     * Synchronized on the peer, so frames sent from several threads reach the socket whole and one
     * after another.
     */
    private synchronized void frame(int cmd, String... fields) throws IOException {
        Driver.frame(out, cmd, fields);
    }
}
