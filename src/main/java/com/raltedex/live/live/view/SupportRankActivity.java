package com.raltedex.live.live.view;

import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.rank.RankByIdFragment;

public class SupportRankActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // fragment is added only on a fresh create; a restored one is kept as is.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new RankByIdFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Picks the slide-up in and slide-down out pair for the pending transition of this close.
        overridePendingTransition(R.anim.fragment_silde_up_in, R.anim.fragment_silde_down_out);
    }
}
