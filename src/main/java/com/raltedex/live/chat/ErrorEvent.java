/*
 * Empty class with no fields, constructor body or methods.
 */
package com.raltedex.live.chat;

public class ErrorEvent {
}
