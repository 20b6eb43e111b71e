/*
 * Holds two PaymentItem records, one for the artist and one for the user, with a getter and setter
 * for each and no other logic.
 */
package com.raltedex.live.live;

public class Payment {
    private PaymentItem artist;

    public PaymentItem getArtist() {
        return artist;
    }

    public void setArtist(PaymentItem artist) {
        this.artist = artist;
    }

    public PaymentItem getUser() {
        return user;
    }

    public void setUser(PaymentItem user) {
        this.user = user;
    }

    private PaymentItem user;
}
