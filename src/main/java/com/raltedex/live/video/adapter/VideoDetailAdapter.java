/*
 * Shows groups of labels, each with a title and a four-column grid of values run by an inner
 * VideoDetailLabelAdapter. Groups are keyed by class name: the first bind of a name creates its
 * inner adapter and decoration and adds them to three lists that share indices, and later binds of
 * that name refill and reattach the stored objects. A tap on a value passes through the inner
 * adapter's listener to this adapter's listener together with a type id.
 */
package com.raltedex.live.video.adapter;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.video.bean.VideoDetailLabelBean;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseQuickAdapter<VideoDetailLabelBean, BaseViewHolder> {

  /**
   * Holds class names already set up. A name seen again reuses its existing inner adapter and
   * does not create a new one.
   */
  private List<String> loadStateTypes = new ArrayList<>();
  /**
   * Holds inner adapters in the order their groups were first bound. The else branch reads this at
   * the index of the class name in loadStateTypes.
   */
  private List<VideoDetailLabelAdapter> carAdapterList = new ArrayList<>();
  /** Holds each group's grid decoration, in the same order as carAdapterList. */
  private List<RecyclerView.ItemDecoration> decorationList = new ArrayList<>();

  private VideoDetailAapterLisenter iVideoDetailAapterLisenter;

  public void setiVideoDetailAapterLisenter(VideoDetailAapterLisenter iVideoDetailAapterLisenter) {
    this.iVideoDetailAapterLisenter = iVideoDetailAapterLisenter;
  }

  public VideoDetailAdapter(int layoutResId, @Nullable List<VideoDetailLabelBean> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, final VideoDetailLabelBean item) {
    // The test is by class name, so items with the same name share one inner adapter, one
    // decoration and one index.
    if (!loadStateTypes.contains(item.getClassName())) {
      loadStateTypes.add(item.getClassName());
      TextView video_detail_label_title = ((TextView)helper.getView(R.id.video_detail_label_title));
      video_detail_label_title.setText(item.getClassName() + ":");
      RecyclerView video_detail_label_recycle =
          (RecyclerView) helper.getView(R.id.video_detail_label_recycle);
      video_detail_label_recycle.setNestedScrollingEnabled(false);
      video_detail_label_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
      // Replaces the grid's previous decoration, so decorations never stack up on the same grid.
      RecyclerView.ItemDecoration video_detail_label_decoration = new RecyclerView.ItemDecoration() {
        @Override public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          int position = parent.getChildAdapterPosition(view);
          // With 6 values, positions 0 and 4 start a row and get 10dp left and 4dp right, while
          // positions 1 to 3 and 5 get 0dp left and 10dp right.
          if (position % 4 == 0) {
            outRect.left = UIUtil.dip2px(mContext, 10);
            outRect.right = UIUtil.dip2px(mContext, 4);
          } else {
            outRect.left = UIUtil.dip2px(mContext, 0);
            outRect.right = UIUtil.dip2px(mContext, 10);
          }
          // Only the first row gets a 10dp bottom gap, and only when the captured item has more
          // than four values; with 6 values positions 0 to 3 get it, and with 4 or fewer none do.
          if (position < 4) {
            if (item.getValueList().size() > 4) {
              outRect.bottom = UIUtil.dip2px(mContext, 10);
            }
          }
        }
      };
      replaceDecoration(video_detail_label_recycle, video_detail_label_decoration);
      // Added in the same bind as the entries in loadStateTypes and carAdapterList, which keeps
      // the indices of all three lists aligned.
      decorationList.add(video_detail_label_decoration);

      List<String> list = new ArrayList<>();
      // Because the inner adapter gets its own copy, clearing its data in the else branch leaves
      // the item's value list untouched.
      list.addAll(item.getValueList());

      VideoDetailLabelAdapter videoDetailLabelAdapter = new VideoDetailLabelAdapter(R.layout.item_video_label, list);
      videoDetailLabelAdapter.setiVideoDetailLabelAdapterLisenter(new VideoDetailLabelAdapter.VideoDetailLabelAdapterLisenter() {
        @Override public void onClickItem(String title) {
          // Sends the tapped text with the type id of the item that first created this group.
          iVideoDetailAapterLisenter.onClickClass(title,item.getTypeId());
        }
      });
      video_detail_label_recycle.setAdapter(videoDetailLabelAdapter);
      carAdapterList.add(videoDetailLabelAdapter);

    } else {
      int index = loadStateTypes.indexOf(item.getClassName());
      VideoDetailLabelAdapter videoDetailLabelAdapter = carAdapterList.get(index);
      // The stored adapter's list is emptied and filled with the current item's values.
      videoDetailLabelAdapter.getData().clear();
      videoDetailLabelAdapter.addData(item.getValueList());
      ((TextView) helper.getView(R.id.video_detail_label_title)).setText(item.getClassName() + ":");
      RecyclerView video_detail_label_recycle =
          (RecyclerView) helper.getView(R.id.video_detail_label_recycle);
      video_detail_label_recycle.setNestedScrollingEnabled(false);
      video_detail_label_recycle.setLayoutManager(new GridLayoutManager(mContext, 4));
      replaceDecoration(video_detail_label_recycle, decorationList.get(index));
      video_detail_label_recycle.setAdapter(videoDetailLabelAdapter);
    }
  }

  private void replaceDecoration(RecyclerView recycle, RecyclerView.ItemDecoration decoration) {
    // The decoration last added is stored as a view tag under the grid's id, so that a later call
    // can find it and remove it.
    Object previous = recycle.getTag(R.id.video_detail_label_recycle);
    if (previous != null) {
      recycle.removeItemDecoration((RecyclerView.ItemDecoration) previous);
    }
    recycle.addItemDecoration(decoration);
    recycle.setTag(R.id.video_detail_label_recycle, decoration);
  }

  public interface VideoDetailAapterLisenter{
    void onClickClass(String title,String typeId);
  }
}
