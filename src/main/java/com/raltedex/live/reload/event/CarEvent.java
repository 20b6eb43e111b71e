/*
 * Declares an empty type with no fields or methods, so only its class carries meaning.
 */
package com.raltedex.live.reload.event;

public class CarEvent {
}
