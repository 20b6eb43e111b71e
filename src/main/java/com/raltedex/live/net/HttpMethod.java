/*
 * Enumerates the two request verbs, Get and Post, as typed values.
 */
package com.raltedex.live.net;

public enum HttpMethod {
    Get,
    Post
}
