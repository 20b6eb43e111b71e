package com.raltedex.live.bean;

/**
 * Data payload of PhoneLiveInfoResponse. No caller reads any of its members.
 */
public class PhoneLiveImage
{
}
