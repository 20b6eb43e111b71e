/*
 * Fragment screen for binding a mobile number: onCreateView inflates the layout and binds the
 * views through ButterKnife, onActivityCreated sets the title and placeholder images and hands the
 * phone field, code field, obtain button, tvSecond text and confirm button to MobimsgHelper, and
 * onDestroyView releases the bindings. The bound fields are only filled between onCreateView and
 * onDestroyView, so everything in onActivityCreated relies on onCreateView having run first.
 */
package com.raltedex.live.v2.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.v2.module.mobimsg.MobimsgHelper;

public class BindMobi extends BaseFragment {
    @BindView(R.id.btn_attest_next_default)
    ImageView btn_binding_confirm_default;
    @BindView(R.id.ic_number)
    ImageView icNumber;
    @BindView(R.id.mobilePhoneNumber)
    EndClearEditText mobilePhoneNumber;
    @BindView(R.id.ic_codes)
    ImageView icCodes;
    @BindView(R.id.confirmationCode)
    EndClearEditText confirmationCode;
    @BindView(R.id.attest_btn_obtain_default)
    ImageView attestBtnObtainDefault;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    Unbinder unbinder;
    MobimsgHelper helper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("手机号绑定");
        btn_binding_confirm_default.setImageResource(R.drawable.default_user_small_pic);
        attestBtnObtainDefault.setImageResource(R.drawable.default_user_small_pic);
        icNumber.setImageResource(R.drawable.default_user_small_pic);
        icCodes.setImageResource(R.drawable.default_user_small_pic);

        btn_binding_confirm_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        helper = new MobimsgHelper(getActivity(), mobilePhoneNumber, confirmationCode, attestBtnObtainDefault, tvSecond, btn_binding_confirm_default, R.drawable.default_user_small_pic, R.drawable.default_user_small_pic);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.v2_user_authen_mobi, container, false);
        // Fills every @BindView field from the inflated view and keeps the returned Unbinder so
        // onDestroyView can clear those fields again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the fragment's references to views that no longer exist once the view is
        // destroyed; the binding throws if unbind runs a second time.
        unbinder.unbind();
        unbinder=null;
    }
}
