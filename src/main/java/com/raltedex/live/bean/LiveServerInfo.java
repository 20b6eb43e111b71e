/*
 * Mutable holder of a live server's page URL, key, host, domain and port.
 */
package com.raltedex.live.bean;

public class LiveServerInfo
{
    public String pageUrl;
    public String key;
    public String host;
    public String domain;
    public int port;
}
