/*
 * Both methods return null for null input. decode reverses encode for any string that encode
 * produced, emoji included.
 */
package com.raltedex.live.chat;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 聊天文字在 TCP 协议两端的编码：UTF-8 字节的 Base64（NO_WRAP）。编码后只含 ASCII，
 * 表情等任意字符都能原样还原，writeUTF 的长度也与字节数一致。
 */
public class EncryptTokenUtils {

    /**
     * The charset is looked up once and reused. Every Java platform is required to support UTF-8,
     * so this lookup does not fail.
     */
    private static final Charset UTF_8 = Charset.forName("utf-8");

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /** 不是 Base64 的文字原样返回 */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
