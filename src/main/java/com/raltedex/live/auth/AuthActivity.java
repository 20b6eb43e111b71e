/*
 * Hosts the login and sign-up fragments in one container and swaps between them. After a
 * successful login it stores the user's tokens and replaces the whole task with the connect
 * screen. The fragments call back into changeLogin, changeSignUp and loginSuccess.
 */
package com.raltedex.live.auth;

import android.content.Intent;
import android.os.Bundle;

import com.raltedex.live.R;
import com.raltedex.live.app.ConnectActivity;
import com.raltedex.live.base.BaseActivity;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.v2.app.LocalStorage;
import com.raltedex.live.v2.app.app;

public class AuthActivity extends BaseActivity {
    LoginFragment login;
    SignUpFragment signUp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = new LoginFragment();
        signUp = new SignUpFragment();


        // After re-creation the fragment manager restores the fragment that was shown, so adopting
        // it here avoids stacking a second copy in the container.
        Object current = getSupportFragmentManager().findFragmentById(R.id.activity_container);
        if (current instanceof LoginFragment) {
            login = (LoginFragment) current;
        } else if (current instanceof SignUpFragment) {
            signUp = (SignUpFragment) current;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, login)
                    .commit();
        }
    }

    public void changeLogin() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_container, login)
                .remove(signUp)
                .commit();
    }

    public void changeSignUp() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_container, signUp)
                .remove(login)
                .commit();
    }

    @Override
    public void onHomeAsUpClick() {
        // The up button steps back from sign-up to login instead of leaving the activity.
        if (signUp.isVisible()) {
            changeLogin();
        } else {
            super.onHomeAsUpClick();
        }
    }


    public void loginSuccess(TUser user){
        app.me = user;
        LocalStorage.setItem("token",user.getToken());
        LocalStorage.setItem("cometToken",user.getCometToken());
        Intent intent = new Intent(this,ConnectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back from the
        // connect screen cannot return here; finish() then ends this activity too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }



}
