/*
 * Marker event posted when the current user must recharge.
 */
package com.raltedex.live.v2.event;

public class NeedRecharge {
}
