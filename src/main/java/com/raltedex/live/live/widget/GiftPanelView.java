/*
 * A gift picker panel: it copies the gift list from GiftManager, splits it into pages of ten, and
 * shows each page as a five-column grid inside a ViewPager with a SlidingIndicator. Tapping a gift
 * selects it, and tapping it again or pressing send checks the cost against the balance. For gifts
 * with canShot, a worker thread runs a combo countdown and posts ticks to shotHandler, which swaps
 * the send button for the combo button until time runs out. curGift, shotTime and isShoting are
 * shared by the click handlers, that thread and the handler. The quantity is read from
 * tv_gift_num, which GiftNumberPop sets.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.adapter.GiftAdapter;
import com.raltedex.live.common.utils.ClickUtil;
import com.raltedex.live.common.utils.DeviceUtils;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.GiftNumberPop;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftPanelView extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener,
        GiftNumberPop.OnGiftNumSelectedListener {

    private Context mContext;
    private View parent;
    private ViewPager vp_gift;
    private SlidingIndicator indicator;
    private LinearLayout ll_gift_shotBtn;
    private TextView tv_shotTime;
    private TextView tv_diamonds;
    private TextView tv_gift_num;
    private TextView tv_recharge;
    private ImageView iv_send;
    private LinearLayout ll_gift_num;
    /**
     * Created on the first tap of ll_gift_num and reused afterwards.
     */
    private GiftNumberPop pop;

    private static final int PAGE_SIZE = 10;
    private int count = 0;
    /**
     * A quarter of the screen width in pixels, used only to size the pager's height.
     */
    private int itemWidth;

    /**
     * Page i holds giftData items from i * PAGE_SIZE, up to PAGE_SIZE of them.
     */
    private List<List<GiftBean>> viewPageData;
    private List<GiftBean> giftData;
    /**
     * The last selected gift, null until the first tap; it is the bean taken from giftData, so
     * combo, gift_num and stamp are written onto that list entry.
     */
    private GiftBean curGift;

    private static final int SHOTING = 1;
    private static final int SHOTING_END = 2;
    /**
     * Remaining combo ticks, counted down every 100 ms by ShotRunnable; each further send resets
     * it to 29.
     */
    private int shotTime = 29;
    /**
     * True while a ShotRunnable loop is running; checked so a second countdown thread is not
     * started.
     */
    private boolean isShoting = false;

    public GiftPanelView(Context context, View parent) {
        super(context);
        NSLog.i("RoomManagerView", "RoomManagerView created");
        this.mContext = context;
        this.parent = parent;
        View v = inflate(context, R.layout.gift_panel_view, this);
        ll_gift_num = (LinearLayout) v.findViewById(R.id.ll_gift_num);
        vp_gift = (ViewPager) v.findViewById(R.id.vp_gift);
        indicator = (SlidingIndicator) v.findViewById(R.id.indicator);
        tv_diamonds = (TextView) v.findViewById(R.id.tv_diamonds);
        tv_recharge = (TextView) v.findViewById(R.id.tv_recharge);
        tv_gift_num = (TextView) v.findViewById(R.id.tv_gift_num);
        iv_send = (ImageView) v.findViewById(R.id.iv_send);
        ll_gift_shotBtn = (LinearLayout) v.findViewById(R.id.ll_gift_shotBtn);
        tv_shotTime = (TextView) v.findViewById(R.id.tv_shotTime);

        // For example, a 1080 px wide screen gives itemWidth 270 and a 540 px high pager; the cast
        // requires vp_gift's parent to be a RelativeLayout.
        itemWidth = DeviceUtils.getScreenWidth(mContext) / 4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp_gift.getLayoutParams();
        params.height = itemWidth * 2;
        vp_gift.setLayoutParams(params);

        vp_gift.addOnPageChangeListener(this);
        tv_recharge.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        ll_gift_num.setOnClickListener(this);
        ll_gift_shotBtn.setOnClickListener(this);

        // The balance label is filled once, here, from app.me.money.
        tv_diamonds.setText(app.me.money + "");

        if (viewPageData == null) viewPageData = new ArrayList<>();

        giftData = new ArrayList<>();
        // The list is new, but it holds the same GiftBean objects the manager returns.
        giftData.addAll(GiftManager.getIntance().getGiftList());
        initView();
    }

    private void initView() {
        // count is the page count, rounded up: 23 gifts leave 23 % 10 = 3, so 23 / 10 + 1 = 3
        // pages of 10, 10 and 3; 20 gifts give 2 pages; an empty list gives 0 and no pages.
        count = giftData.size() % PAGE_SIZE == 0 ? (giftData.size() / PAGE_SIZE) : (giftData.size() / PAGE_SIZE + 1);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Every page but the last is full; the last takes whatever remains.
                if (i < count - 1) {
                    List<GiftBean> beans = new ArrayList<>();
                    for (int j = i * PAGE_SIZE; j < (i + 1) * PAGE_SIZE; j++) {
                        beans.add(giftData.get(j));
                    }
                    viewPageData.add(beans);
                } else {
                    List<GiftBean> beans = new ArrayList<>();
                    for (int j = i * PAGE_SIZE; j < giftData.size(); j++) {
                        beans.add(giftData.get(j));
                    }
                    viewPageData.add(beans);
                }
            }
        }

        GiftPagerAdapter mPagerAdapter = new GiftPagerAdapter();
        vp_gift.setAdapter(mPagerAdapter);
        vp_gift.setCurrentItem(0);
        // Keeps all pages alive offscreen, matching the adapter, which never removes a page.
        vp_gift.setOffscreenPageLimit(count);
        indicator.setCount(count);
        indicator.onItemSelect(0);
    }

    /**
     * Pages are inflated once per position and cached in views; destroyItem leaves them in the
     * container, so instantiateItem adds a page only when it is not already a child.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private HashMap<Integer, View> views = new HashMap<>();

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            if (views.containsKey(position)) {
                v = views.get(position);
            } else {
                v = LayoutInflater.from(mContext).inflate(R.layout.gift_grid_view, null);
                views.put(position, v);
            }

            // Every call installs a fresh five-column GridLayoutManager and GiftAdapter, even on a
            // cached page; ten gifts per page fill two rows.
            RecyclerView rv_gift = (RecyclerView) v.findViewById(R.id.rv_gift);
            //禁止OverScroll效果
            rv_gift.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rv_gift.setLayoutManager(layoutManager);
            rv_gift.setHasFixedSize(true);

            GiftAdapter giftAdapter = new GiftAdapter(mContext, viewPageData.get(position));
            rv_gift.setAdapter(giftAdapter);
            giftAdapter.setOnItemClickListener(giftItemClickListener);

            if (container.indexOfChild(v) == -1) {
                container.addView(v);
            }
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不移除页面，已创建的页面缓存复用
        }
    }

    /**
     * The first tap on a gift only selects it and resets the quantity to 1; a later tap on the
     * same gift sends it. Matching is by gid, so the same gift tapped on any page counts as a
     * repeat.
     */
    GiftAdapter.OnItemClickListener giftItemClickListener = new GiftAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(GiftAdapter adapter, GiftBean item, View viewItem, int position) {
            if (ClickUtil.isFastDoubleClick()) return;
            // Highlights the tapped cell and reloads its icon directly on the item view.
            viewItem.setBackgroundResource(R.drawable.ic_menu_kuang);
            ImageView gift_icon = (ImageView) viewItem.findViewById(R.id.iv_gift);
            ImageLoader.getInstance().displayImage(item.imageUrl, gift_icon, Config.getOptions(R.drawable.gift_default));
            if (curGift != null && curGift.gid == item.gid) {//如果与上一个点击的礼物ID相同
                if (curGift.canShot) {//如果支持连击
                    curGift.combo++;
                    // Resetting to 29 extends a running countdown; a new thread starts only when
                    // none is running.
                    shotTime = 29;//重置连击时间
                    if (!isShoting) {
                        showShotButton(true);
                        isShoting = true;
                        new Thread(new ShotRunnable()).start();
                    }
                } else {//不支持连击
                    curGift.combo = 1;
                }
                sendGift();//连击和不连击都需要发送
            } else {//与上一个点击的礼物ID不同
                giftNumSelected("1");
                curGift = item;
                curGift.gift_num = 1;
                // combo starts at 0, so the first send of a comboable gift makes it 1; a gift
                // without canShot is always sent with combo 1.
                curGift.combo = 0;
                curGift.stamp = System.currentTimeMillis();
                adapter.setSelection(position);//置位不同的礼物
            }

        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                if (ClickUtil.isFastDoubleClick()) return;
                if (curGift == null) {
                    Toast.makeText(mContext, "请选择一个礼物", Toast.LENGTH_SHORT).show();
                } else {
                    // The quantity is parsed back from the label, so only integer strings may be
                    // set there, or parseInt throws NumberFormatException.
                    curGift.gift_num = Integer.parseInt(tv_gift_num.getText().toString().trim());
                    if (curGift.canShot) {
                        curGift.combo++;
                        shotTime = 29;
                        if (!isShoting) {
                            showShotButton(true);
                            isShoting = true;
                            new Thread(new ShotRunnable()).start();
                        }
                    } else {
                        curGift.combo = 1;
                    }
                    sendGift();
                }
                break;
            case R.id.ll_gift_num:
                if (pop == null) {
                    // Built with the parent view's context and shown at the bottom-right, offset
                    // by 85 dp and 45 dp converted to pixels.
                    pop = new GiftNumberPop(parent.getContext());
                    pop.setOnGiftNumSelectedListener(this);
                }
                pop.showAtLocation(ll_gift_num, Gravity.BOTTOM | Gravity.RIGHT,
                        DeviceUtils.dipToPixel(85, getContext()), DeviceUtils.dipToPixel(45, getContext()));
                break;
            case R.id.ll_gift_shotBtn:
                // Relies on curGift being set; this button only becomes visible once a comboable
                // gift has been sent.
                curGift.combo++;
                shotTime = 29;
                sendGift();
                break;

        }
    }

    /**
     * Counts shotTime down once every 100 ms. Starting from 29, it posts 30 ticks, about 3
     * seconds, until shotTime reaches -1; then it clears isShoting and posts SHOTING_END. A send
     * that resets shotTime keeps the loop going.
     */
    class ShotRunnable implements Runnable {
        @Override
        public void run() {
            while (isShoting && shotTime >= 0) {
                shotHandler.sendEmptyMessage(SHOTING);
                try {
                    Thread.sleep(1000 / 10);
                    shotTime--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (shotTime < 0) {
                    isShoting = false;
                    shotHandler.sendEmptyMessage(SHOTING_END);
                }
            }
        }
    }

    /**
     * A Handler given only a Callback binds to the Looper of the thread that creates this view, so
     * the label updates run there; a tick shows shotTime as it is when handled, not when posted.
     */
    private Handler shotHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SHOTING:
                    tv_shotTime.setText(shotTime + "");
                    break;
                case SHOTING_END:
                    showShotButton(false);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 根据条件显示不同的按钮
     *
     * @param visible 是否显示连击按钮
     */
    private void showShotButton(boolean visible) {
        if (visible) {
            ll_gift_shotBtn.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
            iv_send.setVisibility(INVISIBLE);
        } else {
            ll_gift_shotBtn.setVisibility(INVISIBLE);
            iv_send.setVisibility(VISIBLE);
        }
    }

    private void closeNumberPopup() {
        if (pop != null && pop.isShowing()) pop.dismiss();
    }

    private void sendGift() {
        // Cost is price times quantity: for example, price 10 with 5 gifts needs 50, so a balance
        // of 40 shows the insufficient-balance toast with 40; otherwise a toast describes the
        // gift.
        long needCoin = curGift.price * curGift.gift_num;
        int coin = app.me.money;
        if (needCoin > coin) {
            Toast.makeText(mContext, "余额不足 ： " + coin, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "send gift " + curGift.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void giftNumSelected(String giftNum) {
        // Called by GiftNumberPop, and directly when a different gift is selected, to reset the
        // quantity to 1.
        tv_gift_num.setText(giftNum);
    }
}
