package com.raltedex.live.bean;

/**
 * Data payload of WeiboVerifiedResponse. No caller reads any of its members.
 */
public class WeiboVerified
{
}
