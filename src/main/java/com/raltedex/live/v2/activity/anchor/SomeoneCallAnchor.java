/*
 * Shows a popup announcing a gift-backed call to the anchor, built from a JSON payload. The
 * constructor parses the nickname, gift name, gift image, gift count and time into fields. show()
 * lets the base popup appear and then calls initView to fill the bound views, picking a background
 * from the anchor's level. The return button closes the popup. The entrance button finishes any
 * tracked LiveWatchActivity, then either sends the user to set an avatar or opens
 * LiveRoomActivity.
 */
package com.raltedex.live.v2.activity.anchor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.live.view.LiveRoomActivity;
import com.raltedex.live.live.view.LiveWatchActivity;
import com.raltedex.live.portal.view.ModifyUserIconFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.common.base.EmptyActivity;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * @description 有人叫主播
 */
public class SomeoneCallAnchor extends BasePopWindow
{

    @BindView(R.id.btn_call_return)
    ImageView btn_call_return;
    @BindView(R.id.layout_gift_bk)
    LinearLayout layout_gift_bk;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.tv_gift_count)
    TextView tv_gift_count;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_gift_name1)
    TextView tv_gift_name1;
    @BindView(R.id.tv_gift_count1)
    TextView tv_gift_count1;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_call_entrance)
    TextView btn_call_entrance;

    String jsonData;

    /**
     * Filled by the constructor from the JSON keys nickname, giftName, giftImage, giftNum and
     * giftTime, in that order; a key that is missing or of the wrong type stops parsing there,
     * leaving that field and the ones after it at null or 0.
     */
    String mNickname;
    String mGiftName;
    String mGiftImage;
    int mGiftNumber;
    int mTime;

    /**
     * Six background drawables indexed by getBkIndex, whose results all lie in 0 to 5, so the
     * lookup in initView stays in bounds.
     */
    int[] gift_bk = {R.drawable.enter_ic_gift_bg1, R.drawable.enter_ic_gift_bg2, R.drawable.enter_ic_gift_bg3, R
            .drawable.enter_ic_gift_bg4, R.drawable.enter_ic_gift_bg5, R
            .drawable.enter_ic_gift_bg6};

    public SomeoneCallAnchor(Activity context, String json)
    {
        super();
        // mContext is set before getContentView runs, so the content view is built from this
        // Activity.
        this.mContext = context;
        this.parent = getContentView(mContext);

        // A parse failure is only printed; the popup is still created and shows whatever fields
        // were read before the failure.
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            mNickname = jsonObject.getString("nickname");
            mGiftName = jsonObject.getString("giftName");
            mGiftImage = jsonObject.getString("giftImage");
            mGiftNumber = jsonObject.getInt("giftNum");
            mTime = jsonObject.getInt("giftTime");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_call_return)
    public void close(View view)
    {
        super.close();
    }

    @Override
    public void show(Activity activity)
    {
        // The base popup is shown first and initView then fills its views, so the contents are
        // reapplied on every show.
        super.show(activity);
        initView();
    }

    public void initView()
    {
        int result;
        // An anchorLevel of -1 is treated as level 0, which getBkIndex maps to the first
        // background.
        if (app.me.anchorLevel == -1)
        {
            result = 0;
        } else
        {
            result = app.me.anchorLevel;
        }

        int key = getBkIndex(result);
        int value = gift_bk[key];

        btn_call_return.setImageResource(R.drawable.btn_call_return);
        layout_gift_bk.setBackgroundResource(value);

        ImageLoader.getInstance().displayImage(mGiftImage, iv_gift, Config.getOptions(R.drawable.default_64));
        // The count appears twice, once for each gift name/count pair, both with an X prefix, so 3
        // shows as X3.
        tv_gift_count.setText("X" + mGiftNumber);
        tv_gift_name.setText(mGiftName);
        tv_nickname.setText(mNickname);
        tv_gift_count1.setText("X" + mGiftNumber);
        tv_gift_name1.setText(mGiftName);

        // Splits mTime seconds into hours, minutes and seconds and joins only the non-zero parts:
        // 3725 gives 1小时2分钟5秒, 120 gives 2分钟, and 0 leaves the text empty.
        String mTxt = "";
        int h = mTime / 3600;
        int m = (mTime - h * 3600) / 60;
        int s = (mTime - h * 3600 - m * 60);
        if (h != 0)
        {
            mTxt = h + "小时";
        }
        if (m != 0)
        {
            mTxt = mTxt + m + "分钟";
        }
        if (s != 0)
        {
            mTxt = mTxt + s + "秒";
        }
        tv_time.setText(mTxt);
        btn_call_entrance.setBackgroundResource(R.drawable.btn_menu_public_452_white);
    }

    @OnClick(R.id.btn_call_entrance)
    public void onPlay(View view)
    {
        // Any LiveWatchActivity tracked by ActivityManagerUtil is finished before either branch
        // below runs.
        Activity liveRoom = ActivityManagerUtil.getInstance().getActivity(LiveWatchActivity.class);
        if (null != liveRoom)
        {
            liveRoom.finish();
        }
        // A user with no avatar is sent to EmptyActivity hosting ModifyUserIconFragment, tagged as
        // coming from LiveRoom, and the popup closes without opening the live room.
        if (TextUtils.isEmpty(app.me.avatar))
        {
            Intent intent = new Intent(mContext, EmptyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "LiveRoom");
            bundle.putString("fragmentName", ModifyUserIconFragment.class.getName());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            SomeoneCallAnchor.super.close();
            return;
        }
        // The Activity is kept in a local before close(), and LiveRoomActivity is started from it
        // once the popup has closed.
        Activity activity = mContext;
        close();
        activity.startActivity(new Intent(activity, LiveRoomActivity.class));
    }

    /**
     * Maps an anchor level to a background index in steps of five: up to 5 gives 0, 6 to 10 gives
     * 1, and so on up to 26 to 30 giving 5, so 12 gives 2. Levels above 30 match no branch and
     * return 0, and negative levels also give 0 through the first branch.
     */
    public int getBkIndex(int level)
    {
        int key = 0;
        if (level <= 5)
        {
            key = 0;
        } else if (5 < level && level <= 10)
        {
            key = 1;
        } else if (10 < level && level <= 15)
        {
            key = 2;
        } else if (15 < level && level <= 20)
        {
            key = 3;
        } else if (20 < level && level <= 25)
        {
            key = 4;
        } else if (25 < level && level <= 30)
        {
            key = 5;
        }
        return key;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.v2_dianbo_someone_call_anchor;
    }
}
