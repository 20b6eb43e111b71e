/*
 * Binds each TVideoLabel to a text view whose look and click action depend on its view type. Type
 * 0 is a plain label with black text that reports its name and type id. Any other type shows white
 * text on the pink background, and types 1 and 2 ask the listener to expand or collapse.
 */
package com.raltedex.live.video.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.http.data.TVideoLabel;

import java.util.List;

public class VideoLabelAdapter extends BaseQuickAdapter<TVideoLabel, BaseViewHolder> {

  private VideoLabelAdapterLisenter iVideoLabelAdapterLisenter;

  public void setiVideoLabelAdapterLisenter(VideoLabelAdapterLisenter iVideoLabelAdapterLisenter) {
    this.iVideoLabelAdapterLisenter = iVideoLabelAdapterLisenter;
  }

  public VideoLabelAdapter(int layoutResId, @Nullable List<TVideoLabel> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, final TVideoLabel item) {

    TextView titleview = (TextView)helper.getView(R.id.video_label_title_view);
    titleview.setText(item.getLabelName());

    // Every type other than 0, including values above 2, gets the pink style.
    if (item.getViewType() == 0) {
      titleview.setBackgroundResource(R.drawable.video_label_corner);
      titleview.setTextColor(Color.parseColor("#000000"));
    } else {
      titleview.setTextColor(Color.parseColor("#FFFFFF"));
      titleview.setBackgroundResource(R.drawable.video_label_pink_corner);
    }

    titleview.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The type is read from the bound item at click time; types other than 0, 1 and 2 do
        // nothing when clicked.
        if (item.getViewType() == 0) {
          iVideoLabelAdapterLisenter.onClickLabel(item.getLabelName(),item.getTypeId());
        } else if (item.getViewType() == 1) {
          iVideoLabelAdapterLisenter.onClickMore();
        } else if (item.getViewType() == 2) {
          iVideoLabelAdapterLisenter.onClickUp();
        }
      }
    });
  }

  public interface VideoLabelAdapterLisenter {
    void onClickLabel(String title, int typeid);

    void onClickMore();

    void onClickUp();
  }
}
