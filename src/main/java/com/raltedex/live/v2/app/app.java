/*
 * Static holder for process-wide state: the application context given to init, a logging shortcut
 * tagged "app.log", and shared references to the signed-in user, their wealth, a dialog helper and
 * group info. Nothing here synchronizes access, and every field but the group info starts null.
 */
package com.raltedex.live.v2.app;

import android.content.Context;

import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.data.TWealth;
import com.raltedex.live.v2.activity.squar.GroupInfo;
import com.raltedex.live.v2.common.base.CommonDialog;

public class app {

    static public Context getApplicationContext() {
        // Null until init has been called.
        return applicationContext;
    }

    static public Context applicationContext = null;

    static public void log(String msg) {
        NSLog.i("app.log", msg);
    }

    static public void init(Context appCtx) {
        applicationContext = appCtx;
    }

    static public Config config = null;
    /**
     * Read by WebViewFragment, which appends this user's uid to html page URLs only when it is
     * non-null.
     */
    static public TUser me = null;
    static public TWealth wealth = null;  //我本人的财产
    static public CommonDialog dlg = null;
    static public GroupInfo sGroupInfo = new GroupInfo();


}
