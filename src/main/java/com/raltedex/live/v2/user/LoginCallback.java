/*
 * Callback contract through which a login attempt reports success with the user, an error message,
 * or a tip to show.
 */
package com.raltedex.live.v2.user;

import com.raltedex.live.http.data.TUser;

public interface LoginCallback {
    void onLoginSuccess(TUser user);
    void onLoginError(String error);
    void showTip(String tip);
}
