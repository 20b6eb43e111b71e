/*
 * Recycler adapter that shows a fixed grid of ten square cells, each one fifth of the screen wide.
 * Cells up to the list's size show a user's avatar and nickname and pass taps to the item click
 * listener. The remaining cells are left blank with no click handling. A static flag shared by
 * every instance decides whether filled cells show the delete icon.
 */
package com.raltedex.live.live.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerViewHolder> {
    private OnItemClickListener clicklistener;

    public interface OnItemClickListener {
        void onItemClick(ManagerAdapter adapter, TUser holder, View view, int position);
    }

    private Context context;
    private List<TUser> userData;
    private int item_width = 0;

    public ManagerAdapter(Context context, List<TUser> list) {
        this.context = context;
        userData = list;
        // The context must be an Activity or this cast throws. On a 1080 px wide screen each cell
        // is 1080 / 5 = 216 px square.
        item_width = UIUtil.getScreenWidth((Activity) context) / 5;
    }
    /**
     * Static, so setting it affects every ManagerAdapter on its next bind. Setting it does not
     * refresh cells already shown; they change only when rebound.
     */
    public static boolean isManager = false;
    public static void setManager(boolean isManag) {
        isManager = isManag;
    }

    @Override
    public ManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_room_manager, null);
        ManagerViewHolder holder = new ManagerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ManagerViewHolder holder, final int position) {
        {/*控制item的宽度*/
            // Takes ll_content's params, which need a RelativeLayout parent for this cast, sizes
            // them item_width square and applies them to the whole item view.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ll_content.getLayoutParams();
            params.width = item_width;
            params.height = item_width;
            holder.itemView.setLayoutParams(params);
        }
        // Positions past the end of the list become blank cells. With three users, cells 3 to 9
        // are empty.
        if (position < userData.size()) {
            final TUser userInfo = userData.get(position);
            ImageLoader.getInstance().displayImage(userInfo.avatar, holder.ivAvatar, Config.getOptions(R.drawable.ic_menu_default));
            holder.tvNickname.setText(userInfo.getNickname());
            holder.ivAvatar.setVisibility(View.VISIBLE);
            holder.tvNickname.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clicklistener != null) {
                        // Reports the position captured when the cell was bound, together with the
                        // user shown there.
                        clicklistener.onItemClick(ManagerAdapter.this, userInfo, holder.itemView, position);
                    }
                }
            });

            if(isManager){
                holder.iv_delete.setVisibility(View.VISIBLE);
            }else {
                holder.iv_delete.setVisibility(View.INVISIBLE);
            }


        } else {
            holder.ivAvatar.setVisibility(View.INVISIBLE);
            holder.tvNickname.setVisibility(View.INVISIBLE);
            // Removes any listener left from an earlier bind of a filled cell, so a recycled blank
            // cell does not report a user.
            holder.itemView.setOnClickListener(null);
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getItemCount() {
        // Always ten cells, whatever the list size. Users at index 10 and above are never shown.
        return 10;
    }

    public static class ManagerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_content;
        CircleImageView ivAvatar;
        TextView tvNickname;
        ImageView iv_delete;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tvNickname);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

}
