/*
 * Renders a header with three fixed rank slots from the headview_rank layout, inflated into this
 * FrameLayout by the constructor. setUsers copies up to the first three users of a list into a
 * three-entry array and passes one entry to each of set1, set2 and set3; a null entry hides its
 * slot. Each shown slot fills its avatar, nickname, sex icon, level and number, picking anchor or
 * user fields by the isAnchor flag. It also gets a click handler that passes its user to the
 * listener registered through setOnItemClickListener.
 */
package com.raltedex.live.rank;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.http.data.TUser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankHeadView extends FrameLayout {
    public RankHeadView(Context context) {
        super(context);
        inflate(context, R.layout.headview_rank, this);
    }
    /**
     * Starts false; isAnchor() turns it on, nothing turns it off, and it only affects slots filled
     * after the call.
     */
    private boolean isAnchor = false;


    public void isAnchor() {
        this.isAnchor = true;
    }

    public void setUsers(List<TUser> data) {
        // size stays 0 for null or empty input, so all three entries stay null and every slot is
        // hidden.
        int size = 0;
        if (data != null && data.size() != 0) {
            size = data.size();
        }
        // Example: a list of 5 fills users[0..2] with its first three; a list of 2 leaves users[2]
        // null, so slot 3 is hidden.
        TUser[] users = new TUser[3];
        for (int i = 0; i < size && i < 3; i++) {
            users[i] = data.get(i);
        }


        set1(users[0]);
        set2(users[1]);
        set3(users[2]);
    }

    public void set1(final TUser user) {
        // Each call looks the slot's views up again by id inside the inflated header layout.
        View rankView = findViewById(R.id.rank_1);
        // A null user hides the slot and returns, leaving its text and click listener as they
        // were.
        if (user==null){
            rankView.setVisibility(View.GONE);
            return;
        }
        rankView.setVisibility(View.VISIBLE);
        ImageView avatar = (ImageView) findViewById(R.id.rank_avatar_1);
        TextView nicknameTV = (TextView) findViewById(R.id.rank_nickname_1);
        ImageView sexImg = (ImageView) findViewById(R.id.rank_sex_1);
        TextView levelTV = (TextView) findViewById(R.id.rank_level_1);
        TextView numTV = (TextView) findViewById(R.id.rank_number_1);

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, Config.getOptions(0));
        nicknameTV.setText(user.getNickname());
        // isSex true picks the male icon, false the female one.
        if (user.isSex()) {
            sexImg.setImageResource(R.drawable.ic_global_male);
        } else {
            sexImg.setImageResource(R.drawable.ic_global_female);
        }
        // Anchor mode shows the credit total in the anchor_rank text and the anchor level;
        // otherwise it shows wealth in user_rank and the user level.
        if (isAnchor) {
            numTV.setText(getContext().getString(R.string.anchor_rank, user.getCreditTotal()));
            levelTV.setText(Config.getAnchorLevel(getContext(), user.getAnchorLevel()));
        } else {
            numTV.setText(getContext().getString(R.string.user_rank, user.getWealth()));
            levelTV.setText(Config.getUserLevel(getContext(), user.getUserLevel()));
        }
        // The handler reads mListener at click time, so a listener set after the slot is filled
        // still gets the call; with none set, the click is dropped.
        rankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onItemClick(user);
                }
            }
        });
    }

    /**
     * Same steps as set1, for the second slot and its _2 views.
     */
    public void set2(final TUser user) {
        View rankView = findViewById(R.id.rank_2);
        if (user==null){
            rankView.setVisibility(View.GONE);
            return;
        }
        rankView.setVisibility(View.VISIBLE);
        ImageView avatar = (ImageView) findViewById(R.id.rank_avatar_2);
        TextView nicknameTV = (TextView) findViewById(R.id.rank_nickname_2);
        ImageView sexImg = (ImageView) findViewById(R.id.rank_sex_2);
        TextView levelTV = (TextView) findViewById(R.id.rank_level_2);
        TextView numTV = (TextView) findViewById(R.id.rank_number_2);

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, Config.getOptions(0));
        nicknameTV.setText(user.getNickname());
        if (user.isSex()) {
            sexImg.setImageResource(R.drawable.ic_global_male);
        } else {
            sexImg.setImageResource(R.drawable.ic_global_female);
        }
        if (isAnchor) {
            numTV.setText(getContext().getString(R.string.anchor_rank, user.getCreditTotal()));
            levelTV.setText(Config.getAnchorLevel(getContext(), user.getAnchorLevel()));
        } else {
            numTV.setText(getContext().getString(R.string.user_rank, user.getWealth()));
            levelTV.setText(Config.getUserLevel(getContext(), user.getUserLevel()));
        }
        rankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onItemClick(user);
                }
            }
        });
    }

    /**
     * Same steps as set1, for the third slot and its _3 views.
     */
    public void set3(final TUser user) {

        View rankView = findViewById(R.id.rank_3);
        if (user==null){
            rankView.setVisibility(View.GONE);
            return;
        }
        rankView.setVisibility(View.VISIBLE);
        ImageView avatar = (ImageView) findViewById(R.id.rank_avatar_3);
        TextView nicknameTV = (TextView) findViewById(R.id.rank_nickname_3);
        ImageView sexImg = (ImageView) findViewById(R.id.rank_sex_3);
        TextView levelTV = (TextView) findViewById(R.id.rank_level_3);
        TextView numTV = (TextView) findViewById(R.id.rank_number_3);

        ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, Config.getOptions(0));
        nicknameTV.setText(user.getNickname());
        if (user.isSex()) {
            sexImg.setImageResource(R.drawable.ic_global_male);
        } else {
            sexImg.setImageResource(R.drawable.ic_global_female);
        }
        if (isAnchor) {
            numTV.setText(getContext().getString(R.string.anchor_rank, user.getCreditTotal()));
            levelTV.setText(Config.getAnchorLevel(getContext(), user.getAnchorLevel()));
        } else {
            numTV.setText(getContext().getString(R.string.user_rank, user.getWealth()));
            levelTV.setText(Config.getUserLevel(getContext(), user.getUserLevel()));
        }
        rankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onItemClick(user);
                }
            }
        });
    }






    /**
     * Receives the user of a tapped slot; it may stay null.
     */
    public ItemClickListener mListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(TUser user);
    }


}
