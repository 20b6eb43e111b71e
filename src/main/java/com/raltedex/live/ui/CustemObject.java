/*
 * Wraps one string, and its toString result is the text a spinner row shows.
 */
package com.raltedex.live.ui;

public class CustemObject {
    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
