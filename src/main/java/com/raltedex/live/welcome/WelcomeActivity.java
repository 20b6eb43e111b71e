/*
 * Full-screen counterpart of StartActivity. When the launch intent only brings an existing task to
 * the front, it finishes before reporting app start or adding WelcomeFragment.
 */
package com.raltedex.live.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.umeng.message.PushAgent;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 任务已在运行、只是被带回前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Reached only on a fresh launch, so the push agent is not told of a start for the
        // brought-to-front case.
        PushAgent.getInstance(this).onAppStart();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container, new WelcomeFragment()).commitAllowingStateLoss();
        }
    }
}
