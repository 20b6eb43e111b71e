/*
 * Standalone empty class with no fields; only its type distinguishes it.
 */
package com.raltedex.live.eventbus;

public class UpdateEvent
{
}
