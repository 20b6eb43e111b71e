/*
 * Shows a full-screen popup where the viewer picks a gift and sends it in a live room. The gift
 * list from GiftManager is filtered to gifts that have an entry in its gift map, cut into pages of
 * 8, and each page is shown as a 4-column GridView in a ViewPager with a dot indicator. Tapping a
 * gift selects it, and tapping it again or pressing the send button posts a send request, then
 * lowers app.me.money by the consume value in the reply. For combo gifts, a worker thread counts
 * shotingTime down and posts ticks to shotHandler, which updates the countdown on the main thread
 * and restores the send button when it runs out. Selection, count and combo fields are shared by
 * the click handlers, the worker and close(), which resets them.
 */
package com.raltedex.live.v2.live.gift.popwindow;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltedex.live.R;
import com.raltedex.live.app.AppCompatApplication;
import com.raltedex.live.app.Config;
import com.raltedex.live.bean.GiftBean;
import com.raltedex.live.common.utils.DeviceUtils;
import com.raltedex.live.common.utils.GiftManager;
import com.raltedex.live.common.utils.UIUtil;
import com.raltedex.live.common.widget.GiftNumberPop;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.rest.Room;
import com.raltedex.live.live.view.LiveInFragment;
import com.raltedex.live.reload.ReloadFragment;
import com.raltedex.live.v2.app.app;
import com.raltedex.live.v2.common.base.BasePopWindow;
import com.raltedex.live.v2.common.manager.ActivityManagerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * mContext, popupWindow, parent and unbinder are not declared here, so they come from
 * BasePopWindow, along with close(), showToast() and startActivity().
 */
public class GiftItemsPopWindow extends BasePopWindow {
    @BindView(R.id.emojiViewpager)
    ViewPager viewPager;
    @BindView(R.id.dot1)
    LinearLayout dot1;
    @BindView(R.id.dot2)
    LinearLayout dot2;
    @BindView(R.id.giftCountPicker)
    TextView giftCountPicker;
    @BindView(R.id.liveInMoney)
    TextView tv_money;
    @BindView(R.id.sendGift)
    LinearLayout sendGift;
    @BindView(R.id.sendShotBtn)
    LinearLayout sendShotBtn;
    @BindView(R.id.shotTime)
    TextView tv_shotTime;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Holds whichever page grid initGridView configured last; each call reassigns it.
     */
    private GridView gridView;
    /**
     * The selected grid cell and its gift; ItemClickListener sets both and close() clears them.
     */
    private View currView;
    private GiftBean currGiftBean;
    /**
     * Created on the first tap of the count picker; the root touch listener dismisses it and sets
     * it to null, so the next tap builds a new one.
     */
    private GiftNumberPop giftNumberPop;
    /**
     * setUp removes entries from this list object itself, not from a separate list.
     */
    private List<GiftBean> listGiftItems;
    /**
     * Pages of at most 8 gifts; page i is shown by views.get(i), so both lists must keep the same
     * order and length.
     */
    private List<List<GiftBean>> mlist;
    private List<View> views;
    private LiveInFragment liveInFragment;

    /**
     * Gifts per send; the balance checks multiply it by the price, and it is sent as the count in
     * every request.
     */
    private int giftCountOneTime = 1;
    /**
     * With 0, sendGiftRequest returns before making any request.
     */
    private int roomAnchorId = 0;

    private GiftPagerAdapter giftPagerAdapter;

    /**
     * The gift list and views are set up before the context check; if mContext is null,
     * popupWindow is left unset and show() builds the UI later.
     */
    public GiftItemsPopWindow(LiveInFragment liveInFragment, int roomAnchorId, int openMusic) {
        super(liveInFragment.getActivity());
        this.roomAnchorId = roomAnchorId;
        this.liveInFragment = liveInFragment;
        this.openMusic = openMusic;
        listGiftItems = GiftManager.getIntance().getGiftList();
        views = new ArrayList<>();
        if (mContext == null) return;
        initPopWindow();

        GiftManager.getIntance();
        setUp();
    }

    /**
     * Rebinds every page's adapter so each cell recomputes the music marker under the new
     * openMusic value.
     */
    public void refresh(int openMusic) {
        this.openMusic = openMusic;
        for (int i = 0; i < views.size(); i++) {
            initGridView(i);
        }
    }

    /**
     * initPopWindow must have run first, because this binds the adapter to viewPager and
     * indicator.
     */
    private void setUp() {
        //  去除后台手机端不显示的
        for (int i = listGiftItems.size() - 1; i >= 0; i--) {
            // Walking backwards lets remove(i) run without shifting entries that have not been
            // visited yet.
            GiftBean giftBean = listGiftItems.get(i);// 根据giftid得到list集合中对应的总集合
            GiftBean bb = GiftManager.getIntance().getGiftMap().get(giftBean.getId());// 根据giftid得到giftmap中对应的集合
            if (bb == null) listGiftItems.remove(i);
        }

        // For example, 10 remaining gifts give pages of 8 and 2, so two GridViews are created.
        mlist = split(listGiftItems, 8);
        for (int i = 0; i < mlist.size(); i++) {
            GridView view = new GridView(mContext);
            view.setNumColumns(4);
            views.add(view);
            view.setOnItemClickListener(new ItemClickListener());
        }
        giftPagerAdapter = new GiftPagerAdapter(views);
        viewPager.setAdapter(giftPagerAdapter);
        viewPager.addOnPageChangeListener(new GiftPageChangeListener());
        indicator.setViewPager(viewPager);
        // Lets the indicator redraw its dots when the adapter's data changes.
        giftPagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        for (int j = 0; j < views.size(); j++) {
            initGridView(j);
        }

    }

    /**
     * Inflates the layout into a focusable, full-screen popup and binds the annotated fields and
     * click handlers to it.
     */
    public void initPopWindow() {
        if (mContext == null) return;
        View view = View.inflate(mContext, getLayoutId(), null);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        unbinder = ButterKnife.bind(GiftItemsPopWindow.this, view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the root first closes the count picker if it is open; only a later
                // touch closes the whole popup. Returning true consumes the event.
                if (giftNumberPop != null && giftNumberPop.isShowing()) {
                    giftNumberPop.dismiss();
                    giftNumberPop = null;
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    close();
                    GiftItemsPopWindow.this.liveInFragment.hideBottonView(false);
                }
                return true;
            }
        });

    }

    /**
     * Resets the selection, count and combo state so the next show starts with nothing selected.
     * Clearing isShoting makes a running ShotRunnable leave its loop at its next check.
     */
    @Override
    public void close() {
        if (currView != null) {
            currView.setBackgroundResource(R.drawable.ic_menu_90kuang);
        }
        views.clear();
        currView = null;
        currGiftBean = null;
        ivGiftIcon = null;
        isShoting = false;
        shotingTime = 29;
        giftCountOneTime = 1;
        giftComboCount = 0;
        if (sendShotBtn != null) {
            sendShotBtn.setVisibility(View.INVISIBLE);
        }
        if (sendGift != null) {
            sendGift.setVisibility(View.VISIBLE);
        }
        super.close();
    }

    /**
     * Builds the popup only when popupWindow is null; otherwise the existing popup and pages are
     * shown again.
     */
    @Override
    public void show(Activity mContext) {
        this.mContext = mContext;
        if (popupWindow == null) {
            initPopWindow();
            setUp();
        }
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Called after showing so the count and balance text are reset on every show.
        initView();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                liveInFragment.hideBottonView(false);
            }
        });
    }

    /**
     * Highlights dot1 because the pager is taken to be on its first page here.
     */
    public void initView() {
        giftCountOneTime = 1;
        dot1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        dot2.setBackgroundColor(mContext.getResources().getColor(R.color.white_6E));
        tv_money.setText(String.valueOf(app.me.money));
        giftCountPicker.setText(String.valueOf(giftCountOneTime));
    }


    /**
     * 选择礼物数量
     */
    @OnClick(R.id.giftCountPicker)
    public void setGiftCountOneTime(View view) {
        if (giftNumberPop == null) {
            giftNumberPop = new GiftNumberPop(mContext);
            giftNumberPop.setOnGiftNumSelectedListener(new GiftNumberPop.OnGiftNumSelectedListener() {
                @Override
                public void giftNumSelected(String num) {
                    // The picker supplies the count as text, and it is parsed into the value used
                    // in later sends.
                    giftCountOneTime = Integer.parseInt(num);
                    giftCountPicker.setText(num);
                }
            });
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        giftNumberPop.getHeight();
        int h = UIUtil.dip2px(mContext, 45);
        // With BOTTOM|RIGHT gravity, the offsets place the picker 65dp from the right edge and
        // 45dp from the bottom.
        giftNumberPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, DeviceUtils.dipToPixel(65, mContext), h);
    }


    @OnClick(R.id.liveIn2Balance)
    public void onPayment(View view) {
	    startActivity(ReloadFragment.class);
    }

    /**
     * Needs a selected gift and a balance of at least price times count. For example, price 10 and
     * count 66 need 660.
     */
    @OnClick(R.id.sendGift)
    public void onSendGift(View view) {
        MobclickAgent.onEvent(mContext, "sendGift");
        GiftBean gift = currGiftBean;
        if (gift == null) {
            showToast("请选择一个礼物");
            return;
        }
        long consume = gift.getPrice();
        if (app.me.money < consume * giftCountOneTime) {
            showBalanceDlg();
            return;
        }
        // The time is stamped once here, and later combo taps reuse it, so every request in a
        // combo carries the same time value.
        currentTime = System.currentTimeMillis();
        giftComboCount = 1;
        //连击
        if (gift.isCanShot() && giftCountOneTime == 1) {
            sendGift.setVisibility(View.GONE);
            sendShotBtn.setVisibility(View.VISIBLE);
            isShoting = true;
            shotingTime = 29;
            new Thread(new ShotRunnable()).start();
        }
        sendGiftRequest(gift);
    }

    /**
     * Each combo tap raises giftComboCount and resets the countdown to 29, which keeps the running
     * ShotRunnable going instead of starting a new one.
     */
    @OnClick(R.id.sendShotBtn)
    public void onSendShotGift(View view) {
        GiftBean gift = currGiftBean;
        long consume = gift.getPrice();
        if (app.me.money < consume * giftCountOneTime) {
            showBalanceDlg();
            return;
        }
        giftComboCount++;
        shotingTime = 29;
        sendGiftRequest(gift);
    }


    private void sendGiftRequest(GiftBean gift) {
        // On success the current balance is reduced by the consume value the server reports, not
        // the price computed on the client.
        int giftId = gift.getId();
        // A count of 0, which close() leaves behind, is sent as 1.
        int combo = giftComboCount == 0 ? 1 : giftComboCount;
        if (roomAnchorId == 0) return;
	    RequestUtil.getInstance().getRetrofit().create(Room.class)
			    .sendgift(roomAnchorId, giftId, giftCountOneTime, combo, currentTime)
			    .observeOn(AndroidSchedulers.mainThread())
			    .subscribe(order -> {
				    app.me.money = app.me.money - order.getConsume();

				    // The binding may have been cleared by the time the reply arrives, which would
				    // leave tv_money null.
				    if (tv_money != null) {
					    tv_money.setText(String.valueOf(app.me.money));
				    }
				    MobclickAgent.onEvent(mContext, "sendGiftOK");
			    }, e -> {
			        // On failure only the error message is shown; the balance is not changed.
			        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
			    });
    }


    /**
     * Item 0 closes this popup and opens ReloadFragment, item 1 calls
     * liveInFragment.inviteFriend(), and the dialog is dismissed after any choice.
     */
    private void showBalanceDlg() {
        new AlertDialog.Builder(mContext)
                .setTitle(AppCompatApplication.getInstance().getChatServer().getEmptyBalance())//"余额不足"
                .setAdapter(new ArrayAdapter<>(mContext, R.layout.item_alert_dialog, R.id.text, mContext.getResources().getStringArray(R.array.reloadButton)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //充值
                                        if (popupWindow != null && popupWindow.isShowing()) {
                                            GiftItemsPopWindow.this.close();
                                            GiftItemsPopWindow.this.liveInFragment.hideBottonView(false);
                                        }
                                        ActivityManagerUtil.startActivity(mContext, ReloadFragment.class);
                                        break;
                                    case 1: {
                                        liveInFragment.inviteFriend();
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
    }


    /**
     * Binds page i to an adapter over mlist.get(i), so views.get(i) and mlist.get(i) must describe
     * the same page.
     */
    public void initGridView(final int i) {
        gridView = (GridView) views.get(i);
        gridView.setBackgroundResource(R.drawable.my_grid);

        if (gridView != null) {
            listGiftItems.size();
            final List<GiftBean> mlists = mlist.get(i);

            gridView.setAdapter(new CommonAdapter<GiftBean>(mContext, R.layout.item_emoji, mlists) {
                @Override
                public void convert(ViewHolder holder, GiftBean bean, int position) {
                    int id = bean.getId();
                    ImageView ivIcon = holder.getView(R.id.giftIcon);
                    // The icon URL comes from the gift map entry rather than the list bean. setUp
                    // dropped every gift absent from the map, so each listed id had an entry at
                    // setup time.
                    GiftBean gift = GiftManager.getIntance().getGiftMap().get(id);
                    ImageLoader.getInstance().displayImage(gift.imageUrl, ivIcon, Config.getOptions(R.drawable
                            .gift_default));
                    holder.<TextView>getView(R.id.giftPrice).setText(String.valueOf(bean.getPrice()));
                    holder.<TextView>getView(R.id.giftWealth).setText("+" + bean.getPrice() + "经验");
                    holder.<TextView>getView(R.id.giftName).setText(bean.getName());
                    int visibility = bean.isCanShot() ? View.VISIBLE : View.GONE;

                    holder.<ImageView>getView(R.id.giftShot).setVisibility(visibility);
                    // The music marker is left alone when the URL is null or "0", or when
                    // openMusic is 0. Otherwise it is shown unless the URL is empty.
                    boolean flag = ((bean.getMusicUrl() == null || bean.getMusicUrl().equals("0") || openMusic == 0));
                    if (!flag) {
                        visibility = bean.getMusicUrl().equals("") ? View.GONE : View.VISIBLE;
                        holder.<ImageView>getView(R.id.gift_zhu).setVisibility(visibility);
                    }

                    ImageView activityImage = holder.getView(R.id.iv_activity1);
                    String activeIcon = bean.getActiveIcon();
                    // A gift with a non-empty activity icon shows it over the cell; other gifts
                    // hide that view.
                    if (!TextUtils.isEmpty(activeIcon)) {
                        activityImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(activeIcon, activityImage, Config.getOptions(R.drawable
                                .default_64));
                    } else {
                        activityImage.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only two dots are kept in step. Selecting page 0 or 1 highlights the matching dot, and
     * higher pages leave the dots as they were.
     */
    private final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            if (pos == 1) {
                dot2.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                dot1.setBackgroundColor(mContext.getResources().getColor(R.color.white_6E));
            } else if (pos == 0) {
                dot1.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                dot2.setBackgroundColor(mContext.getResources().getColor(R.color.white_6E));
            }
        }

    }

    /**
     * Returns null for a null list or a count below 1. If the list fits in one page, the list
     * itself is the only page, so an empty list gives one empty page. For example, 19 items with
     * count 8 give pre = 2 and last = 3, so the pages are items 0–7, 8–15 and 16–18.
     */
    public static <T> List<List<T>> split(List<T> resList, int count) {
        if (resList == null || count < 1) return null;

        List<List<T>> ret = new ArrayList<List<T>>();
        int size = resList.size();
        if (size <= count) {
            ret.add(resList);
        } else {
            int pre = size / count;
            int last = size % count;
            for (int i = 0; i < pre; i++) {
                List<T> itemList = new ArrayList<T>();
                for (int j = 0; j < count; j++) {
                    itemList.add(resList.get(i * count + j));
                }
                ret.add(itemList);
            }

            if (last > 0) {
                List<T> itemList = new ArrayList<T>();
                for (int i = 0; i < last; i++) {
                    itemList.add(resList.get(count * pre + i));
                }
                ret.add(itemList);
            }
        }

        return ret;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pop_emoji;
    }

    /**
     * A tap on the gift that is already selected works as a send. A tap on a different gift only
     * selects it and drops any combo in progress.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridView gv = (GridView) parent;
            GiftBean gift = (GiftBean) gv.getItemAtPosition(position);
            // With nothing selected currId is 0. So a first tap on gift 5 takes the select branch,
            // and a second tap on gift 5 sends it.
            int currId = (currGiftBean != null) ? currGiftBean.getId() : 0;
            int itemId = gift.getId();
            if (currView != null) {
		            currView.setSelected(false);
            }
            currView = view;
            currGiftBean = gift;
            ivGiftIcon = (ImageView) view.findViewById(R.id.giftIcon);

	        currView.setSelected(true);
            if (itemId == currId) {
                long consume = gift.getPrice();
                if (app.me.money < consume * giftCountOneTime) {
                    showBalanceDlg();
                    return;
                }
                shotingTime = 29;
                isShoting = true;
                // After a selection giftComboCount is 1, so the first repeat tap sends combo 2.
                giftComboCount++;

                sendGiftRequest(gift);
                //连击
                if (gift.isCanShot() && sendShotBtn.getVisibility() == View.GONE && giftCountOneTime == 1) {
                    sendGift.setVisibility(View.GONE);
                    sendShotBtn.setVisibility(View.VISIBLE);
                    isShoting = true;
                    shotingTime = 29;
                    new Thread(new ShotRunnable()).start();
                }
            } else {
                currentTime = System.currentTimeMillis();
                giftCountOneTime = 1;
                if (giftCountPicker != null) {
                    giftCountPicker.setText(String.valueOf(giftCountOneTime));
                }
                // Setting isShoting to false makes any running ShotRunnable leave its loop, and
                // the combo button is hidden at once.
                shotingTime = 0;
                isShoting = false;
                giftComboCount = 1;
                sendGift.setVisibility(View.VISIBLE);
                sendShotBtn.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Message codes sent from ShotRunnable to shotHandler: a countdown tick and the end of the
     * combo.
     */
    private static final int SHOTING = 1;
    private static final int SHOTING_END = 2;

    private boolean isShoting;
    private Thread shotingThread;
    /**
     * Countdown ticks left. Starting at 29, the loop runs for the values 29 down to 0, which is 30
     * ticks of 100 ms or about 3 seconds, and then ends at -1. Every combo send sets it back to
     * 29.
     */
    private int shotingTime = 29;
    /**
     * Send time passed with each request; the combo handlers reuse it, and shotHandler replaces it
     * when a combo ends.
     */
    private long currentTime;
    /**
     * Number of the current send within a combo. It is reset to 1 on a new send or selection and
     * raised by each repeat.
     */
    private int giftComboCount = 0;
    /**
     * When 0, the music marker is not shown for any gift.
     */
    private int openMusic;
    private ImageView ivGiftIcon;

    /**
     * The Handler is tied to the Looper of the thread that builds the popup, so the worker's
     * messages run there and can touch views.
     */
    private Handler shotHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOTING:
                    if (tv_shotTime != null) {
                        tv_shotTime.setText(String.valueOf(shotingTime));
                    }
                    break;
                case SHOTING_END:
                    if (sendGift != null) {
                        sendGift.setVisibility(View.VISIBLE);
                    }
                    if (sendShotBtn != null) {
                        sendShotBtn.setVisibility(View.GONE);
                    }
                    // A new time is stamped when the combo ends, so the next send does not reuse
                    // the finished combo's time.
                    currentTime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Loops until isShoting is cleared elsewhere or the countdown drops below 0, posting one tick
     * message per pass.
     */
    class ShotRunnable implements Runnable {

        @Override
        public void run() {
            try {
                while (isShoting && shotingTime >= 0) {
                    //发送信息
                    shotHandler.sendEmptyMessage(SHOTING);
                    try {
                        Thread.sleep(100);
                        shotingTime--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Only the pass that takes the countdown below 0 sends SHOTING_END; an exit
                    // caused by clearing isShoting elsewhere sends none.
                    if (shotingTime < 0) {
                        isShoting = false;
                        //连击结束
                        shotHandler.sendEmptyMessage(SHOTING_END);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
