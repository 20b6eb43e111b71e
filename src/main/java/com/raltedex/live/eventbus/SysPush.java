/*
 * Holder with a single public int type field and no methods.
 */
package com.raltedex.live.eventbus;

public class SysPush
{
    public int type;
}
