/*
 * Keeps a static registry of MessageEvent handlers keyed by a command and sub-command pair. The
 * receive thread looks up a handler for each incoming frame and posts a copy of it.
 */
package com.raltedex.live.v2.common.tcp;

import com.raltedex.live.eventbus.MessageEvent;

import java.util.HashMap;
import java.util.Map;

public class MessageHandler {

    private final static Map<String, MessageEvent> functionMap = new HashMap<>();

    public static void registerMessage(int cmd, int subCmd, MessageEvent fun) {
        // The key is cmd * 10000 + subCmd as a decimal string, for example cmd 590 and subCmd 2
        // give "5900002". Registering the same pair again replaces the earlier handler.
        String cls = String.valueOf(cmd * 10000 + subCmd);
        functionMap.put(cls, fun);
    }

    public static void removeMessage(int cmd, int subCmd) {
        String cls = String.valueOf(cmd * 10000 + subCmd);
        functionMap.remove(cls);
    }

    public static void removeAll() {
        functionMap.clear();
    }

    /** A copy of the registered event, for one push: frames close together don't share one object. */
    public static MessageEvent getFunction(int cmd, int subCmd) {
        String cls = String.valueOf(cmd * 10000 + subCmd);
        // Returns null when nothing is registered for the pair.
        MessageEvent fun = functionMap.get(cls);
        return fun == null ? null : fun.clone();
    }
}
