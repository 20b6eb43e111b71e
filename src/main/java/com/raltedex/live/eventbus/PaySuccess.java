/*
 * Holds one private type field with no constructor, getter or setter.
 */
package com.raltedex.live.eventbus;

public class PaySuccess
{
    private int type;

}
