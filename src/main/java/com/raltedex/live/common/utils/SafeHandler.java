/*
 * A Handler that forwards messages to a host it holds only weakly, so pending messages don't keep
 * the host reachable; after the host is collected, messages are dropped.
 */
package com.raltedex.live.common.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private final WeakReference<IHandlerHost> mThis;

    public SafeHandler(IHandlerHost host) {
        this.mThis = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message message) {
        IHandlerHost host = mThis.get();
        if (host != null) {
            host.handleMessage(message);
        }
    }

    public interface IHandlerHost {
        void handleMessage(Message message);
    }
}
