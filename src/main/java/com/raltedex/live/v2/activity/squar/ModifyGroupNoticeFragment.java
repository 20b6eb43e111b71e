/*
 * Lets the user edit the current group's notice, which is held in app.sGroupInfo, up to 50
 * characters. It shows how many characters remain. A text watcher cuts longer input, updates the
 * remainder, and shows Save only while the trimmed text differs from the cached notice. Saving
 * rejects empty text. Otherwise it sends the notice, and on success updates the cache, posts event
 * 7001, hides the keyboard and finishes the activity.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.retrofit.RxSubscribe;
import com.raltedex.live.v2.retrofit.apies.ApiGroup;

import org.greenrobot.eventbus.EventBus;

public class ModifyGroupNoticeFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.modifySignature)
    EditText modifySignature;
    @BindView(R.id.signatureRemainder)
    TextView signatureRemainder;

    /**
     * Text that will be saved: trimmed while typing, but untrimmed right after a cut to 50.
     */
    String noticeString = "";
    /**
     * Characters left out of 50; it stays 50 when the screen opens with no notice.
     */
    int remainderCount = 50;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            noticeString = modifySignature.getText().toString().trim();
            if (noticeString.equals(app.sGroupInfo.notice)) {
                setHasOptionsMenu(false);
            } else {
                setHasOptionsMenu(true);
            }

            // The check uses the untrimmed text, so surrounding spaces count toward the 50. The
            // setText call fires this watcher again with exactly 50 characters, so the cut happens
            // only once.
            if (s.length() > 50) {
                modifySignature.setText(s.subSequence(0, 50));
                showToast("群公告最多只能输入50个字符！");
                noticeString = modifySignature.getText().toString();
                modifySignature.setSelection(noticeString.length()); //在指定位置插入光标
            }

            if (noticeString != null) {
                // Uses the trimmed length, e.g. "  hello  " leaves 45 even though the box holds 9
                // characters.
                remainderCount = 50 - noticeString.length();
            }
            signatureRemainder.setText("" + remainderCount);
            // The cursor moves to the end after every change, including edits made in the middle
            // of the text.
            modifySignature.setSelection(modifySignature.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("修改群公告");
        modifySignature.setHint("编辑群公告...");
        // The notice may be null or empty here; in that case the box keeps its hint and the
        // counter shows 50.
        noticeString = app.sGroupInfo.notice;
        if (!TextUtils.isEmpty(noticeString)) {
            modifySignature.setText(noticeString);
            modifySignature.setSelection(noticeString.length());
            remainderCount = 50 - app.sGroupInfo.notice.length();
        }
        signatureRemainder.setText("" + remainderCount);
        modifySignature.addTextChangedListener(textWatcher);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Empty or whitespace-only text is never sent; a toast is shown instead.
        if (!TextUtils.isEmpty(noticeString)) {
            ApiGroup.modifyNotice(app.sGroupInfo.groupId,noticeString, new RxSubscribe<String>() {
                @Override
                protected void _onNext(String s) {

                    app.sGroupInfo.notice = noticeString;
                    EventBus.getDefault().post(new EventMessenger(7001));
                    KeyboardUtil.hideSoftInput(getActivity(), modifySignature);
                    getActivity().finish();
                }

                @Override
                protected void _onError(String error) {
                    showToast(error);
                }
            });
        } else {
            showToast(R.string.cant_send_empty_msg);
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_modify_signature, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        this.unbinder = null;
    }
}
