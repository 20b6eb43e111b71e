/*
 * Stand-in server routes and TCP relay for the fans' groups and the square (see ApiServer,
 * ChatServer). Seed "groups": each group with its owner, name, notice and members (type 0 owner,
 * 1 admin, 2 member; their own nickname in the group, gagged, pinned, unread count) and its chat
 * records; seed "square": the square's records and who is in it. A user may join the group of an
 * anchor they follow. The owner names and unnames admins; the owner, or an admin over a plain
 * member, gags and kicks (the kicked one hears 601/35). Chat goes over TCP 53 (group id, text):
 * from a member who is not gagged it is kept and sent to every member (53: group id, record); a
 * gagged one hears 10000. Group 0 is the square; a user of a high level stage ("levelStage" 1..5
 * on the user, 0 when none) entering it is pushed to everybody signed in (601/32, the user's
 * record). A route with nothing to answer sends no data.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.ApiServer.ApiError;

final class GroupApi {

    private static final int OWNER = 0;
    private static final int ADMIN = 1;
    private static final int MEMBER = 2;

    private GroupApi() {
    }

    static void register(ApiServer api) {
        Store store = api.store();
        api.route("1/group/getJoinGroup", call -> {
            JSONObject me = call.me();
            JSONArray follows = store.followList(me.getIntValue("uid"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject group : groups(store)) {
                if (follows.contains(group.getIntValue("owner")) && member(group, me) == null) {
                    JSONObject item = new JSONObject(true);
                    item.put("groupId", group.getIntValue("groupId"));
                    item.put("avatar", group.getString("avatar"));
                    item.put("memberCount", group.getJSONArray("members").size());
                    item.put("name", group.getString("name"));
                    list.add(item);
                }
            }
            int size = Math.max(1, call.getInt("pageSize", 10));
            int from = (Math.max(1, call.getInt("page", 1)) - 1) * size;
            return new JSONArray(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        });
        api.route("1/group/addGroup", call -> {
            JSONObject me = call.me();
            JSONObject group = group(store, call);
            if (member(group, me) != null) {
                throw new ApiError(3201, "你已在该群中");
            }
            if (!store.followList(me.getIntValue("uid")).contains(group.getIntValue("owner"))) {
                throw new ApiError(3202, "关注主播后才能加入该群");
            }
            JSONObject member = new JSONObject(true);
            member.put("uid", me.getIntValue("uid"));
            member.put("type", MEMBER);
            group.getJSONArray("members").add(member);
            return myGroups(store, me);
        });
        api.route("1/group/leaveGroup", call -> {
            JSONObject me = call.me();
            JSONObject group = group(store, call);
            JSONObject member = mine(group, me);
            if (member.getIntValue("type") == OWNER) {
                throw new ApiError(3203, "群主不能退出自己的群");
            }
            group.getJSONArray("members").remove(member);
            return myGroups(store, me);
        });
        api.route("1/group/getMyGroup", call -> myGroups(store, call.me()));
        api.route("1/group/getGroupMain", call -> {
            JSONObject group = group(store, call);
            mine(group, call.me());
            JSONObject reply = new JSONObject(true);
            reply.put("name", group.getString("name"));
            reply.put("notice", group.getString("notice"));
            reply.put("memberCount", group.getJSONArray("members").size());
            JSONArray users = new JSONArray();
            for (Object o : group.getJSONArray("members")) {
                JSONObject user = store.user(((JSONObject) o).getIntValue("uid"));
                JSONObject item = new JSONObject(true);
                item.put("uid", user.getIntValue("uid"));
                item.put("avatar", user.getString("avatar"));
                item.put("type", ((JSONObject) o).getIntValue("type"));
                item.put("anchorLevel", user.getIntValue("anchorLevel"));
                item.put("userLevel", user.getIntValue("userLevel"));
                users.add(item);
            }
            reply.put("userList", users);
            return reply;
        });
        api.route("1/group/entryGroup", call -> {
            JSONObject group = group(store, call);
            JSONObject member = mine(group, call.me());
            member.put("unread", 0);
            JSONObject reply = new JSONObject(true);
            reply.put("admin", member.getIntValue("type") != MEMBER);
            reply.put("chatRepeatTime", group.getIntValue("chatRepeatTime"));
            reply.put("disturb", member.getBooleanValue("disturb"));
            reply.put("memberCount", group.getJSONArray("members").size());
            reply.put("nickname", member.getString("nickname"));
            reply.put("top", member.getBooleanValue("top"));
            return reply;
        });
        api.route("1/group/readGroupMsg", call -> {
            mine(group(store, call), call.me()).put("unread", 0);
            return null; // no data
        });
        api.route("1/group/getUserStatus", call -> {
            JSONObject group = group(store, call);
            JSONObject mine = mine(group, call.me());
            JSONObject other = member(group, store.user(call.getInt("dstuid", 0)));
            if (other == null) {
                throw new ApiError(3204, "该用户不在群中");
            }
            JSONObject reply = new JSONObject(true);
            reply.put("dstuid", other.getIntValue("uid"));
            reply.put("admin", other.getIntValue("type") == ADMIN);
            reply.put("gag", other.getBooleanValue("gag"));
            // what I may do to them: 0 all, 1 gag and kick, 2 nothing
            reply.put("type", mine.getIntValue("type") == OWNER ? 0 : mayManage(mine, other) ? 1 : 2);
            return reply;
        });
        api.route("1/group/setAdmin", call -> {
            JSONObject group = group(store, call);
            if (mine(group, call.me()).getIntValue("type") != OWNER) {
                throw new ApiError(3205, "只有群主可以设置管理员");
            }
            JSONObject other = target(store, group, call);
            other.put("type", call.getInt("type", 0) == 1 ? ADMIN : MEMBER);
            return other.getIntValue("type") == ADMIN;
        });
        api.route("1/group/setGag", call -> {
            JSONObject group = group(store, call);
            JSONObject other = target(store, group, call);
            if (!mayManage(mine(group, call.me()), other)) {
                throw new ApiError(3206, "没有权限");
            }
            other.put("gag", call.getInt("type", 0) == 1);
            return other.getBooleanValue("gag");
        });
        api.route("1/group/kickMember", call -> {
            JSONObject group = group(store, call);
            JSONObject other = target(store, group, call);
            if (!mayManage(mine(group, call.me()), other)) {
                throw new ApiError(3206, "没有权限");
            }
            group.getJSONArray("members").remove(other);
            JSONObject push = new JSONObject(true);
            push.put("cometProtocol", 35);
            push.put("groupId", group.getIntValue("groupId"));
            store.chat.sendUser(other.getIntValue("uid"), 601, "0", push.toJSONString());
            return true;
        });
        api.route("1/group/getGroupMemberList", call -> {
            JSONObject group = group(store, call);
            mine(group, call.me());
            List<JSONObject> list = new ArrayList<>();
            for (Object o : group.getJSONArray("members")) {
                JSONObject member = (JSONObject) o;
                JSONObject user = store.user(member.getIntValue("uid"));
                JSONObject item = new JSONObject(true);
                item.put("uid", user.getIntValue("uid"));
                item.put("nickname", nickname(member, user));
                item.put("avatar", user.getString("avatar"));
                item.put("sex", user.getBooleanValue("sex"));
                item.put("type", member.getIntValue("type"));
                item.put("anchorLevel", user.getIntValue("anchorLevel"));
                item.put("userLevel", user.getIntValue("userLevel"));
                item.put("levelImage", "");
                list.add(item);
            }
            int size = Math.max(1, call.getInt("pageSize", 30));
            int from = (Math.max(1, call.getInt("page", 1)) - 1) * size;
            return new JSONArray(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
        });
        api.route("1/group/modifyGroupName", call -> {
            JSONObject group = group(store, call);
            if (mine(group, call.me()).getIntValue("type") == MEMBER) {
                throw new ApiError(3206, "没有权限");
            }
            group.put("name", text(call, "name", 14, "群名称"));
            return null; // no data
        });
        api.route("1/group/modifyNotice", call -> {
            JSONObject group = group(store, call);
            if (mine(group, call.me()).getIntValue("type") == MEMBER) {
                throw new ApiError(3206, "没有权限");
            }
            group.put("notice", text(call, "notice", 50, "群公告"));
            return null; // no data
        });
        api.route("1/group/modifyUserName", call -> {
            mine(group(store, call), call.me()).put("nickname", text(call, "name", 14, "群昵称"));
            return null; // no data
        });
        api.route("1/group/setUp", call -> {
            JSONObject member = mine(group(store, call), call.me());
            member.put("top", !member.getBooleanValue("top"));
            JSONObject reply = new JSONObject();
            reply.put("top", member.getBooleanValue("top"));
            return reply;
        });
        api.route("1/square/entry", call -> {
            JSONObject me = call.me();
            JSONObject square = store.seed.getJSONObject("square");
            JSONArray in = square.getJSONArray("in");
            if (!in.contains(me.getIntValue("uid"))) {
                in.add(me.getIntValue("uid"));
                int stage = me.getIntValue("levelStage");
                if (stage >= 1 && stage <= 5) { // a high-level user: their entry to everybody signed in (601/32)
                    JSONObject push = sender(me, me.getString("nickname"));
                    push.put("cometProtocol", 32);
                    store.chat.sendAll(601, "0", push.toJSONString());
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("chatRepeatTime", square.getIntValue("chatRepeatTime"));
            return reply;
        });
        api.route("1/square/quit", call -> {
            store.seed.getJSONObject("square").getJSONArray("in").remove((Object) call.me().getIntValue("uid"));
            return null; // no data
        });
        api.route("1/square/getChatRecord", call -> {
            JSONObject me = call.me();
            int room = call.getInt("roomId", 0);
            JSONArray records;
            if (room == 0) {
                records = store.seed.getJSONObject("square").getJSONArray("records");
            } else {
                JSONObject group = group(store, room);
                mine(group, me);
                records = group.getJSONArray("records");
            }
            // the page before the record with this id (the newest page for 0), oldest first
            int before = call.getInt("id", 0);
            List<Object> older = new ArrayList<>();
            for (Object o : records) {
                if (before == 0 || ((JSONObject) o).getIntValue("id") < before) {
                    older.add(o);
                }
            }
            int count = Math.max(1, call.getInt("count", 30));
            return new JSONArray(new ArrayList<>(older.subList(Math.max(0, older.size() - count), older.size())));
        });
    }

    /**
     * TCP 53 from this user: a line for group (or the square, "0"). Kept and sent to the members
     * (the square: those in it), sender included; a gagged member hears 10000 instead.
     */
    static void say(Store store, int uid, String room, String text) {
        synchronized (store) {
            JSONObject user = store.users.get(uid);
            JSONArray records;
            List<Integer> to = new ArrayList<>();
            String nickname = user.getString("nickname");
            if ("0".equals(room)) {
                JSONObject square = store.seed.getJSONObject("square");
                if (!square.getJSONArray("in").contains(uid)) {
                    return;
                }
                records = square.getJSONArray("records");
                square.getJSONArray("in").forEach(o -> to.add((Integer) o));
            } else {
                JSONObject group;
                try {
                    group = group(store, Integer.parseInt(room));
                } catch (RuntimeException e) {
                    return;
                }
                JSONObject member = member(group, user);
                if (member == null) {
                    return;
                }
                if (member.getBooleanValue("gag")) {
                    store.chat.sendUser(uid, 10000, "3116", "你已被禁言");
                    return;
                }
                nickname = nickname(member, user);
                records = group.getJSONArray("records");
                for (Object o : group.getJSONArray("members")) {
                    JSONObject other = (JSONObject) o;
                    to.add(other.getIntValue("uid"));
                    if (other != member) {
                        other.put("unread", other.getIntValue("unread") + 1);
                    }
                }
            }
            JSONObject record = sender(user, nickname);
            record.put("id", records.isEmpty() ? 1 : records.getJSONObject(records.size() - 1).getIntValue("id") + 1);
            record.put("msg", text);
            record.put("time", System.currentTimeMillis() / 1000);
            records.add(record);
            for (int member : to) {
                store.chat.sendUser(member, 53, room, record.toJSONString());
            }
        }
    }

    /** Who a chat record or a square entry push is from: the user under this nickname. */
    private static JSONObject sender(JSONObject user, String nickname) {
        JSONObject record = new JSONObject(true);
        record.put("uid", user.getIntValue("uid"));
        record.put("nickname", nickname);
        record.put("avatar", user.getString("avatar"));
        record.put("sex", user.getBooleanValue("sex"));
        record.put("level", user.getIntValue("userLevel"));
        record.put("anchorLevel", user.getIntValue("anchorLevel"));
        record.put("levelImage", "");
        record.put("levelStage", user.getIntValue("levelStage"));
        return record;
    }

    private static List<JSONObject> groups(Store store) {
        List<JSONObject> list = new ArrayList<>();
        store.seed.getJSONArray("groups").forEach(o -> list.add((JSONObject) o));
        return list;
    }

    private static JSONObject group(Store store, ApiServer.Call call) {
        return group(store, call.getInt("groupId", 0));
    }

    private static JSONObject group(Store store, int id) {
        for (JSONObject group : groups(store)) {
            if (group.getIntValue("groupId") == id) {
                return group;
            }
        }
        throw new ApiError(404, "群不存在");
    }

    private static JSONObject member(JSONObject group, JSONObject user) {
        for (Object o : group.getJSONArray("members")) {
            if (((JSONObject) o).getIntValue("uid") == user.getIntValue("uid")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The caller's membership; not a member is refused. */
    private static JSONObject mine(JSONObject group, JSONObject me) {
        JSONObject member = member(group, me);
        if (member == null) {
            throw new ApiError(3204, "你不在该群中");
        }
        return member;
    }

    private static JSONObject target(Store store, JSONObject group, ApiServer.Call call) {
        JSONObject other = member(group, store.user(call.getInt("dstuid", 0)));
        if (other == null) {
            throw new ApiError(3204, "该用户不在群中");
        }
        return other;
    }

    /** The owner manages everyone else; an admin manages the plain members. */
    private static boolean mayManage(JSONObject mine, JSONObject other) {
        return mine != other && (mine.getIntValue("type") == OWNER
                || mine.getIntValue("type") == ADMIN && other.getIntValue("type") == MEMBER);
    }

    private static String nickname(JSONObject member, JSONObject user) {
        String name = member.getString("nickname");
        return name == null || name.isEmpty() ? user.getString("nickname") : name;
    }

    /** A required text of at most max characters. */
    private static String text(ApiServer.Call call, String name, int max, String what) {
        String text = call.get(name, "").trim();
        if (text.isEmpty()) {
            throw new ApiError(400, what + "不能为空");
        }
        if (text.length() > max) {
            throw new ApiError(400, what + "最多" + max + "个字");
        }
        return text;
    }

    /** The user's groups, pinned first, as the group list shows them. */
    private static JSONArray myGroups(Store store, JSONObject me) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject group : groups(store)) {
            JSONObject member = member(group, me);
            if (member == null) {
                continue;
            }
            JSONArray records = group.getJSONArray("records");
            JSONObject last = records.isEmpty() ? null : records.getJSONObject(records.size() - 1);
            JSONObject item = new JSONObject(true);
            item.put("groupId", group.getIntValue("groupId"));
            item.put("name", group.getString("name"));
            item.put("avatar", group.getString("avatar"));
            item.put("messageCount", member.getIntValue("unread"));
            item.put("msg", last == null ? "" : last.getString("msg"));
            item.put("msgTime", last == null ? 0 : last.getIntValue("time"));
            item.put("sendUser", last == null ? "" : last.getString("nickname"));
            item.put("top", member.getBooleanValue("top"));
            JSONArray images = new JSONArray();
            for (Object o : group.getJSONArray("members")) {
                if (images.size() < 4) {
                    images.add(store.user(((JSONObject) o).getIntValue("uid")).getString("avatar"));
                }
            }
            item.put("images", images);
            list.add(item);
        }
        list.sort((a, b) -> Boolean.compare(b.getBooleanValue("top"), a.getBooleanValue("top")));
        return new JSONArray(new ArrayList<>(list));
    }
}
