/*
 * Mutable static settings shared app-wide: a base URL and list page size.
 */
package com.raltedex.live.v2.app;

public class Config {
    public static String BASE_URL = "";
    public static int pageSize = 30;

}
