/*
 * Shows a progress dialog with an optional label. The constructor sets the layout before
 * ButterKnife binds the fields, because binding looks up views in that content. The setText
 * overloads reveal the label before filling it, while setTextColor leaves visibility unchanged.
 */
package com.raltedex.live.ui;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;

public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context) {
        super(context, R.style.KProgressDialog);
        setContentView(R.layout.view_global_progress);
        ButterKnife.bind(this);
    }

    @BindView(R.id.ballPulseView)
    ProgressBar ballPulseView;
    @BindView(R.id.progress_name)
    TextView progressName;

    public void setText(String str) {
        progressName.setVisibility(View.VISIBLE);
        progressName.setText(str);
    }

    public void setText(int resId) {
        progressName.setVisibility(View.VISIBLE);
        progressName.setText(resId);
    }

    public void setTextColor(int textColor) {
        progressName.setTextColor(textColor);
    }
}
