package com.raltedex.live.eventbus;

/**
 * 关注用户
 */

public class FollowBody
{
}
