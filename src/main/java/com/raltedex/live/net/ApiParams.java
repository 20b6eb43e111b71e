/*
 * String keys such as uid, token and reqtime kept in one place so every user shares one spelling.
 * Editing a value changes the key itself, while renaming a constant does not.
 */
package com.raltedex.live.net;

public class ApiParams {
    public static final String REQ_SOURCE = "source";
    public static final String REQ_ACTION = "action";

    public static final String REQ_UID = "uid";
    public static final String REQ_ACCOUNTNAME = "accountname";
    public static final String REQ_CHANEL = "channel";
    public static final String REQ_TOKEN = "token";
    public static final String REQ_TIME = "reqtime";

    public static final String REQ_NCODE = "ncode";
    public static final String REQ_CID = "cid";
    public static final String REQ_IMEI = "imei";

    public static final String REQ_OS = "os";

    public static final String REQ_PASSWORD = "password";
}
