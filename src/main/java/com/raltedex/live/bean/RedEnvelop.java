package com.raltedex.live.bean;

/**
 * Red envelope carried by LiveMsg.redEnvelop. No caller reads any of its members.
 */
public class RedEnvelop
{
}
