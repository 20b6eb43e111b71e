/*
 * Hosts ResetPasswordFragment in its container. The fragment is added only on a first creation,
 * since a re-created activity gets it back from saved state.
 */
package com.raltedex.live.auth;

import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;

public class ResetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, new ResetPasswordFragment())
                    .commit();
        }
    }
}
