/*
 * Shows and edits the signed-in user's profile: nickname, sex, ID, signature, avatar and birthday,
 * read from and written back to the shared app.me object. The ButterKnife binding in onCreateView
 * fills the view fields, then onActivityCreated fills the labels and the avatar from app.me and
 * LocalData. Taps arrive at onClick, which opens another screen, copies the ID or builds a bottom
 * popup; the sex and birthday popups share the single popupWindow field. Sex and birthday changes
 * go to the server through Retrofit and update app.me on the main thread, and onEvent re-reads
 * app.me to refresh one part of the screen according to the EventMessenger code.
 */
package com.raltedex.live.portal.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltedex.live.R;
import com.raltedex.live.app.Config;
import com.raltedex.live.base.BaseFragment;
import com.raltedex.live.common.LocalData;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.common.widget.PortalTextLineView;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TBirthday;
import com.raltedex.live.http.rest.User;
import com.raltedex.live.portal.Utils.PicUtil;
import com.raltedex.live.ui.MultiImageEvent;
import com.raltedex.live.util.Utils;
import com.raltedex.live.v2.app.app;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three birthday wheels report to onChanged through OnWheelChangedListener, and onClick serves
 * both this interface and the ButterKnife click bindings.
 */
public class EditPortalFragment extends BaseFragment implements OnWheelChangedListener, View.OnClickListener {

    /**
     * Root of the layout, used as the anchor view when either popup is shown at the bottom of the
     * screen.
     */
    @BindView(R.id.editPortalRoot)
    View parent;
    TextView titleTv;
    @BindView(R.id.editUserNickname)
    PortalTextLineView editUserNickname;
    @BindView(R.id.editUserSex)
    PortalTextLineView editUserSex;
    @BindView(R.id.editUserUid)
    PortalTextLineView editUserUid;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.editAge)
    LinearLayout editAge;
    Unbinder unbinder;
    /**
     * Kept as fields, unlike the ID label, because onEvent rewrites their text when the nickname
     * or sex changes.
     */
    private TextView editUserNicknameHint;
    private TextView editUserSexHint;
    /**
     * The one popup currently built, for sex or for birthday; null means none, and onClick clears
     * it before building a new one, so each tap makes a fresh popup.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.tv_editAge)
    TextView tv_editAge;

    /**
     * Rebuilt each time the birthday popup is created; onChanged tells them apart by identity.
     */
    private WheelView mYear;
    private WheelView mMonth;
    private WheelView mDay;

    /**
     * Birthday parts sent to the server when the tick is pressed; onChanged overwrites them as the
     * wheels move, so these defaults are sent only for a wheel that never reports a change.
     */
    private int mMyYear = 2006;
    private int mMyMonth = 1;
    private int mMyDay = 1;
    /** The year at index 0 of the year wheel (this year − 10), set by initArgData. */
    private int mFirstYear;

    private static final int KEY_CHANGE_AVATAR = 1;
    private static final String TAG = "EditPortalFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View title = View.inflate(getContext(), R.layout.action_bar_title, null);
        titleTv = (TextView) title.findViewById(R.id.action_bar_title);
        titleTv.setText("编辑资料");
        setCustomView(title);
        setActionBar();
        setActionBarTextColor(getResources().getColor(R.color.black));
        setIcon(R.drawable.back);

        setHasOptionsMenu(true);
        editUserNickname.setText("昵称");
        editUserSex.setText("性别");
        editUserUid.setText("ID");

        // Three separate gray labels are inflated because each one is added as a child of a
        // different PortalTextLineView.
        editUserNicknameHint = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.global_common_gray_textview, null);
        editUserSexHint = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.global_common_gray_textview, null);
        TextView editUserNicknameHint2 = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.global_common_gray_textview, null);

        // Age and constellation are shown as app.me holds them; the birthday popup replaces this
        // text after a successful save.
        tv_editAge.setText(app.me.age + " " + app.me.constellation);

        if (app.me.signature == null) {
            sign.setText("编辑个性签名");
        } else {
            sign.setText(app.me.signature);
        }
        if (app.me.nickname == null) {
            editUserNicknameHint.setText("用户名");
        } else {
            editUserNicknameHint.setText(app.me.nickname);
        }
        editUserNickname.addChildView(editUserNicknameHint);

        // The empty-string prefix turns the numeric uid into text.
        editUserNicknameHint2.setText("" + app.me.uid);
        editUserUid.addChildView(editUserNicknameHint2);

        String filePath = LocalData.getInstance().getAvatarUri();

        NSLog.w(this, "EditPortalFragment{} ... initView() --> filePath = " + filePath);

        // When LocalData holds an avatar URI the picture is decoded from it through the content
        // resolver; otherwise ImageLoader fetches app.me.avatar with the default small picture as
        // placeholder.
        if (filePath != null) {
            //利用Uri获取到文件对应的路径，将图片显示出来
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(Uri.parse(filePath)));
                // The decoded bitmap goes through PicUtil.toRoundCorner with 120; a missing file
                // only prints the stack trace and leaves the icon as laid out.
                userIcon.setImageBitmap(PicUtil.toRoundCorner(bitmap, 120));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.getInstance().displayImage(app.me.avatar, userIcon, Config.getOptions(R.drawable.default_user_small_pic));
        }

        // true stands for male, matching changeSex, which stores sex == 1; each label gets its own
        // color, and onEvent repeats this block for code 3.
        if (app.me.sex) {
            editUserSexHint.setText("男");
            editUserSexHint.setTextColor(Color.rgb(81, 193, 207));
        } else {
            editUserSexHint.setText("女");
            editUserSexHint.setTextColor(Color.rgb(255, 138, 128));
        }
        editUserSex.addChildView(editUserSexHint);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.editUserIcon, R.id.editUserNickname, R.id.editUserSex, R.id.editUserSign, R.id.editAge, R.id.editUserUid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editUserIcon:
                // From Android M on, storage access needs a runtime grant, so the icon editor
                // opens only when Utils.checkPermission returns true; on older versions it opens
                // at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Utils.checkPermission(8193, Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity())) {
                        startActivity(ModifyUserIconFragment.class);
                    }
                } else {
                    startActivity(ModifyUserIconFragment.class);
                }
                break;
            case R.id.editUserNickname:
                startActivity(ModifyNicknameFragment.class);
                break;
            case R.id.editUserSex:
                // Clearing the field first makes showChangePopWindow and editAge take their build
                // branch, so a new popup is built instead of a stale one being dismissed.
                popupWindow = null;
                showChangePopWindow();
                break;
            case R.id.editUserSign:
                startActivity(ModifySignatureFragment.class);
                break;
            case R.id.editUserUid:
                copy();
                break;
            case R.id.editAge:
                popupWindow = null;
                editAge();
                break;
        }
    }

    /**
     * Toggles the birthday popup: it dismisses a built one, otherwise it builds and shows one.
     * Called from onClick the field is already null, so it builds.
     */
    private void editAge() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            initArgWindow();
        }

    }

    /**
     * Maps a wheel index to the stored value. For the year, index 0 gives the wheel's first year
     * and each step gives one year earlier, as the wheel shows them. For month and day, index 0
     * gives 1.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mYear) {
            mMyYear = (mFirstYear - newValue);
        } else if (wheel == mMonth) {
            mMyMonth = (newValue + 1);
        } else if (wheel == mDay) {
            mMyDay = (newValue + 1);
        }
    }

    /**
     * Fills the year, month and day wheels inside the given popup view and hooks them to
     * onChanged. Years run from ten years before now down to 1960, newest first.
     */
    private void initArgData(View view) {

        String[] year;
        String[] month = new String[12];
        String[] day = new String[31];
        Date date = new Date();
        // The current year is read in a fixed GMT+8 zone, so the year boundary follows that zone
        // rather than the device's.
        Time time = new Time("GMT+8");
        time.setToNow();

        // The length covers 1960 through this year − 10; for example in 2024 that is 2024 − 1960 +
        // 1 − 10 = 55 entries.
        year = new String[time.year - 1960 + 1 - 10];
        mFirstYear = time.year - 10;
        int m = 0;
        for (int y = 1960; y < time.year + 1 - 10; y++) {
            // Fills from the end so the newest year lands at index 0: in 2024, 1960 goes to index
            // 54 and 2014 to index 0, matching mFirstYear − index in onChanged.
            year[year.length - m - 1] = "" + y;
            m++;
        }

        // Month and day labels are the text of index + 1; the day wheel always lists 31 entries
        // whatever month is chosen.
        for (int m_i = 0; m_i < 12; m_i++) {
            month[m_i] = "" + (m_i + 1);
        }

        for (int d_i = 0; d_i < 31; d_i++) {
            day[d_i] = "" + (d_i + 1);
        }

        // 设置年份
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(getActivity(), year);
        yearAdapter.setTextSize(14);
        yearAdapter.setItemResource(R.layout.wheel_view_item);
        yearAdapter.setItemTextResource(R.id.wheel_view_item_text);

        // 设置月份
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(getActivity(), month);
        monthAdapter.setTextSize(14);
        monthAdapter.setItemResource(R.layout.wheel_view_item);
        monthAdapter.setItemTextResource(R.id.wheel_view_item_text);

        // 设置日期
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(getActivity(), day);
        dayAdapter.setTextSize(14);
        dayAdapter.setItemResource(R.layout.wheel_view_item);
        dayAdapter.setItemTextResource(R.id.wheel_view_item_text);

        mYear = (WheelView) view.findViewById(R.id.id_year);
        mMonth = (WheelView) view.findViewById(R.id.id_month);
        mDay = (WheelView) view.findViewById(R.id.id_day);

        mYear.setViewAdapter(yearAdapter);
        mMonth.setViewAdapter(monthAdapter);
        mDay.setViewAdapter(dayAdapter);

        // 增加监听滚轮滚动事件
        mYear.addChangingListener(this);
        mMonth.addChangingListener(this);
        mDay.addChangingListener(this);

        mYear.setVisibleItems(7);
        mMonth.setVisibleItems(7);
        mDay.setVisibleItems(7);

        // Start positions: year index 10 is mFirstYear − 10 (2004 when the year is 2024), month
        // index 6 is July and day index 15 is the 16th.
        mYear.setCurrentItem(10);
        mMonth.setCurrentItem(6);
        mDay.setCurrentItem(15);

    }

    /**
     * Builds the birthday popup, wires its dismiss and submit handlers and shows it at the bottom
     * of parent. The submit handler closes it only after the server accepts the date.
     */
    private void initArgWindow() {
        View customView = (getActivity()).getLayoutInflater().inflate(
                R.layout.item_pop_change_birthday_pos, null, false);
        initArgData(customView);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch that reaches the popup's root view dismisses it and clears the field; returning
        // false leaves the event unconsumed.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
        customView.findViewById(R.id.re_select_birthday).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        ImageView agreeSubmit = (ImageView) customView
                .findViewById(R.id.iv_select_ok_clicked_birthday);

        agreeSubmit.setImageResource(R.drawable.btn_compile_achieve);
        agreeSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a year-month-day string from the wheel fields, with %02d padding month
                // and day: year 2004, month 7, day 16 gives 2004-07-16.
                String birthday = String.format("%02d", mMyYear) + "-" + String.format("%02d", mMyMonth) + "-" + String.format("%02d", mMyDay);

                // observeOn moves the result to the main thread so the callbacks can touch views.
                RequestUtil.getInstance().getRetrofit()
                        .create(User.class)
                        .birthday(birthday)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TBirthday>() {
                            @Override
                            public void accept(TBirthday tbir) throws Exception {
                                // The server's answer, not the local wheel values, fills the label
                                // and app.me.birthday, age and constellation.
                                tv_editAge.setText(tbir.getAge() + "  " + tbir.getConstellation());
                                app.me.birthday = tbir.getBirthday();
                                app.me.age = tbir.getAge();
                                app.me.constellation = tbir.getConstellation();
                                // The field may already be null if a touch closed the popup while
                                // the request was running, hence the check.
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                                popupWindow = null;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable tb) throws Exception {
                                // On failure the popup is not closed and app.me is left unchanged.
                                onError(tb);
                            }
                        });
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Puts the numeric uid on the clipboard as text and confirms with a short toast.
     */
    private void copy() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(app.me.uid + "");
        Toast.makeText(getActivity(), "ID号已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    //popup
    private void showChangePopWindow() {
        // getPopupWindow leaves the field non-null in both of its branches, so showAtLocation has
        // a window to show.
        getPopupWindow();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the sex popup when none exists; an existing one is only dismissed, and the caller
     * then shows that same instance.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        } else {
            initPopWindow();
        }

    }

    /**
     * Inflates the sex chooser and wires its male, female, cancel and outside-touch handlers;
     * showing the popup is left to showChangePopWindow.
     */
    private void initPopWindow() {
        View customView = (getActivity()).getLayoutInflater().inflate(
                R.layout.item_pop_change_sex, null, false);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View male = customView.findViewById(R.id.tvMale);
        View female = customView.findViewById(R.id.tvFemale);
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Male maps to 1 and female to 0, the codes changeSex sends and then turns back
                // into the boolean app.me.sex.
                changeSex(1);
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSex(0);
            }
        });
        customView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null
                        && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Closes the sex popup first, then sends the new code to the server. Only on success is
     * app.me.sex updated and EventMessenger 3 posted, which onEvent turns into a refreshed sex
     * label; on failure nothing local changes.
     */
    private void changeSex(final int sex) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        RequestUtil.getInstance().getRetrofit()
                .create(User.class)
                .sex(sex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        app.me.sex = sex == 1;
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventMessenger(3));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessenger msg) {
        log(msg.from + "");
        if (msg.from == 1) {
            editUserNicknameHint.setText(app.me.nickname);
        } else if (msg.from == 2) {
            // An empty signature falls back to the prompt text, like the null check in
            // onActivityCreated.
            if (TextUtils.isEmpty(app.me.signature)) {
                sign.setText("编辑个性签名");
            } else {
                sign.setText(app.me.signature);
            }
        } else if (msg.from == 3) {
            if (app.me.sex) {
                editUserSexHint.setText("男");
                editUserSexHint.setTextColor(Color.rgb(81, 193, 207));
            } else {
                editUserSexHint.setText("女");
                editUserSexHint.setTextColor(Color.rgb(255, 138, 128));
            }
        } else if (msg.from == 55) {
            // the avatar upload (ModifyUserIconFragment) is done: the progress that
            // onEvent(MultiImageEvent) showed closes
            dismissProgress();
            // Same local-first avatar load as in onActivityCreated.
            String filePath = LocalData.getInstance().getAvatarUri();
            if (filePath != null) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(Uri.parse(filePath)));
                    userIcon.setImageBitmap(PicUtil.toRoundCorner(bitmap, 120));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                NSLog.i(this, " app.me.cover  : " + app.me.avatar);
                ImageLoader.getInstance().displayImage(app.me.avatar, userIcon, Config.getOptions(0));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_edit_portal, container, false);
        // The returned Unbinder is kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws, so the field is cleared right after.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MultiImageEvent event) {
        if (event.getImages() == null || event.getImages().size() == 0) {
            return;
        }
        showProgress("正在上传照片");
    }
}
