/*
 * IOException that also carries a numeric error code, set once in the constructor and read through
 * getCode.
 */
package com.raltedex.live.converter;

import java.io.IOException;

public class ResponseException extends IOException
{

    private int code;

    public ResponseException(int code, String detailMessage)
    {
        super(detailMessage);
        setCode(code);
    }

    public int getCode()
    {
        return code;
    }

    private void setCode(int code)
    {
        this.code = code;
    }
}
