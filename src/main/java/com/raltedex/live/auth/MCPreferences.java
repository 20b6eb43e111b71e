/*
 * Stores small settings in private SharedPreferences files. A country name and a country code
 * share the "country" file under separate keys, and a version code sits alone in the "version"
 * file. A single instance is created lazily by getInstance, and every method takes a Context
 * because none is held.
 */
package com.raltedex.live.auth;

import android.content.Context;
import android.content.SharedPreferences;

public class MCPreferences {

    // 偏好实例
    private static MCPreferences preferences;

    private final String TABLE_COUNTRY="country";

    private final String ITEM_COUNTRY="country";
    private final String ITEM_CCA="cca";

    private final String TABLE_VERSION="version";

    private final String ITEM_CODE="code";


    /**
     * 获取实例
     * */
    public static MCPreferences getInstance(){
        // The instance holds only constant key names, so it keeps no per-context state.
        if(preferences==null){
            preferences=new MCPreferences();
        }
        return preferences;
    }

    /**
     * 私有化构造
     * */
    private MCPreferences() {
    }

    /**
     * 设置国家信息
     * */
    public void setCountry(Context context, String country){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_COUNTRY,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(ITEM_COUNTRY,country);
        // commit writes to storage before returning, unlike apply, so this call blocks the calling
        // thread until the write ends.
        editor.commit();
    }

    public String getCountry(Context context){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_COUNTRY,Context.MODE_PRIVATE);
        // Returns null until setCountry has stored a value.
        return preferences.getString(ITEM_COUNTRY,null);
    }

    public void setMyCountry(Context context, String cca){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_COUNTRY,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(ITEM_CCA,cca);
        editor.commit();
    }

    public String getMyCountry(Context context){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_COUNTRY,Context.MODE_PRIVATE);
        // Reads the "cca" key of the same file that getCountry uses, and returns null when it is
        // unset.
        return preferences.getString(ITEM_CCA,null);
    }

    public int getVersionCode(Context context){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_VERSION,Context.MODE_PRIVATE);
        // Returns 0 when no version code has been saved yet.
        return preferences.getInt(ITEM_CODE,0);
    }

    public void setVersionCode(Context context,int code){
        SharedPreferences preferences=context.getSharedPreferences(TABLE_VERSION,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(ITEM_CODE,code);
        editor.commit();
    }
}
