// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: a plain push
// stand-in. No push service is registered, so there is no registration id (empty string).
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Reports the app start to the push service; there is none, so nothing is sent. */
    public void onAppStart() {
    }

    public String getRegistrationId() {
        return "";
    }
}
