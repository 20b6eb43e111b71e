/*
 * A generic host activity. It instantiates a fragment by class name from the fragmentName extra
 * and adds it to the activity container, passing the whole extras bundle as the fragment's
 * arguments. When recreated with saved state, it reuses the fragment the framework restored
 * instead of making another. Activity results are forwarded to the hosted fragment.
 */
package com.raltedex.live.v2.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseActivity;

/***
 *  加载fragment 到  container里面去
 *
 */

public class EmptyActivity extends BaseActivity {

    private Fragment fragment = null;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore the fragment manager has already re-added the fragment, so building a
        // new one would stack a duplicate in the container.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.activity_container);
            if (fragment != null) {
                return;
            }
        }
        initActivity();
    }

    protected void initActivity() {

        // 这个对象需要把所有参数都传进来
        Bundle bd = getIntent().getExtras();
        // 此步传过来的参数是fragment的类名路径
        String fragmentName = bd.getString("fragmentName");
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // fragment is null on first creation, so this hide runs only when initActivity is
            // called again.
            if (fragment != null) {
                ft.hide(fragment);
                fragment = null;
            }

            // Reflection needs a public no-arg constructor. An unknown name or a non-Fragment
            // class is caught below and leaves the container empty.
            fragment = (Fragment) Class.forName(fragmentName).newInstance();
            if (fragment == null) {
                return;
            }
            // 把所有参数set到fragment里面去
            fragment.setArguments(bd);
            // 如果fragment已经被add过，再来add会出现java.lang.IllegalStateException
            if (!fragment.isAdded()) {
                ft.add(R.id.activity_container, fragment);
                ft.commit();
            } else {
                ft.show(fragment).commit(); //added
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on after the activity's own handling, so the fragment must check
        // requestCode itself.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
