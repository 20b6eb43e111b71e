/*
 * Shows a screen with one EditText and a counter of characters left. onCreateView binds the views,
 * then onActivityCreated fills in the stored signature before attaching the watcher. From then on
 * the watcher caps the length, keeps signatureString trimmed and toggles the Save menu. Save sends
 * signatureString; on success it stores the value in app.me before posting the event, then closes
 * the activity.
 */
package com.raltedex.live.portal.view;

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
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.portal.Utils.KeyboardUtil;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the signature, up to 50 characters, with a counter of characters left. Save is shown only
 * while the trimmed text differs from the stored signature. On success app.me is updated and
 * EventMessenger(2) tells EditPortalFragment to redraw it.
 */
public class ModifySignatureFragment extends BaseFragment {

    /**
     * The limit is counted in UTF-16 chars, so a character such as most emoji takes two.
     */
    private static final int MAX_LENGTH = 50;

    Unbinder unbinder;
    @BindView(R.id.modifySignature)
    EditText modifySignature;
    @BindView(R.id.signatureRemainder)
    TextView signatureRemainder;

    /**
     * Holds the value Save sends; after the first edit it is always the trimmed field text.
     */
    String signatureString = "";

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cutting to the limit calls setText, which runs this watcher again within the limit.
            if (s.length() > MAX_LENGTH) {
                modifySignature.setText(s.subSequence(0, MAX_LENGTH));
                showToast("个性签名最多只能输入" + MAX_LENGTH + "个字符！");
                modifySignature.setSelection(MAX_LENGTH);
                return;
            }
            // Trimming means spaces at the ends are neither counted nor treated as a change: 48
            // characters ending in 3 spaces leave 5.
            signatureString = modifySignature.getText().toString().trim();
            // A null stored signature compares as empty, so clearing the field over a null
            // signature hides Save.
            setHasOptionsMenu(!signatureString.equals(app.me.signature == null ? "" : app.me.signature));
            signatureRemainder.setText("" + (MAX_LENGTH - signatureString.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("编辑个性签名");
        modifySignature.setHint("编辑个性签名...");
        // With no stored signature the field starts blank and the counter at 50.
        if (!TextUtils.isEmpty(app.me.signature)) {
            signatureString = app.me.signature;
            modifySignature.setText(signatureString);
            modifySignature.setSelection(signatureString.length());
        }
        signatureRemainder.setText("" + (MAX_LENGTH - signatureString.length()));
        // Added after the initial fill, so loading the stored signature does not show Save.
        modifySignature.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes to the base class; any other item counts as Save.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Copied to a final local so the success handler stores exactly what was sent, even if
        // typing goes on meanwhile.
        final String signature = signatureString;
        RequestUtil.getInstance().getRetrofit().create(User.class).signature(signature)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        showToast("修改成功");
                        app.me.signature = signature;
                        EventBus.getDefault().post(new EventMessenger(2));
                        // The keyboard is hidden before finish, while the field still has its
                        // window token.
                        KeyboardUtil.hideSoftInput(getActivity(), modifySignature);
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the screen stays open with the text kept, so Save can be
                        // tried again.
                        onError(throwable);
                    }
                });
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs only while setHasOptionsMenu(true) holds, which the watcher sets when the text
        // differs.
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
        // From here on the bound views are null.
        unbinder.unbind();
        unbinder = null;
    }
}
