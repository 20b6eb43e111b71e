/*
 * Entry activity that reports app start to the push agent and adds WelcomeFragment on first
 * creation only, which avoids a duplicate after recreation.
 */
package com.raltedex.live.welcome;

import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.umeng.message.PushAgent;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this)
                .onAppStart();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, new WelcomeFragment())
                    .commitAllowingStateLoss();
        }
    }
}
