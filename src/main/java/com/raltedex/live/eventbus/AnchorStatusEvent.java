package com.raltedex.live.eventbus;

/**
 * 主播状态改变监听
 */
public class AnchorStatusEvent extends MessageEvent
{
}
