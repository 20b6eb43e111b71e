/*
 * Callbacks a car row fires when tapped: buy, claim, claim below the required level, or activate.
 */
package com.raltedex.live.reload.adapter;

import com.raltedex.live.http.data.TCar;

public interface CarEventLisenter {
    public void onCarPay(TCar car);

    public void onCarReceive(TCar car);

    public void onCarReceiveNoBalance(TCar car);

    public void onCarActivation(TCar car);

}
