/*
 * Plain result holder: a public success flag and an IP string.
 */
package com.raltedex.live.eventbus;

/**
 * 服务器ping命令执行结果
 */
public class PingResult
{
    public boolean isOk;
    public String ip;
}
