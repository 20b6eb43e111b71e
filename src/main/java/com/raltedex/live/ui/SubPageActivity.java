/*
 * Shows a single fragment whose class arrives in the CLASSFRAMENT extra. onCreate reads that
 * class, and changeFragment creates it with its no-argument constructor. It then hands the
 * fragment the intent's bundle extra as arguments and places it in the main container.
 */
package com.raltedex.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;

public class SubPageActivity extends BaseActivity {

    public static final String CLASSFRAMENT = "CLASSFRAMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subpage_main);
        Intent intent = this.getIntent();
        // With no class extra, the container stays empty.
        if (intent.getSerializableExtra(CLASSFRAMENT) != null) {
            Class<? extends Fragment> classFrag = (Class<? extends Fragment>) intent.getSerializableExtra(CLASSFRAMENT);
            changeFragment(classFrag);
        }
    }

    private void changeFragment(Class<? extends Fragment> classFrag) {
        try {
            // If the class cannot be instantiated, the exception is printed and no fragment is
            // shown.
            Fragment mTargetFragment = classFrag.newInstance();
            // The bundle extra may be absent, in which case the fragment receives null arguments.
            mTargetFragment.setArguments(this.getIntent().getBundleExtra("bundle"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main, mTargetFragment);
            // Lets the commit go through even after the activity state is saved, but the change
            // can be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
