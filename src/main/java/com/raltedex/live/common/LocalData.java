/*
 * Keeps one process-wide store over a private SharedPreferences file and moves app state between
 * that file and memory. createInstance must run first: it binds the application context and calls
 * restore, which parses the JSON user kept under "TUSER" into app.me and loads the sound and
 * vibrate flags. save writes the user and the flags back the other way. The remaining methods each
 * read or write single keys in the same file: product metadata, the entry source, first-run and
 * first-login flags, and generic strings and booleans. Me's persisting setters reach this file
 * through getInstance, so they also depend on createInstance having run.
 */
package com.raltedex.live.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.app.app;

public class LocalData {
    private static final String TAG = "LocalData";

    public static final String FIRST_ENTER = "first_enter";
    public static final String FIRST_LOGIN = "first_login";
    public static final String KEY_AVATAR_URI = "avatar_uri";

    public static final String KEY_UID = "uid";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_COVER = "cover";
    public static final String KEY_SIGNATURE = "signature";
    public static final String KEY_ISUSE = "isuse";
    public static final String KEY_SEX = "sex";
    public static final String KEY_ANCHORLEVEL = "anchorLevel";
    public static final String KEY_ANCHORNEXT = "anchorNext";
    public static final String KEY_USERLEVEL = "userLevel";
    public static final String KEY_USERNEXT = "userNext";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_MONEY = "money";
    public static final String KEY_FANS = "fans";
    public static final String KEY_LIKES = "likes ";
    public static final String KEY_ISFAN = "isfan";
    public static final String KEY_CREDITTOTAL = "creditTotal";
    public static final String KEY_WEALTH = "wealth";
    public static final String KEY_CREDITTODAY = "creditCurrent";
    public static final String KEY_CREDIT = "credit";
    public static final String KEY_STATUS = "status";
    public static final String KEY_ACCOUNTNAME = "accountname";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_AUTHKEY = "authkey";
    public static final String KEY_IDENTITY = "identity";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_IMGURL = "imgurl";
    public static final String KEY_FMAILYID = "familyId";
    public static final String KEY_FOLLOWS = "follows";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_STATIC_PKGNAME = "static_pkg_name";
    private static final String KEY_STATIC_APILEVEL = "static_api_level";
    private static final String KEY_STATIC_VERCODE = "static_ver_code";
    private static final String KEY_STATIC_VERNAME = "static_ver_name";
    private static final String KEY_STATIC_CHANNEL = "static_channel";

    /**
     * An instance field rather than a static one; it is used only by getEntryInfo and
     * saveEntryData, which always run on the single instance.
     */
    private final String KEY_SOURCE = "source";

    public final static String KEY_AUTHENTICATIONPHONE = "";

    public final static String KEY_COMET_CID = "cometCid";
    public final static String KEY_COMET_TOKEN = "cometToken";
    public final static String KEY_CANPUSH = "canPush";

    public final static String KEY_WB_VERIFIED = "weiboVerified";
    public final static String KEY_WB_VERIFIED_REASON = "weiboVerifiedReason";

    /**
     * save user info in local
     */
    private static final String PREFS_NAME = "APigTvFile";


    /**
     * In-memory copies of the sound and vibrate settings. restore overwrites them from the file,
     * using true and false as defaults, and save writes them back, so a change here is lost unless
     * save is called.
     */
    public boolean sound = true;
    public boolean vibrate = false;


    // 单例模式
    private LocalData(Context context) {
        // Only createInstance calls this, always with the application context, so the stored
        // context lives as long as the process rather than one screen.
        mContext = context;
    }

    /**
     * Null until createInstance runs; getInstance returns it as is, so callers before that point
     * get null.
     */
    private static LocalData mInstance;
    private Context mContext = null;

    /**
     * The instance is built only on the first call, but every call re-runs restore, so calling it
     * again reloads app.me and the flags from the file.
     */
    public static void createInstance(Context context) {
        if (mInstance == null) {
            context = context.getApplicationContext();
            mInstance = new LocalData(context);
        }
        mInstance.restore();

    }

    public static LocalData getInstance() {
        return mInstance;
    }


    // 数据管理
    public void restore() {
        // Each method looks the preferences up by name; the platform caches the object per name,
        // so repeated lookups share one object.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // restoreMe leaves app.me untouched when no "TUSER" string is stored, so restore never
        // clears a user already in memory.
        restoreMe();

        sound = settings.getBoolean(KEY_SOUND, true);
        vibrate = settings.getBoolean(KEY_VIBRATE, false);
    }

    public void save() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // saveMe writes the user JSON through its own editor before the flags are put here; this
        // editor's commit then writes only sound and vibrate.
        saveMe();

        editor.putBoolean(KEY_SOUND, sound);
        editor.putBoolean(KEY_VIBRATE, vibrate);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Stores the user as JSON under "TUSER" and reparses it into app.me, so app.me becomes a new
     * object built from the stored string rather than the passed instance. apply updates the
     * in-memory preferences at once, so restoreMe already sees the new string while the disk write
     * finishes in the background.
     */
    public void saveUserInfo(TUser user) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("TUSER", JSON.toJSONString(user));
        editor.apply();
        restoreMe();
    }

    /**
     * 恢复个人资料
     */
    public void restoreMe() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // A missing key yields null, and TextUtils.isEmpty treats null and an empty string alike,
        // so both cases return early.
        String userJsonString = settings.getString("TUSER", null);
        if (TextUtils.isEmpty(userJsonString)) {
            return;
        }
        // Replaces app.me with a freshly parsed TUser each time, so any reference kept to the
        // previous object stops reflecting later restores.
        app.me = JSON.parseObject(userJsonString, TUser.class);

    }

    /**
     * 清空个人资料
     */
    public void clearMe() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in this file, not only the user: product metadata, the entry
        // source, the first-run flags and the sound and vibrate settings are erased too. The sound
        // and vibrate fields keep their in-memory values until the next restore.
        editor.clear().apply();
        app.me = null;
    }

    /**
     * 保存个人信息
     */
    public void saveMe() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("TUSER", JSON.toJSONString(app.me));
        editor.apply();
        editor.commit();
    }

    public String getUid() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // When no uid is stored under KEY_UID, the fixed default string is returned, so this
        // method never returns null.
        return settings.getString(KEY_UID, "-9999999");
    }

    public void saveMe(String key, String value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null or empty value is skipped, leaving any earlier value for the key in place, and
        // commit writes nothing new. Example: Me.setNickname("") changes Me.nickname, but the
        // stored nickname keeps its old value.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * @param key
     * @param value 存储整形数值
     */
    public void saveMe(String key, int value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored as an int, so it must be read back with getInt; reading the same key with
        // getString throws ClassCastException.
        editor.putInt(key, value);
        editor.commit();
    }

    public String getAvatarUri() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        // Returns null when no avatar URI has been saved.
        return settings.getString(KEY_AVATAR_URI, null);
    }

    public void setAvatarUri(String avatar_uri) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_AVATAR_URI, avatar_uri);
        editor.commit();
    }

    /**
     * 应用发布状态的一些描述
     */
    public final class Product {
        public String pkgName;

        public String apiLevel;

        public String verCode;

        public String verName;

        public String channel;
    }

    /**
     * Builds a fresh Product on each call from the five static keys, with an empty string for any
     * key never saved. Product is an inner class, so it is created here through this instance.
     */
    public Product getProductMeta() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        Product product = new Product();
        product.pkgName = settings.getString(KEY_STATIC_PKGNAME, "");
        product.apiLevel = settings.getString(KEY_STATIC_APILEVEL, "");
        product.verCode = settings.getString(KEY_STATIC_VERCODE, "");
        product.verName = settings.getString(KEY_STATIC_VERNAME, "");
        product.channel = settings.getString(KEY_STATIC_CHANNEL, "");
        return product;
    }

    /**
     * All five keys are written in one atomic commit. A null argument removes its key, after which
     * getProductMeta returns "" for it.
     */
    public void savaProductData(String pkgName, String apiLevel, String verCode, String verName, String channel) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(KEY_STATIC_PKGNAME, pkgName);
        editor.putString(KEY_STATIC_APILEVEL, apiLevel);
        editor.putString(KEY_STATIC_VERCODE, verCode);
        editor.putString(KEY_STATIC_VERNAME, verName);
        editor.putString(KEY_STATIC_CHANNEL, channel);
        editor.commit();
    }

    public final class Entry {
        public String source;
    }

    /**
     * Entry is rebuilt on each call; its source is "" until saveEntryData stores a value.
     */
    public Entry getEntryInfo() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        Entry entry = new Entry();
        entry.source = settings.getString(KEY_SOURCE, "");
        return entry;
    }

    public void saveEntryData(String source) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(KEY_SOURCE, source);
        editor.commit();
    }

    /**
     * Reading also clears the flag. The first call returns true, the default when nothing is
     * stored, and writes false, so every later call returns false until setIsFirst(true) or
     * clearMe resets it.
     */
    public boolean isFirst() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean ret = settings.getBoolean(FIRST_ENTER, true);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_ENTER, false);
        editor.commit();
        return ret;
    }

    /**
     * Unlike isFirst, this only reads, so the flag stays true until setFistLogin(false) is called.
     */
    public boolean isFirstLogin() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(FIRST_LOGIN, true);
    }
    public void setFistLogin(boolean login){
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_LOGIN, login);
        editor.commit();
    }

    public void setIsFirst(boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(FIRST_ENTER, value);
        editor.commit();
    }

    /**
     * A null value removes the key. getString returns "" for a missing key, so callers cannot tell
     * an absent value from an empty stored one.
     */
    public void putString(String key ,String value){
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.commit();
    }
    public String getString(String key){
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException.
     */
    public void putBoolean(String compelete, Boolean isComplete) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(compelete, isComplete);
        edit.commit();
    }
}
