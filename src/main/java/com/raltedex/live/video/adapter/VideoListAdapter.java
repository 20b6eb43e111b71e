/*
 * Binds each TVideo to a row showing its image, name and play count, and reports a tap on the row
 * through VideoListAdapterLisenter with the whole TVideo.
 */
package com.raltedex.live.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TVideo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<TVideo, BaseViewHolder> {

  private VideoListAdapterLisenter iVideoListAdapterLisenter;

  public void setiVideoListAdapterLisenter(VideoListAdapterLisenter iVideoListAdapterLisenter) {
    this.iVideoListAdapterLisenter = iVideoListAdapterLisenter;
  }

  public VideoListAdapter(int layoutResId, @Nullable List<TVideo> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, final TVideo item) {
    LinearLayout video_item = ((LinearLayout)(helper.getView(R.id.video_item)));
    // The listener is set anew on each bind, so a recycled row passes the TVideo it shows now.
    video_item.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        iVideoListAdapterLisenter.onClickItem(item);
      }
    });

    TextView video_list_name_view = (TextView)helper.getView(R.id.video_list_name_view);
    TextView video_list_count_view = (TextView)helper.getView(R.id.video_list_count_view);
    ImageView video_list_img_view = (ImageView)helper.getView(R.id.video_list_img_view);
    // The image is loaded through the shared ImageLoader, with display options that Config builds
    // from default_user_small_pic.
    ImageLoader.getInstance()
        .displayImage(item.getImagePath(), video_list_img_view,
            Config.getOptions(R.drawable.default_user_small_pic));
    video_list_name_view.setText(item.getVideoName());
    // Joining the count with an empty string makes the argument a String, so setText shows it as
    // text and does not read a number as a resource id.
    video_list_count_view.setText(item.getPlayCount() + "");
  }

  public interface VideoListAdapterLisenter{
    void onClickItem(TVideo tVideo);
  }
}
