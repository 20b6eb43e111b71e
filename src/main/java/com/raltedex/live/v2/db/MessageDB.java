package com.raltedex.live.v2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltedex.live.v2.app.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store for chat messages in the private "banana.db". Once close() has run, every method
 * returns at once with nothing, 0 or an empty list.
 */
public class MessageDB {
    private SQLiteDatabase db;
    public MessageDB(Context context){
        // The chat_message table is not created here. Each save and read creates it first if it is
        // missing.
        db = context.openOrCreateDatabase("banana.db", Context.MODE_PRIVATE, null);
    }

    //清空聊天记录
    public void deleteData() {
        if (db == null) {
            return;
        }
        // Removes stored messages of every group.
        db.execSQL("delete from chat_message");
    }

    //清空聊天记录
    public void deleteDataByGroupId(int group_id) {
        if (db == null) {
            return;
        }
        // Removes only the messages whose groupid matches.
        db.execSQL("delete from chat_message where groupid=" + group_id);
    }

    /** 储存消息 */
    public void saveMsg(ChatMsgEntity entity) {
        if (db == null) {
            return;
        }
        // The schema is repeated in every method that creates the table, so all copies must be
        // changed together.
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        // _id autoincrements, so it follows insertion order. The reads sort on it to return the
        // newest message first.
        db.execSQL("insert into chat_message(groupid,uid,date,message,isread) values(?,?,?,?,?)", new Object[]{entity.groupid,
                entity.uid, entity.date, entity.message, entity.isread});
    }

    /**
     * Returns at most the 10 newest messages of a group, newest first. A caller wanting
     * chronological order must reverse the list.
     */
    public List<ChatMsgEntity> getMsg(int groupid) {
        ChatMsgEntity entity;
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        if (db == null) {
            return list;
        }
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        Cursor cursor = db.rawQuery("select * from chat_message where groupid=" + groupid + " order by _id desc limit 0,10", null);
        while (cursor.moveToNext()) {
            entity = new ChatMsgEntity();
            int group_id = cursor.getInt(cursor.getColumnIndex("groupid"));
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            int isread = cursor.getInt(cursor.getColumnIndex("isread"));

            entity.groupid = group_id;
            entity.uid = uid;
            entity.date = date;
            entity.message = message;
            entity.isread = isread;
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every message of the group, read or unread, newest first and with no limit.
     */
    public List<ChatMsgEntity> getMsgNotRead(int groupid) {
        ChatMsgEntity entity;
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        if (db == null) {
            return list;
        }
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        Cursor cursor = db.rawQuery("select * from chat_message where groupid=" + groupid + " order by _id desc", null);
        while (cursor.moveToNext()) {
            entity = new ChatMsgEntity();
            int group_id = cursor.getInt(cursor.getColumnIndex("groupid"));
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            int isread = cursor.getInt(cursor.getColumnIndex("isread"));

            entity.groupid = group_id;
            entity.uid = uid;
            entity.date = date;
            entity.message = message;
            entity.isread = isread;
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    public int getNotReadMsg() {
        if (db == null) {
            return 0;
        }
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        // count(*) always yields one row. Here it counts unread messages (isread = 0) across all
        // groups.
        Cursor cursor = db.rawQuery("select count(*) from chat_message where isread = 0", null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    public List<ChatMsgEntity> getNotReadList() {
        ChatMsgEntity entity;
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        if (db == null) {
            return list;
        }
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        // Unread messages from every group, newest first.
        Cursor cursor = db.rawQuery("select * from chat_message where isread = 0 order by _id desc",null);
        while (cursor.moveToNext()) {
            entity = new ChatMsgEntity();
            int group_id = cursor.getInt(cursor.getColumnIndex("groupid"));
            int uid = cursor.getInt(cursor.getColumnIndex("uid"));
            String date = cursor.getString(cursor.getColumnIndex("date"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            int isread = cursor.getInt(cursor.getColumnIndex("isread"));

            entity.groupid = group_id;
            entity.uid = uid;
            entity.date = date;
            entity.message = message;
            entity.isread = isread;
            list.add(entity);
        }
        cursor.close();
        return list;
    }

    public int getNotReadMsgByGroupId(int groupId) {
        if (db == null) {
            app.log("getNotReadMsgByGroupId db is:" + db);
            return 0;
        }
        db.execSQL("CREATE table IF NOT EXISTS chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, groupid "
                + "INTEGER, uid INTEGER, date TEXT, message TEXT, isread INTEGER)");
        // The same unread count, limited to one group.
        Cursor cursor = db.rawQuery("select count(*) from chat_message where groupid=" + groupId + " and isread = 0", null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Sets isread on every message of the group. 0 makes them unread again, since the unread
     * queries match isread = 0.
     */
    public void updateeadStatus( int groupid, int status) {
        if (db == null) {
            return;
        }

        db.execSQL("update chat_message set isread = " + status + " where groupid=" + groupid);
    }

    public void close() {
        if (null != db) {
            db.close();
            // db is set to null so that later calls hit the null checks instead of a closed
            // database.
            db = null;
        }
    }

    /**
     * This is an inner class, so it is created through an instance, as in messageDB.new
     * ChatMsgEntity().
     */
    public class ChatMsgEntity {

        public int groupid; // 群id

        public int uid; // uid
        public String date;// 日期
        public String message;// 消息体
        public int isread; // 是否已读

        /**
         * isShowTime is not a column, so it is always false on entities read back from the
         * database.
         */
        public boolean isShowTime = false;
    }

}
