/*
 * Gives fragments shortcuts to the host's support action bar by casting the host to
 * AppCompatActivity. Each title and up-button call needs a host that has a support action bar set.
 */
package com.raltedex.live.base;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class AppCompatFragment extends Fragment {
    public AppCompatActivity getSupportActivity() {
        return (AppCompatActivity) getActivity();
    }

    public void setTitle(CharSequence title) {
        getSupportActivity().getSupportActionBar().setTitle(title);
    }

    public void setTitle(int resId) {
        getSupportActivity().getSupportActionBar().setTitle(resId);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        getSupportActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
