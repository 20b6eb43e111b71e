/*
 * Builds WelcomeActivity with Robolectric and checks that the fragment in R.id.activity_container
 * is a WelcomeFragment; since instanceof is false for null, an empty container fails as well.
 */
package com.raltedex.live;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.raltedex.live.welcome.WelcomeActivity;
import com.raltedex.live.welcome.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsWelcomeScreen() {
        // setup() drives the activity through create, start and resume before it is read.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
        assertTrue(shown instanceof WelcomeFragment);
    }
}
