/*
 * Stand-in for the app's TCP chat/push server, which can't be had: a small working replacement on
 * this machine's loopback speaking the app's framing (v2/common/tcp): big-endian u16 length (cmd
 * plus body), i32 cmd, then writeUTF strings. It checks the chat token issued at log-in, keeps
 * who is in which room, relays room chat and events to the room's members and carries the
 * pushes (590 room, 570 person, 600 world, 601 square) that the HTTP stand-in asks for.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServer {

    private static final String APP_KEY = "encode";

    /** One client connection. */
    class Conn implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        volatile int uid;
        volatile String room = "";

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int cmd, Object... fields) {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(body);
                for (Object field : fields) {
                    if (field instanceof Byte) {
                        data.writeByte((Byte) field);
                    } else {
                        data.writeUTF(String.valueOf(field));
                    }
                }
                out.writeShort(4 + body.size());
                out.writeInt(cmd);
                body.writeTo(out);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = in.readUnsignedShort();
                    int cmd = in.readInt();
                    byte[] body = new byte[Math.max(0, len - 4)];
                    in.readFully(body);
                    handle(this, cmd, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (IOException e) {
                leave(this);
                close();
            }
        }
    }

    private final Store store;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    public ChatServer(Store store) {
        this.store = store;
        store.chat = this;
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Conn conn = new Conn(server.accept());
                    conns.add(conn);
                    Thread reader = new Thread(conn, "chat-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Conn conn : conns) {
            conn.close();
        }
    }

    private void handle(Conn conn, int cmd, DataInputStream body) throws IOException {
        if (cmd != 0 && conn.uid == 0) {
            return;
        }
        switch (cmd) {
            case 0: { // auth: key, client id, chat token
                body.readUTF();
                String uid = body.readUTF();
                String cometToken = body.readUTF();
                JSONObject user;
                synchronized (store) {
                    user = store.userByCometToken(uid, cometToken);
                }
                if (user == null) {
                    conn.send(1);
                    conn.close();
                    return;
                }
                for (Conn other : conns) {
                    if (other != conn && other.uid == user.getIntValue("uid")) {
                        other.send(40);
                        leave(other);
                        other.close();
                    }
                }
                conn.uid = user.getIntValue("uid");
                conn.send(0);
                break;
            }
            case 51: // ping
                conn.send(51);
                break;
            case 50: { // in room: key, room owner, client id, token
                body.readUTF();
                String owner = body.readUTF();
                leave(conn);
                conn.room = owner;
                pushRoom(owner, userEvent(conn.uid, 1, owner));
                break;
            }
            case 57: { // out room: key, room owner, client id
                body.readUTF();
                if (body.readUTF().equals(conn.room)) {
                    leave(conn);
                }
                break;
            }
            case 52: { // chat: key, room owner, client id, user JSON, text
                body.readUTF();
                String owner = body.readUTF();
                String uid = body.readUTF();
                String user = body.readUTF();
                String text = body.readUTF();
                boolean silenced;
                synchronized (store) {
                    silenced = store.rooms.isSilenced(Integer.parseInt(owner), conn.uid);
                }
                if (silenced) { // gagged in this room: not relayed, the sender is told
                    conn.send(RoomApi.GAGGED);
                    break;
                }
                for (Conn member : members(owner)) {
                    member.send(52, APP_KEY, "0", uid, user, text);
                }
                break;
            }
            case 59: { // room event (share 12, like 13): key, room owner, user JSON; the sender showed it already
                body.readUTF();
                String owner = body.readUTF();
                String event = body.readUTF();
                for (Conn member : members(owner)) {
                    if (member != conn) {
                        member.send(590, APP_KEY, owner, event);
                    }
                }
                break;
            }
            case 53: // group chat: group id (0 the square), text; GroupApi keeps it and sends it on
                GroupApi.say(store, conn.uid, body.readUTF(), body.readUTF());
                break;
            case 60: { // room status: key, room owner, client id
                body.readUTF();
                String owner = body.readUTF();
                String uid = body.readUTF();
                conn.send(60, APP_KEY, owner, uid, (byte) (owner.equals(conn.room) ? 1 : 0), conn.room);
                break;
            }
            default:
                break;
        }
    }

    private final java.util.concurrent.atomic.AtomicLong signTime = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis() * 1000);

    /**
     * A member entering (1) or leaving (7) the room of this anchor, with the room's count of
     * viewers and of those who paid, stamped in order (signTime); the anchor leaving carries the
     * live's stats (the viewers' finish screen).
     */
    private JSONObject userEvent(int uid, int protocol, String owner) {
        List<Conn> members = members(owner);
        JSONObject event = new JSONObject(true);
        synchronized (store) {
            JSONObject live = HomeApi.live(store, Integer.parseInt(owner));
            int viewers = 0;
            int paid = 0;
            for (Conn member : members) {
                viewers += owner.equals(String.valueOf(member.uid)) ? 0 : 1;
                paid += live != null && store.rooms.hasPaid(live, member.uid) ? 1 : 0;
            }
            if (live != null && owner.equals(String.valueOf(uid)) && protocol == 7) {
                event.putAll(store.rooms.stats(live));
            }
            JSONObject user = store.users.get(uid);
            event.put("uid", uid);
            event.put("nickname", user.getString("nickname"));
            event.put("avatar", user.getString("avatar"));
            event.put("level", user.getIntValue("userLevel"));
            event.put("sex", user.getBooleanValue("sex"));
            event.put("total", viewers);
            event.put("paycount", paid);
            event.put("signTime", String.valueOf(signTime.incrementAndGet()));
        }
        event.put("cometProtocol", protocol);
        return event;
    }

    private void leave(Conn conn) {
        String room = conn.room;
        if (!room.isEmpty()) {
            conn.room = "";
            pushRoom(room, userEvent(conn.uid, 7, room));
        }
    }

    /** The connections in the room of this anchor. */
    public List<Conn> members(String owner) {
        List<Conn> list = new ArrayList<>();
        for (Conn conn : conns) {
            if (owner.equals(conn.room)) {
                list.add(conn);
            }
        }
        return list;
    }

    /** Whether the user is in the room of this anchor. */
    public boolean inRoom(int uid, String owner) {
        return members(owner).stream().anyMatch(conn -> conn.uid == uid);
    }

    /** Whether the user is connected and signed in. */
    public boolean online(int uid) {
        for (Conn conn : conns) {
            if (conn.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** 590: an event to everybody in the room. */
    public void pushRoom(String owner, JSONObject event) {
        for (Conn member : members(owner)) {
            member.send(590, APP_KEY, owner, event.toJSONString());
        }
    }

    /** 570: an event to one user. */
    public void pushUser(int uid, JSONObject event) {
        for (Conn conn : conns) {
            if (conn.uid == uid) {
                conn.send(570, APP_KEY, event.toJSONString());
            }
        }
    }

    /** A frame to everybody signed in (601/32, a high-level user entering the square). */
    public void sendAll(int cmd, Object... fields) {
        for (Conn conn : conns) {
            if (conn.uid != 0) {
                conn.send(cmd, fields);
            }
        }
    }

    /** A frame to one user: no body (e.g. 40, another log-in), or these strings. */
    public void sendUser(int uid, int cmd, Object... fields) {
        for (Conn conn : conns) {
            if (conn.uid == uid) {
                conn.send(cmd, fields);
            }
        }
    }
}
