package com.raltedex.live;

import android.app.Activity;

import com.raltedex.live.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the host's part only. Starts the stand-in servers, launches the
 * launcher activity under Robolectric, lets the app run as a user who only waits, then prints the
 * screen it reached and its visible texts. Not a test (surefire's default names leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Driver driver = new Driver();
        System.out.println("HTTP API stand-in: " + driver.servers.api.baseUrl());
        System.out.println("TCP chat stand-in: 127.0.0.1:" + driver.servers.chat.port());
        driver.launch(WelcomeActivity.class);
        // Sixty rounds of sleep(100) then advance(500) add up to 6000 of sleep and 30000 of
        // advance. follow() is asked after every round, so screens passed through on the way are
        // printed too, not only the last one.
        for (int i = 0; i < 60; i++) {
            Driver.sleep(100);
            driver.advance(500);
            Activity next = driver.follow();
            if (next != null) {
                System.out.println("opened " + next.getClass().getName());
            }
        }
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String text : driver.texts()) {
            System.out.println("  " + text);
        }
    }
}
