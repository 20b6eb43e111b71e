package com.raltedex.live.bean;

/**
 * Element type of PhoneLiveListResponse's data list. No caller reads any of its members.
 */
public class PhoneLiveAnchor
{
}
