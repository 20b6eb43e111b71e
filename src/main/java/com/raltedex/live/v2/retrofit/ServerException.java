/*
 * Checked exception whose message RxSubscribe.onError passes unchanged to _onError.
 */
package com.raltedex.live.v2.retrofit;

public class ServerException extends Exception {

    public ServerException(String msg) {
        super(msg);
    }

}
