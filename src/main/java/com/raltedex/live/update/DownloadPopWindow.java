/*
 * A popup showing download progress. The progress bar, state text and progress text are bound by
 * the generated DownloadPopWindow_ViewBinding, and the setters pass values straight to them.
 * getLayoutId names the layout this popup uses.
 */
package com.raltedex.live.update;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.raltedex.live.R;
import com.raltedex.live.v2.common.base.BasePopWindow;

public class DownloadPopWindow extends BasePopWindow {

    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.progress_horizontal)
    ProgressBar progressBar;

    @BindView(R.id.tv_process)
    TextView processNumber;


    public DownloadPopWindow(Activity activity) {
        super(activity);
    }

    public void setMax(int max) {
        // Set the maximum before the progress, because ProgressBar clamps progress into the range
        // 0 to max.
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProcessText(String processNumber) {
        this.processNumber.setText(processNumber);
    }

    public void setState(String state) {
        // Only setState checks for an unbound view; the other setters assume binding has already
        // happened.
        if (this.tv_state != null) {
            this.tv_state.setText(state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_update_version_download_window;
    }
}
