/*
 * Binds each label string to a clickable text view and reports a tap through
 * VideoDetailLabelAdapterLisenter with the tapped string.
 */
package com.raltedex.live.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;

import java.util.List;

public class VideoDetailLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  private VideoDetailLabelAdapterLisenter iVideoDetailLabelAdapterLisenter;

  public void setiVideoDetailLabelAdapterLisenter(
      VideoDetailLabelAdapterLisenter iVideoDetailLabelAdapterLisenter) {
    this.iVideoDetailLabelAdapterLisenter = iVideoDetailLabelAdapterLisenter;
  }

  public VideoDetailLabelAdapter(int layoutResId, @Nullable List<String> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, final String item) {
    TextView titleview = (TextView)helper.getView(R.id.video_label_title_view);

    // Any string that contains this marker text gets the none background; it is still shown and
    // can still be clicked.
    if (item.contains("无分类内容")) {
      titleview.setBackgroundResource(R.drawable.video_label_none_corner);
    } else {
      titleview.setBackgroundResource(R.drawable.video_label_corner);
    }
    titleview.setText(item);
    // A new listener is set on each bind, so a recycled view reports the string it shows now.
    titleview.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        iVideoDetailLabelAdapterLisenter.onClickItem(item);
      }
    });
  }

  public interface VideoDetailLabelAdapterLisenter{
     void onClickItem(String title);
  }
}
