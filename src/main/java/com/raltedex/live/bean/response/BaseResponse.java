/*
 * Only the two envelope fields are kept here and each subclass adds its payload field. A code that
 * is never set stays 0 and a message stays null.
 */
package com.raltedex.live.bean.response;

/**
 * The server envelope's code and message; each subclass declares its own data payload.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
