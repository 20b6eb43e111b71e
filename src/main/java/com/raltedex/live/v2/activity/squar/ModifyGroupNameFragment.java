/*
 * Lets the user rename the current group, which is held in app.sGroupInfo. The original name goes
 * into the edit box, and a text watcher shows the Save menu only while the trimmed text differs
 * from it. The same watcher cuts input down to a weighted length of 14, where a character taking
 * three UTF-8 bytes counts 2 and anything else counts 1. Choosing a menu item sends the rename. On
 * success the cached name is updated, event 7000 is posted, the keyboard is hidden and the
 * activity finishes.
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
import com.raltedex.live.common.utils.CommonListener;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class ModifyGroupNameFragment extends BaseFragment implements CommonListener {

    Unbinder unbinder;
    @BindView(R.id.modifyNickname)
    EndClearEditText modifyNickname;

    /**
     * The name the screen opened with; Save stays hidden while the edited text equals it.
     */
    String groupName = "";
    /**
     * Trimmed current text; it is the value sent on save.
     */
    String midfyName="";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Because the text is trimmed, adding only leading or trailing spaces does not show
            // Save.
            midfyName = modifyNickname.getText().toString().trim();
            if (midfyName.equals(groupName)) {
                setHasOptionsMenu(false);
            } else {
                setHasOptionsMenu(true);
            }

            String modifyStr = getLimitSubstring(midfyName);
            // An empty result means empty input, and an equal result means the text is within the
            // limit. Only a truncated result is written back. That setText fires this watcher
            // again, and the second pass finds the text within the limit.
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
        setTitle("修改群聊名称");

        // With no cached name the box starts empty and groupName stays "", so any non-blank input
        // shows Save.
        if (app.sGroupInfo.groupName!=null) {
            this.groupName = app.sGroupInfo.groupName;
            modifyNickname.setText(groupName);
            modifyNickname.setSelection(groupName.length());
            midfyName = app.sGroupInfo.groupName;
        }
        modifyNickname.addTextChangedListener(textWatcher);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the save menu is inflated here, and the rename request is sent whatever item is
        // chosen.
        ApiGroup.modifyGroupName(app.sGroupInfo.groupId,midfyName, new RxSubscribe<String>() {
            @Override
            protected void _onNext(String s) {

                app.sGroupInfo.groupName = midfyName;
                EventBus.getDefault().post(new EventMessenger(7000));
                KeyboardUtil.hideSoftInput(getActivity(), modifyNickname);
                getActivity().finish();
            }

            @Override
            protected void _onError(String error) {
                showToast(error);
            }
        });

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 过滤字串使之不超过14个字符长度
     *
     * @param str
     * @return
     */
    static String getLimitSubstring(String str) {
        String temp_subString = "";
        int tempSubLength = 0;
        for (int i = 0, n = str.length(); i < n; i++) {
            temp_subString = str.substring(i, i + 1);
            try {
                // Three UTF-8 bytes covers most CJK characters, which weigh 2. Every other
                // character, including ones taking two or four bytes, weighs 1.
                if (temp_subString.getBytes("utf-8").length == 3) {
                    tempSubLength += 2; // 如果是中文，则将此次循环的字符串的截取长度加2，可用于接收
                } else {
                    tempSubLength += 1; // 如果是英文，则将此次循环的字符串的截取长度加1，可用于接收
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Returns the prefix that ends before the character crossing 14. Eight CJK characters
            // weigh 16, so the first seven, weighing 14, are kept. Fifteen ASCII letters keep
            // fourteen.
            if (tempSubLength > 14) {// 当截取长度tempSubLength大于14时，返回已经截取好的字符串
                return str.substring(0, i);
            }
        }
        return str;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout and edit box id as the nickname screen; the view is bound here
        // and unbound in onDestroyView.
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_modify_nickname, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        this.unbinder = null;
    }

    @Override
    public void commonTrigger(Object message, Object... args) {

    }
}
