/*
 * args carries no types, so an implementer must know the order of values the sender passes.
 */
package com.raltedex.live.common.utils;

/**
 * 通用回调：sender 是触发的对象（通常是视图本身），args 是它带出的数据。
 */
public interface CommonListener {
    void commonTrigger(Object sender, Object... args);
}
