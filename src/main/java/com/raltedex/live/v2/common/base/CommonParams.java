/*
 * Thin wrapper over an org.json JSONObject for building and reading parameters. BasePopWindow
 * sends it between screens as JSON text via toString. Builders and readers catch and print
 * exceptions, so bad input falls back to defaults instead of throwing.
 */
package com.raltedex.live.v2.common.base;

import org.json.JSONObject;

public class CommonParams {

    JSONObject mPams = null;

    public CommonParams() {

        try {

            mPams = new JSONObject();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CommonParams(String str) {

        try {

            // Malformed or null text leaves mPams null. The add methods then do nothing, and
            // toString and getObject throw.
            mPams = new JSONObject(str);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public JSONObject getJsonObj() {
        return mPams;
    }

    public void add(String key, String var) {
        try {

            if (mPams == null) {
                return;
            }

            // put replaces any earlier value under the same key. An exception from put, such as
            // one for a null key, is caught and printed.
            mPams.put(key, var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void add(String key, boolean var) {
        try {

            if (mPams == null) {
                return;
            }

            mPams.put(key, var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(String key, int var) {
        try {

            if (mPams == null) {
                return;
            }

            mPams.put(key, var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(String key, long var) {
        try {

            if (mPams == null) {
                return;
            }

            mPams.put(key, var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(String key, Object var) {
        try {

            if (mPams == null) {
                return;
            }

            mPams.put(key, var);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String toString() {
        return mPams.toString();
    }

    public String getString(String key) {
        try {
            // A missing key gives an empty string and other value types are turned into text. A
            // null mPams is caught and also yields an empty string.
            return mPams.optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getInt(String key) {
        try {
            // A missing or non-numeric value gives 0 from optInt, so the -1 below is returned only
            // when mPams is null. getLong works the same way.
            return mPams.optInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long getLong(String key) {
        try {
            return mPams.optLong(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    public boolean getBoolean(String key) {
        try {
            // A missing or non-boolean value gives false.
            return mPams.optBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Object getObject(String key) {
        // Returns null for a missing key. Unlike the getters, it has no catch.
        return mPams.opt(key);
    }

}
