package com.raltedex.live.base;

/**
 * 退出
 */
public class FinishEvent
{
}
