/*
 * Feeds a ListView with a ranked list of TUser, where the first three positions use a header
 * layout with a cover image and background colour per place, and later positions use a row layout
 * that shows a one-based rank number. getView picks a builder by getItemViewType. With two view
 * types, the ListView recycles each kind separately, so a convertView handed to a builder already
 * carries that builder's holder as its tag. Each holder binds its fields through ButterKnife from
 * the inflated layout. setData only swaps the list reference and does not call
 * notifyDataSetChanged itself.
 */
package com.raltedex.live.common.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.widget.FollowButtonView;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SupportAdapterV2 extends BaseAdapter {

    /**
     * Views of a top-three entry, filled by ButterKnife from rank_header.
     */
    static class HeaderViewHolder {
        @BindView(R.id.support_cover)
        ImageView supportCover;
        @BindView(R.id.supportIcon)
        CircleImageView mSupportIcon;
        @BindView(R.id.supportName)
        TextView mSupportName;
        @BindView(R.id.iv_anchor_level)
        TextView mIvAnchorLevel;
        @BindView(R.id.iv_user_level)
        TextView mIvUserLevel;
        @BindView(R.id.support_type)
        TextView supportType;
        @BindView(R.id.supportCount)
        TextView mSupportCount;
        @BindView(R.id.supportContent)
        LinearLayout mSupportContent;
        @BindView(R.id.addFollow)
        FollowButtonView mAddFollow;
        @BindView(R.id.go2LivingRoom)
        ImageView mGo2LivingRoom;
        @BindView(R.id.support_background)
        LinearLayout supportBackground;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a rank row from fourth place on, filled from item_dialog_listitem.
     */
    static class ViewHolder {
        @BindView(R.id.supportNo)
        TextView mSupportNo;
        @BindView(R.id.supportIcon)
        CircleImageView mSupportIcon;
        @BindView(R.id.supportName)
        TextView mSupportName;
        @BindView(R.id.iv_anchor_level)
        TextView mIvAnchorLevel;
        @BindView(R.id.iv_user_level)
        TextView mIvUserLevel;
        @BindView(R.id.supportCount)
        TextView mSupportCount;
        @BindView(R.id.supportContent)
        LinearLayout mSupportContent;
        @BindView(R.id.addFollow)
        FollowButtonView mAddFollow;
        @BindView(R.id.go2LivingRoom)
        ImageView mGo2LivingRoom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until setData is called, and read by getCount and getItem.
     */
    private List<TUser> mList = null;

    public void setData(List<TUser> data) {
        this.mList = data;
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so the ListView asks for no views.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public TUser getItem(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get type 0; for example, position 3, the fourth entry, gets type 1.
        // Each value must stay below getViewTypeCount.
        if (position < 3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values returned by getItemViewType, or the ListView's
        // recycling by type fails.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getTopView(position, convertView, parent);
        } else {
            return getRankView(position, convertView, parent);
        }
    }

    /**
     * Inflates and tags a new header view only when none is recycled; otherwise it reuses the
     * holder stored in the tag.
     */
    private View getTopView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holderTop;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_header, parent, false);
            holderTop = new HeaderViewHolder(convertView);
            convertView.setTag(holderTop);
        } else {
            holderTop = (HeaderViewHolder) convertView.getTag();
        }

        TUser item = getItem(position);
        // Only a null list gives a null item, and in that case the view is returned unchanged.
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.avatar, holderTop.mSupportIcon, Config.getOptions(R.drawable.ic_menu_default));
            // Has no default branch because this method is reached only for positions 0 to 2.
            switch (position) {
                case 0:
                    holderTop.supportCover.setImageResource(R.drawable.ic_support_top1);
                    holderTop.supportBackground.setBackgroundColor(0xffffebf1);
                    break;
                case 1:
                    holderTop.supportCover.setImageResource(R.drawable.ic_support_top2);
                    holderTop.supportBackground.setBackgroundColor(0xffdff3ff);
                    break;
                case 2:
                    holderTop.supportCover.setImageResource(R.drawable.ic_support_top3);
                    holderTop.supportBackground.setBackgroundColor(0xffe8ffd0);
                    break;
            }
            holderTop.mSupportName.setText(item.getNickname());

            // The gender icon is set each time so that a recycled view does not keep the previous
            // user's icon.
            if (item.isSex()) {
                holderTop.mSupportName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_man_big, 0);
            } else {
                holderTop.mSupportName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_woman_big, 0);
            }
            // Level text comes from Config, using the view's context and the user's level.
            holderTop.mIvAnchorLevel.setText(Config.getAnchorLevel(convertView.getContext(), item.getAnchorLevel()));
            holderTop.mIvUserLevel.setText(Config.getUserLevel(convertView.getContext(), item.getUserLevel()));

            // Visibility is reset on every bind, since a recycled view may carry any earlier
            // state.
            holderTop.mSupportContent.setVisibility(View.VISIBLE);
            holderTop.mAddFollow.setVisibility(View.GONE);
            // String concatenation turns the money value into the count text.
            holderTop.mSupportCount.setText("" + item.money);
        }

        return convertView;
    }

    /**
     * Uses the same recycle-or-inflate pattern as getTopView, with the row layout and ViewHolder.
     */
    private View getRankView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_listitem, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TUser item = getItem(position);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.avatar, holder.mSupportIcon, Config.getOptions(R.drawable.ic_menu_default));
            holder.mSupportName.setText(item.nickname);
            if (item.sex) {
                Drawable drawable = convertView.getResources().getDrawable(R.drawable.ic_menu_man_big);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to its minimum size first, or the icon would not show at its own size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mSupportName.setCompoundDrawables(null, null, drawable, null);

            } else {
                Drawable drawable = convertView.getResources().getDrawable(R.drawable.ic_menu_woman_big);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mSupportName.setCompoundDrawables(null, null, drawable, null);
            }
            holder.mIvAnchorLevel.setText(Config.getAnchorLevel(convertView.getContext(), item.anchorLevel));
            holder.mIvUserLevel.setText(Config.getUserLevel(convertView.getContext(), item.userLevel));

            holder.mSupportContent.setVisibility(View.VISIBLE);
            holder.mAddFollow.setVisibility(View.GONE);

            // The rank shown is one-based; for example, position 3 shows "4".
            holder.mSupportNo.setText("" + (position + 1));
            holder.mSupportCount.setText("" + item.money);
        }
        return convertView;
    }
}
