/*
 * Shows filter groups, each with a title and a five-column grid of TVideoLabel chips run by an
 * inner VideoLabelAdapter. Groups are keyed by type name: the first bind of a name creates an
 * inner adapter at the matching index of carAdapterList, and later binds refill that adapter. A
 * group's type picks the list shown, getList for 0 and beforeList otherwise, and the more or up
 * chip changes that type and rebinds every row.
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
import com.raltedex.live.http.data.TVideoLabel;
import com.raltedex.live.http.data.TVideoLabelList;

import java.util.ArrayList;
import java.util.List;

public class VideoScreenAdapter extends BaseQuickAdapter<TVideoLabelList, BaseViewHolder> {

  /**
   * Type names in order of first bind; a name already present sends convert to the reuse branch.
   */
  private List<String> loadStateTypes = new ArrayList<>();
  /**
   * Kept in step with loadStateTypes, so index i holds the adapter for the type name at index i.
   */
  private List<VideoLabelAdapter> carAdapterList = new ArrayList<>();

  private VideoScreenAdapterLisenter iVideoScreenAdapterLisenter;

  public void setiVideoScreenAdapterLisenter(
      VideoScreenAdapterLisenter iVideoScreenAdapterLisenter) {
    this.iVideoScreenAdapterLisenter = iVideoScreenAdapterLisenter;
  }

  public VideoScreenAdapter(int layoutResId, @Nullable List<TVideoLabelList> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, final TVideoLabelList item) {
    if (!loadStateTypes.contains(item.getTypeName())) {
      loadStateTypes.add(item.typeName);
      TextView video_label_title = ((TextView)helper.getView(R.id.video_label_title));
      video_label_title.setText(item.getTypeName() + ":");
      RecyclerView video_label_recycle = ((RecyclerView)helper.getView(R.id.video_label_recycle));
      video_label_recycle.setNestedScrollingEnabled(false);
      video_label_recycle.setLayoutManager(new GridLayoutManager(mContext, 5));

      // A reused grid drops the decoration of the group it showed before, so they never stack up.
      Object previous = video_label_recycle.getTag(R.id.video_label_recycle);
      if (previous != null) {
        video_label_recycle.removeItemDecoration((RecyclerView.ItemDecoration) previous);
      }
      RecyclerView.ItemDecoration video_label_decoration = new RecyclerView.ItemDecoration() {
        @Override public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);

          int position = parent.getChildAdapterPosition(view);
          // Five columns: positions 0, 5 and 10 start rows and get 10dp left and 4dp right, and
          // the rest get 0dp left and 10dp right.
          if (position % 5 == 0) {
            outRect.left = UIUtil.dip2px(mContext, 10);
            outRect.right = UIUtil.dip2px(mContext, 4);
          } else {
            outRect.left = UIUtil.dip2px(mContext, 0);
            outRect.right = UIUtil.dip2px(mContext, 10);
          }
          // Every chip gets 8dp below it, not only the chips in the first row.
          outRect.bottom = UIUtil.dip2px(mContext, 8);
        }
      };
      video_label_recycle.addItemDecoration(video_label_decoration);
      video_label_recycle.setTag(R.id.video_label_recycle, video_label_decoration);

      List<TVideoLabel> tVideoLabelList = new ArrayList<>();
      // Type 0 selects getList and any other type selects beforeList; the selected list is copied,
      // so clearing the adapter's data later leaves the item's lists untouched.
      if (item.getType() == 0) {
        tVideoLabelList.addAll(item.getList());
      } else {
        tVideoLabelList.addAll(item.beforeList);
      }

      VideoLabelAdapter videoLabelAdapter = new VideoLabelAdapter(R.layout.item_video_label, tVideoLabelList);
      video_label_recycle.setAdapter(videoLabelAdapter);
      carAdapterList.add(videoLabelAdapter);
      videoLabelAdapter.setiVideoLabelAdapterLisenter(new VideoLabelAdapter.VideoLabelAdapterLisenter() {
        @Override public void onClickLabel(String title, int typeid) {
          iVideoScreenAdapterLisenter.onClickItem(title,typeid);
        }

        @Override public void onClickMore() {
          // Sets type 0 on the item captured at first bind and rebinds all rows, so the reuse
          // branch loads getList for it.
          item.setType(0);
          notifyDataSetChanged();
        }

        @Override public void onClickUp() {
          // Type 1 makes the next bind load beforeList.
          item.setType(1);
          notifyDataSetChanged();
        }
      });

    } else {
      VideoLabelAdapter videoLabelAdapter = carAdapterList.get(loadStateTypes.indexOf(item.getTypeName()));
      ((TextView)helper.getView(R.id.video_label_title)).setText(item.getTypeName() + ":");
      RecyclerView video_label_recycle = ((RecyclerView)helper.getView(R.id.video_label_recycle));
      // The stored adapter is set only when the recycled grid holds a different one, which leaves
      // a grid that already shows this group as it is.
      if (video_label_recycle.getAdapter() != videoLabelAdapter) {
        video_label_recycle.setAdapter(videoLabelAdapter);
      }
      // Emptied before refilling, so the grid shows only the list that the current type selects.
      videoLabelAdapter.getData().clear();

      if (item.getType() == 0) {
        videoLabelAdapter.addData(item.getList());
      } else {
        videoLabelAdapter.addData(item.beforeList);
      }
    }
  }

  public interface VideoScreenAdapterLisenter{
      void onClickItem(String title,int typeid);
  }
}
