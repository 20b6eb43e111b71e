/*
 * Lets the user edit their nickname. The field starts with app.me.nickname, a text watcher cuts
 * input down to a length budget as it is typed, and the submit click sends the new name to the
 * server. On success the name is stored in app.me, EventMessenger(1) is posted so MeFragment
 * redraws the nickname, the keyboard is hidden and the activity finishes. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.raltedex.live.portal.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.utils.CommonListener;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class ModifyNicknameFragment extends BaseFragment implements CommonListener {

    private static final String TAG = "ModifyNicknameFragment";

    Unbinder unbinder;
    @BindView(R.id.modifyNickname)
    EndClearEditText modifyNickname;
    @BindView(R.id.top_bar_title)
    TextView topBarTitle;

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideActionBar();
        topBarTitle.setText("编辑昵称");
        // With an empty current nickname it returns before the watcher is attached. The field then
        // starts blank and typed input is not cut to the budget.
        if (TextUtils.isEmpty(app.me.nickname)) {
            showToast(R.string.cswk);
            return;
        }
        modifyNickname.setText(app.me.nickname);
        // Places the cursor after the prefilled name.
        modifyNickname.setSelection(app.me.nickname.length());
        modifyNickname.addTextChangedListener(textWatcher);
    }

    /**
     * Written by the watcher only. onClick reads the text again into a local variable of the same
     * name, and that local value is what gets submitted.
     */
    String midfyName = null;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole trimmed field rather than the changed span s, so the budget is
            // checked against the full name.
            midfyName = modifyNickname.getText().toString().trim();
            String limitSubstring = getLimitSubstring(midfyName);
            // The text is rewritten only when the cut differs. setText fires this watcher again,
            // but the shorter text fits and equals its own cut, so the cycle stops after one pass.
            if (!TextUtils.isEmpty(limitSubstring) && !limitSubstring.equals(midfyName)) {
                showToast("字数已超过限制");
                modifyNickname.setText(limitSubstring);
                modifyNickname.setSelection(limitSubstring.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.submit)
    public void onClick(View v) {
        // An unchanged name returns silently and sends no request.
        final String midfyName = modifyNickname.getText().toString().trim();
        if (midfyName.equals(app.me.nickname)) {
            return;
        }
        // Runs after the equality check, so an empty entry shows the same toast as
        // onActivityCreated does.
        if (TextUtils.isEmpty(midfyName)) {
            showToast(R.string.cswk);
            return;
        }
        RequestUtil.getInstance().getRetrofit().create(User.class).nickname(midfyName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        showToast("修改成功");
                        // The local name is stored only after the server accepts it; the returned
                        // string is not used.
                        app.me.nickname = midfyName;
                        // 1 is the value that MeFragment's EventMessenger handler treats as a
                        // nickname edit.
                        EventBus.getDefault().post(new EventMessenger(1));
                        KeyboardUtil.hideSoftInput(getActivity(), modifyNickname);
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    /**
     * Each UTF-16 unit whose UTF-8 encoding is 3 bytes counts 2, and any other unit counts 1. It
     * returns the prefix before the unit that pushes the total past 14. Eight such characters
     * reach 16 at index 7, giving the first 7; fifteen ASCII letters reach 15 at index 14, giving
     * the first 14.
     */
    private String getLimitSubstring(String str) {
        int strLen = str.length(), curLen = 0;

        for (int i = 0; i < strLen; i = i + 1) {
            String substring = str.substring(i, i + 1);
            try {
                if (substring.getBytes("utf-8").length == 3) {//占用3个字节的文字
                    curLen += 2;
                } else {
                    curLen += 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (curLen > 14) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    @Override
    public void commonTrigger(Object o, Object... objects) {
        NSLog.e(TAG,
                "====== ModifyNicknameFragment{} ... commonTrigger() ======");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                R.layout.fragment_modify_nickname,
                container,
                false
        );
        // Binding here fills modifyNickname and topBarTitle, which onActivityCreated uses right
        // afterwards.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners once the view is destroyed.
        unbinder.unbind();
        unbinder = null;
    }

    @OnClick(R.id.top_bar_back)
    public void onViewClicked() {
        // The top-bar back view behaves like the system back key and leaves without saving.
        getActivity().onBackPressed();
    }
}
