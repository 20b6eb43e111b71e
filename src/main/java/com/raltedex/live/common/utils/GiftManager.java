/*
 * Holds no state of its own; every call returns whatever GiftAnimationHelper.getInstance returns,
 * so either entry point can be used.
 */
package com.raltedex.live.common.utils;

import com.raltedex.live.v2.live.gift.animation.GiftAnimationHelper;

/**
 * 礼物列表与礼物表（按 id）由 GiftAnimationHelper 保存；这里只是它的访问入口，两边用的是同一个
 * 实例，所以 MainActivity 设置的礼物列表在各处都能取到。
 */
public class GiftManager {

    public static GiftAnimationHelper getIntance() {
        return GiftAnimationHelper.getInstance();
    }
}
