/*
 * Lets the user change their own nickname in the current group. onCreateView binds the field
 * through ButterKnife, and onActivityCreated fills it before it attaches the watcher. The watcher
 * keeps midfyName as the trimmed text and shows or hides the options menu against the starting
 * name. Choosing Save in onOptionsItemSelected sends midfyName to the server. On success the
 * shared app.sGroupInfo gets the new nickname before event 7002 is posted, then the keyboard is
 * hidden and the activity closes. onDestroyView releases the binding, after which modifyNickname
 * is null, so nothing may touch the field from then on.
 */
package com.raltedex.live.v2.activity.squar;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;


import org.greenrobot.eventbus.EventBus;

/**
 * Edits the user's own nickname in the current group (app.sGroupInfo) through
 * 1/group/modifyUserName. The field starts with the group nickname, or the account nickname when
 * none is set. Save is shown only while the trimmed text differs from it; on success event 7002
 * makes the settings screen redraw it.
 */
public class ModifyGroupUserNameFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.modifyNickname)
    EndClearEditText modifyNickname;

    /**
     * userName is the starting name that Save is compared against. midfyName is the trimmed
     * current text and is what gets sent. Both stay empty when neither nickname exists.
     */
    String userName = "";
    String midfyName = "";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            midfyName = modifyNickname.getText().toString().trim();
            // Runs on every keystroke. With userName "Tom", typing "Tom " trims to "Tom", which is
            // equal, so the menu is hidden; "Tomy" shows it.
            setHasOptionsMenu(!midfyName.equals(userName));

            String modifyStr = ModifyGroupNameFragment.getLimitSubstring(midfyName);
            // setText runs this watcher again with text within the limit.
            if (!TextUtils.isEmpty(modifyStr) && (!modifyStr.equals(midfyName))) {
                Toast.makeText(getActivity(), "字数已超过限制", Toast.LENGTH_SHORT).show();
                modifyNickname.setText(modifyStr);
                modifyNickname.setSelection(modifyStr.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我在本群的昵称");

        // The group nickname wins even when it is empty, because only null falls back to the
        // account nickname.
        String name = app.sGroupInfo.nickname != null ? app.sGroupInfo.nickname : app.me.nickname;
        if (name != null) {
            userName = name;
            midfyName = name;
            modifyNickname.setText(name);
            modifyNickname.setSelection(name.length());
        }
        // Added after the initial fill, so it does not show Save.
        modifyNickname.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is passed on; any other item counts as Save.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // A name that trims to empty sends nothing and keeps the screen open.
        if (TextUtils.isEmpty(midfyName)) {
            showToast(R.string.cswk);
            return true;
        }
        // Captured before the request, so the success handler stores exactly the text that was
        // sent, even if the field changes while the reply is pending.
        final String name = midfyName;
        ApiGroup.modifyName(app.sGroupInfo.groupId, name, new RxSubscribe<String>() {
            @Override
            protected void _onNext(String s) {
                // Updated before posting, so a subscriber that reads app.sGroupInfo on event 7002
                // already sees the new name.
                app.sGroupInfo.nickname = name;
                EventBus.getDefault().post(new EventMessenger(7002));
                KeyboardUtil.hideSoftInput(getActivity(), modifyNickname);
                getActivity().finish();
            }

            @Override
            protected void _onError(String error) {
                // On failure the screen stays open with the typed text, so the user can try again.
                showToast(error);
            }
        });
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_modify_nickname, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }
}
