/*
 * Hosts CountFragment and forwards the picUrl, jumpUrl, jumpType and name extras from the
 * launching intent. The fragment is added only on first creation, so a recreated activity does not
 * get a second copy.
 */
package com.raltedex.live.welcome;

import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;

public class CountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_container, CountFragment.newInstance(getIntent().getStringExtra("picUrl"),
                            getIntent().getStringExtra("jumpUrl"), getIntent().getStringExtra("jumpType"),
                           getIntent().getStringExtra("name")))
                    .commitAllowingStateLoss();
        }

    }
}
