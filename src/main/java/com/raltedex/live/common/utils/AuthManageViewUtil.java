/*
 * Builds the moderation menu for one target user, picking one of four layouts by comparing the
 * current user (app.me) with the target TUser and the room's anchorid. The menu appears either as
 * a dialog through DialogUtils or as a PopupWindow held in pop, and this object is the click
 * listener for every button in it. Each action asks for confirmation in an AlertDialog, then sends
 * a Retrofit request through RequestUtil whose results are handled on the main thread. closeAll
 * then dismisses the menu and reports isProcessed to the CloseCallBack. userInfo, anchorid, pop,
 * cause and isProcessed are the state shared across these steps.
 */
package com.raltedex.live.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.live.R;
import com.raltedex.live.common.dialog.OtherSpaceDialog;
import com.raltedex.live.eventbus.ManagerBean;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Live;
import com.raltedex.live.http.rest.Support;
import com.raltedex.live.v2.app.app;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance serves one target user, and every view built here points its click listener at this
 * instance, so onClick must cover each id wired in the init methods.
 */
public class AuthManageViewUtil implements View.OnClickListener {
	private final String TAG = AuthManageViewUtil.class.getSimpleName();
	public static final int REGISTER_MANAGER = 1;
	public static final int UNREGISTER_MANAGER = 2;
	private static final int NO_AUTHORITY = 0;
	private static final int MUTE = 1;
	private static final int MUTE_CANCEL = 2;
	private int manage = NO_AUTHORITY;
	/**
	 * Becomes true once any action is confirmed and is never reset; closeAll passes it to the
	 * callback.
	 */
	private boolean isProcessed = false;
	/**
	 * Menu codes returned by getUserAuthManage and accepted by showAuthManagePop; any other string
	 * falls back to the plain user menu.
	 */
	private static final String AUTH_MANAGE_USER = "0";
	private static final String AUTH_MANAGE_ROOM_MANAGER = "1";
	private static final String AUTH_MANAGE_ROOM_OWNER = "2";
	private static final String AUTH_MANAGE_SUPER_MANAGER = "3";
	/**
	 * The room anchor's uid. A value of 0 means there is no room: the super manager menu then
	 * hides kick and mute, and mute, kickRoom and closeRoom refuse with a toast.
	 */
	private int anchorid;
	private Activity activity = null;
	private PopupWindow pop = null;
	private TUser userInfo;
	/**
	 * Reason picked from R.array.ban_causes in banPlay or banAccount. It stays null until an item
	 * is chosen and keeps the last choice across later dialogs on this instance.
	 */
	private String cause = null;
	private CloseCallBack closeCallBack;
	private static AuthManageViewUtil instance;

	/**
	 * Only stores the target and room; no view is built until one of the show methods runs.
	 */
	public AuthManageViewUtil(Activity activity, TUser user, int anchorid) {
		this.activity = activity;
		userInfo = user;
		this.anchorid = anchorid;
	}

	/**
	 * Returns this so it can be chained after the constructor; with no callback set, closeAll
	 * skips the notification.
	 */
	public AuthManageViewUtil setCloseCallBack(CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
		return this;
	}

	/**
	 * Checks run in order and the first match wins. A current user with identity 3 in someone
	 * else's room gets code 3, whatever the target's flags. Otherwise a target with isKick false,
	 * manage 0 and banned 0 gets code 0. Otherwise a non-zero manage, or being the room's anchor,
	 * gives code 2. What remains has manage 0 with a kick or ban flag set, so the last test always
	 * passes and gives code 1. A null userInfo gives code 0.
	 */
	private String getUserAuthManage() {
		if (userInfo != null) {
			if (3 == app.me.identity && app.me.uid != anchorid) {
				return AUTH_MANAGE_SUPER_MANAGER;
			} else if (!userInfo.isKick() && userInfo.manage == 0 && userInfo.getBanned() == 0) {
				return AUTH_MANAGE_USER;
			} else if (userInfo.manage != 0 || app.me.uid == anchorid) {
				return AUTH_MANAGE_ROOM_OWNER;
			} else if (userInfo.getBanned() != 0 || userInfo.isKick()) {
				// 封号或禁言
				return AUTH_MANAGE_ROOM_MANAGER;
			}
		}
		return AUTH_MANAGE_USER;
	}

	/**
	 * Shows the chosen menu through DialogUtils. pop is not set on this path, so closeAll only
	 * dismisses the dialog.
	 */
	public void showAuthManageDialog() {
		String authManage = getUserAuthManage();
		if (AUTH_MANAGE_USER.equals(authManage)) {
			showUserDialog();
		} else if (AUTH_MANAGE_ROOM_MANAGER.equals(authManage)) {
			showRoomManagerDialog();
		} else if (AUTH_MANAGE_ROOM_OWNER.equals(authManage)) {
			showRoomOwnerDialog();
		} else if (AUTH_MANAGE_SUPER_MANAGER.equals(authManage)) {
			showSuperManagerDialog();
		} else {
			showUserPop();
		}
	}

	/**
	 * Here the caller supplies the code instead of it being computed. Each show*Pop method only
	 * builds pop, so the showAtLocation call below is what puts it on screen, at the bottom of the
	 * activity's root view.
	 */
	public void showAuthManagePop(String authManage) {
		if (AUTH_MANAGE_USER.equals(authManage)) {
			showUserPop();
		} else if (AUTH_MANAGE_ROOM_MANAGER.equals(authManage)) {
			showRoomManagerPop();
		} else if (AUTH_MANAGE_ROOM_OWNER.equals(authManage)) {
			showRoomOwnerPop();
		} else if (AUTH_MANAGE_SUPER_MANAGER.equals(authManage)) {
			showSuperManagerPop();
		} else {
			showUserPop();
		}
		View parent = getRootView();
		pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns the first child of the content frame, which is the activity's inflated layout; if
	 * the frame is still empty, getChildAt(0) returns null.
	 */
	private View getRootView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Full menu for code 3. The labels mirror the same fields that the action methods later branch
	 * on, so each label matches the action its click will take.
	 */
	private View initSuperManagerView() {
		View v = activity.getLayoutInflater().inflate(R.layout.authority_management_layout, null, false);
		TextView tv_auth_ban_terminal = (TextView) v.findViewById(R.id.tv_auth_ban_terminal);
		TextView tv_auth_ban_account = (TextView) v.findViewById(R.id.tv_auth_ban_account);
		TextView tv_auth_ban_play = (TextView) v.findViewById(R.id.tv_auth_ban_play);
		View tv_auth_kick_room = v.findViewById(R.id.tv_auth_kick_room);
		View tv_auth_close_room = v.findViewById(R.id.tv_auth_close_room);
		TextView tv_auth_mute = (TextView) v.findViewById(R.id.tv_auth_mute);
		TextView tv_auth_room_manager = (TextView) v.findViewById(R.id.tv_auth_room_manager);
		View tv_auth_blacklist = v.findViewById(R.id.tv_auth_blacklist);
		View tv_auth_report = v.findViewById(R.id.tv_auth_report);
		View tv_cancel = v.findViewById(R.id.tv_cancel);

		// banned 1 shows the mute label unselected and makes mute() send "on"; banned 2 shows the
		// cancel label selected and makes it send "off". Other values keep the layout's default
		// text.
		if (userInfo.getBanned() == 1) {
			tv_auth_mute.setSelected(false);
			tv_auth_mute.setText(activity.getString(R.string.mute));
		} else if (userInfo.getBanned() == 2) {
			tv_auth_mute.setSelected(true);
			tv_auth_mute.setText(activity.getString(R.string.mute_cancel));
		}

		// Kick and mute need a room; with anchorid 0 both actions would only show a toast, so
		// their buttons are hidden.
		if (anchorid == 0) {
			tv_auth_kick_room.setVisibility(View.GONE);
			tv_auth_mute.setVisibility(View.GONE);
		} else {
			tv_auth_kick_room.setVisibility(View.VISIBLE);
			tv_auth_mute.setVisibility(View.VISIBLE);
		}

		// Identity 1 offers banning the player. Every other value offers lifting the ban,
		// matching the branch in banPlay.
		if (1 == userInfo.getIdentity()) {// "1"播放器
			tv_auth_ban_play.setText(R.string.ban_player);
		} else {
			tv_auth_ban_play.setText(R.string.unban_player);
		}

		// Blockstatus 1 offers freezing the account and any other value offers unfreezing,
		// matching the branch in banAccount.
		if (1 == userInfo.getBlockstatus()) {
			tv_auth_ban_account.setText(R.string.ban_account);
		} else {
			tv_auth_ban_account.setText(R.string.unban_account);
		}

		// manage 1 and 2 match REGISTER_MANAGER and UNREGISTER_MANAGER, which anchorManager turns
		// into "on" and "off".
		if (userInfo.getManage() == 1) {
			tv_auth_room_manager.setSelected(false);
			tv_auth_room_manager.setText(activity.getString(R.string.tobe_room_manager));
		} else if (userInfo.getManage() == 2) {
			tv_auth_room_manager.setSelected(true);
			tv_auth_room_manager.setText(activity.getString(R.string.remove_room_manager));
		}

		// Each id wired here has its own case in onClick.
		tv_auth_ban_terminal.setOnClickListener(this);
		tv_auth_ban_account.setOnClickListener(this);
		tv_auth_ban_play.setOnClickListener(this);
		tv_auth_kick_room.setOnClickListener(this);
		tv_auth_mute.setOnClickListener(this);
		tv_auth_room_manager.setOnClickListener(this);
		tv_auth_blacklist.setOnClickListener(this);
		tv_auth_report.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_auth_close_room.setOnClickListener(this);

		return v;
	}

	private void showSuperManagerDialog() {
		DialogUtils.showButtonDialog(activity, initSuperManagerView());
	}

	private void showSuperManagerPop() {
		View v = initSuperManagerView();
		// The last constructor argument makes the popup focusable, so it takes focus from the
		// activity while shown.
		pop = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// Any touch on the popup's root view dismisses it and clears pop. Returning false leaves
		// the event unconsumed.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}

		});
	}

	/**
	 * Menu for code 2 offers kick, mute, blacklist, report and cancel; the room manager toggle is
	 * wired but hidden.
	 */
	private View initRoomOwnerView() {
		View v = activity.getLayoutInflater().inflate(R.layout.authority_management_roomowner, null, false);
		View tv_auth_kick_room = v.findViewById(R.id.tv_auth_kick_room);

		TextView tv_auth_mute = (TextView) v.findViewById(R.id.tv_auth_mute);
		TextView tv_auth_room_manager = (TextView) v.findViewById(R.id.tv_auth_room_manager);
		View tv_auth_blacklist = v.findViewById(R.id.tv_auth_blacklist);
		View tv_auth_report = v.findViewById(R.id.tv_auth_report);
		View tv_cancel = v.findViewById(R.id.tv_cancel);
		// Because it is GONE, the selected state set below has no visible effect, and
		// anchorManager cannot be clicked from this menu.
		tv_auth_room_manager.setVisibility(View.GONE);

		// Only the selected state follows banned here; the text stays as the layout defines it.
		if (userInfo.getBanned() == 1) {
			tv_auth_mute.setSelected(false);
		} else if (userInfo.getBanned() == 2) {
			tv_auth_mute.setSelected(true);
		}

		if (userInfo.getManage() == 1) {
			tv_auth_room_manager.setSelected(false);
		} else if (userInfo.getManage() == 2) {
			tv_auth_room_manager.setSelected(true);
		}

		tv_auth_kick_room.setOnClickListener(this);
		tv_auth_mute.setOnClickListener(this);
		tv_auth_room_manager.setOnClickListener(this);
		tv_auth_blacklist.setOnClickListener(this);
		tv_auth_report.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		return v;
	}

	private void showRoomOwnerDialog() {
		DialogUtils.showButtonDialog(activity, initRoomOwnerView());
	}

	/**
	 * Same focusable, dismiss-on-touch popup as showSuperManagerPop, built from the room owner
	 * view.
	 */
	private void showRoomOwnerPop() {
		View v = initRoomOwnerView();
		pop = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}
		});
	}

	/**
	 * Menu for code 1 offers kick, mute, blacklist, report and cancel, with mute label and state
	 * set from banned as in the super manager menu.
	 */
	private View initRoomManagerView() {
		View v = activity.getLayoutInflater().inflate(R.layout.authority_management_room_manager, null, false);
		View tv_auth_kick_room = v.findViewById(R.id.tv_auth_kick_room);
		TextView tv_auth_mute = (TextView) v.findViewById(R.id.tv_auth_mute);
		View tv_auth_blacklist = v.findViewById(R.id.tv_auth_blacklist);
		View tv_auth_report = v.findViewById(R.id.tv_auth_report);
		View tv_cancel = v.findViewById(R.id.tv_cancel);

		if (userInfo.getBanned() == 1) {
			tv_auth_mute.setSelected(false);
			tv_auth_mute.setText(activity.getString(R.string.mute));
		} else if (userInfo.getBanned() == 2) {
			tv_auth_mute.setSelected(true);
			tv_auth_mute.setText(activity.getString(R.string.mute_cancel));
		}
		tv_auth_kick_room.setOnClickListener(this);
		tv_auth_mute.setOnClickListener(this);
		tv_auth_blacklist.setOnClickListener(this);
		tv_auth_report.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		return v;
	}

	private void showRoomManagerDialog() {
		DialogUtils.showButtonDialog(activity, initRoomManagerView());
	}

	/**
	 * Same dismiss-on-touch popup as showSuperManagerPop, built from the room manager view.
	 */
	private void showRoomManagerPop() {
		View v = initRoomManagerView();
		pop = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}

		});
	}

	/**
	 * Plain user menu with blacklist, report and cancel only. It is also what the fallback branch
	 * of both show methods builds.
	 */
	private View initUserAuthView() {
		View layout = activity.getLayoutInflater().inflate(R.layout.authority_management_user, null);
		View tv_auth_blacklist = layout.findViewById(R.id.tv_auth_blacklist);
		View tv_auth_report = layout.findViewById(R.id.tv_auth_report);
		View tv_cancel = layout.findViewById(R.id.tv_cancel);
		tv_auth_blacklist.setOnClickListener(this);
		tv_auth_report.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);

		// blackStatus 0 shows the add-to-blacklist label; a non-zero value, or a null userInfo,
		// shows the remove label.
		if (userInfo != null && userInfo.blackStatus == 0) {
			((TextView) tv_auth_blacklist).setText("拉黑");
		} else {
			((TextView) tv_auth_blacklist).setText("取消拉黑");
		}
		return layout;
	}

	private void showUserDialog() {
		DialogUtils.showButtonDialog(activity, initUserAuthView());
	}

	/**
	 * Same dismiss-on-touch popup as the other show*Pop methods, built from the plain user view.
	 */
	private void showUserPop() {
		View v = initUserAuthView();
		pop = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (pop != null && pop.isShowing()) {
					pop.dismiss();
					pop = null;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id so that one listener serves every layout; ids absent from the
		// current layout never arrive here.
		switch (v.getId()) {
		// Blacklist and report hand userInfo to OtherSpaceDialog and leave the menu open, without
		// setting isProcessed.
		case R.id.tv_auth_blacklist:
			new OtherSpaceDialog.Builder(activity).setUid(userInfo).showBlackListDialog();
			break;
		case R.id.tv_auth_report:
			new OtherSpaceDialog.Builder(activity).setUid(userInfo).showReportDialog();
			break;
		case R.id.tv_auth_ban_terminal:
			break;
		case R.id.tv_auth_ban_account:
			banAccount();
			break;
		case R.id.tv_auth_ban_play:
			banPlay();
			break;
		case R.id.tv_auth_close_room:
			closeRoom();
			break;
		case R.id.tv_auth_kick_room:
			kickRoom();
			break;
		case R.id.tv_auth_mute:
			mute();
			break;
		case R.id.tv_auth_room_manager:
			anchorManager();
			break;
		// Cancel closes both kinds of menu but neither clears pop nor calls the callback.
		case R.id.tv_cancel:
			if (pop != null) {
				pop.dismiss();
			}
			DialogUtils.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes whichever menu is open and clears pop so a later touch does not dismiss it twice. It
	 * runs right after a request is subscribed, not when the request finishes, so the callback
	 * sees isProcessed true even if the request later fails.
	 */
	private void closeAll() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}
		DialogUtils.dismiss();
		if (closeCallBack != null) {
			closeCallBack.onClose(isProcessed);
		}
	}

	/**
	 * Needs a target uid and a room. The type comes from banned: 1 sends "on", 2 sends "off", and
	 * any other value shows a no-permission toast and stops.
	 */
	private void mute() {
		if (userInfo != null && userInfo.getUid() != 0 && anchorid != 0) {
			final String type;
			final String msg;
			if (MUTE == userInfo.getBanned()) {
				type = "on";
				msg = "禁言";
			} else if (MUTE_CANCEL == userInfo.getBanned()) {
				type = "off";
				msg = "解除禁言";
			} else {
				Toast.makeText(activity, "您没有权限禁止该用户发言！", Toast.LENGTH_SHORT).show();
				return;
			}
			NSLog.i(TAG, "userinfo.Banned === " + userInfo.getBanned());

			NSLog.i(TAG, "type === " + type);

			// The confirmation list comes from R.array.defaultButton. Only the first item (index
			// 0) sends the request; any other item just closes the dialog.
			new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + msg + "吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (i == 0) {
						// The silent request runs asynchronously, so its success or error toast
						// arrives on the main thread after the menu has already closed.
						RequestUtil.getInstance().getRetrofit().create(Live.class).silent(type, anchorid, userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_SILENT:" + s);
								Toast.makeText(activity, userInfo.getNickname() + "已被您" + msg + "!", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						// Set before closeAll so the callback reports the action as taken.
						isProcessed = true;
						closeAll();
					}
					dialogInterface.dismiss();
				}
			}).create().show();
		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Proceeds only when isKick is true; a false flag is treated as lacking permission and stops
	 * with a toast.
	 */
	private void kickRoom() {
		if (userInfo != null && userInfo.getUid() != 0 && anchorid != 0) {

			NSLog.i(TAG, "userinfo.isKick === " + userInfo.isKick());

			if (!userInfo.isKick()) {
				Toast.makeText(activity, "您没有权限将该用户踢出房间！", Toast.LENGTH_SHORT).show();
				return;
			}

			new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "踢出房间吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (i == 0) {
						// kick takes the room's anchorid together with the target's uid.
						RequestUtil.getInstance().getRetrofit().create(Live.class).kick(anchorid, userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_KICK:" + s);
								Toast.makeText(activity, userInfo.getNickname() + "被踢出房间！", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						isProcessed = true;
						closeAll();
					}
					dialogInterface.dismiss();
				}
			}).create().show();
		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike mute and kick, this needs no room, so only the uid is checked. manage 1 sends "on", 2
	 * sends "off", and other values show a toast and stop.
	 */
	private void anchorManager() {
		if (userInfo != null && userInfo.getUid() != 0) {
			final String type;
			final String msg;
			if (REGISTER_MANAGER == userInfo.getManage()) {
				type = "on";
				msg = "设置为管理员";
			} else if (UNREGISTER_MANAGER == userInfo.getManage()) {
				type = "off";
				msg = "管理员权限撤销";
			} else {
				Toast.makeText(activity, "该用户不可设置为管理员！", Toast.LENGTH_SHORT).show();
				return;
			}
			NSLog.i(TAG, "userinfo.manage === " + userInfo.getManage());

			NSLog.i(TAG, "type === " + type);

			new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + msg + "吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (i == 0) {
						RequestUtil.getInstance().getRetrofit().create(Live.class).anchormanage(type, userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_ANCHOR_MANAGE:" + s);
								// Posted only on success, carrying the same userInfo, so
								// subscribers can react to the change in manager rights.
								EventBus.getDefault().post(new ManagerBean(userInfo));
								Toast.makeText(activity, "成功将" + userInfo.getNickname() + msg + "!", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						isProcessed = true;
						closeAll();
					}
					dialogInterface.dismiss();
				}
			}).create().show();
		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Identity 1 leads to a ban through closeroom. Every other value leads to lifting the ban
	 * through openroom.
	 */
	private void banPlay() {
		// Needs only a target uid, not a room.
		if (userInfo != null && userInfo.getUid() != 0) {
			NSLog.i(TAG, "userinfo.uid === " + userInfo.getUid());
			if (1 == userInfo.getIdentity()) {// "1"播放器
				// The ban path uses a single-choice list of causes that starts with nothing
				// selected (-1), with separate cancel and confirm buttons.
				new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "禁播吗？").setSingleChoiceItems(R.array.ban_causes, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Records the picked cause for the confirm handler below.
						cause = activity.getResources().getStringArray(R.array.ban_causes)[which];
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends closeroom with whatever cause holds at this point: null if nothing
						// was picked on this instance, or a choice left over from an earlier
						// dialog.
						dialog.dismiss();
						RequestUtil.getInstance().getRetrofit().create(Live.class).closeroom(userInfo.getUid(), cause).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_CLOSE_ROOM:" + s);
								Toast.makeText(activity, userInfo.getNickname() + "被禁播！", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable s) throws Exception {
								Toast.makeText(activity, s.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						isProcessed = true;
						closeAll();
					}
				}).create().show();
			} else {
				new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "解除禁播吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (i == 0) {
							// openroom takes only the uid; no cause is sent when lifting the ban.
							RequestUtil.getInstance().getRetrofit().create(Live.class).openroom(userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
								@Override
								public void accept(String s) throws Exception {
									Log.i("test", "API_LIVING_OPEN_ROOM:" + s);
									Toast.makeText(activity, userInfo.getNickname() + "已解除禁播！", Toast.LENGTH_SHORT).show();
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable s) throws Exception {
									Toast.makeText(activity, s.getMessage(), Toast.LENGTH_SHORT).show();
								}
							});
							isProcessed = true;
							closeAll();
						}
						dialogInterface.dismiss();
					}
				}).create().show();
			}

		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Blockstatus 1 freezes the account with a chosen cause and 0 as the last argument. Any other
	 * value unfreezes with a null cause and 1 as the last argument. Both calls pass the literal
	 * "admin" as the second argument.
	 */
	private void banAccount() {
		if (userInfo != null && userInfo.getUid() != 0) {
			NSLog.i(TAG, "userinfo.uid === " + userInfo.getUid());
			if (userInfo.getBlockstatus() == 1) {
				new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "的账号冻结吗？").setSingleChoiceItems(R.array.ban_causes, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cause = activity.getResources().getStringArray(R.array.ban_causes)[which];
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Goes through Support rather than Live. cause is the same field banPlay
						// writes, so it may hold that earlier choice.
						RequestUtil.getInstance().getRetrofit().create(Support.class).banAccount(userInfo.getUid(), "admin", cause, 0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_BAN_ACCOUNT:" + s);
								Toast.makeText(activity, userInfo.getNickname() + "账号被冻结！", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable s) throws Exception {
								Toast.makeText(activity, s.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						isProcessed = true;
						closeAll();
					}
				}).create().show();
			} else {
				new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "的账号解除冻结吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (i == 0) {
							RequestUtil.getInstance().getRetrofit().create(Support.class).banAccount(userInfo.getUid(), "admin", null, 1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
								@Override
								public void accept(String s) throws Exception {
									Log.i("test", "API_LIVING_BAN_ACCOUNT:" + s);
									Toast.makeText(activity, userInfo.getNickname() + "账号已解除冻结！", Toast.LENGTH_SHORT).show();
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable s) throws Exception {
									Toast.makeText(activity, s.getMessage(), Toast.LENGTH_SHORT).show();
								}
							});
							isProcessed = true;
							closeAll();
						}
						dialogInterface.dismiss();
					}
				}).create().show();
			}

		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Needs a room. closeliving targets anchorid, not the target's uid, while the toasts name the
	 * target's nickname.
	 */
	private void closeRoom() {
		if (userInfo != null && userInfo.getUid() != 0 && anchorid != 0) {
			new AlertDialog.Builder(activity).setTitle("确定要将" + userInfo.getNickname() + "的直播关闭吗？").setAdapter(new ArrayAdapter<>(activity, R.layout.item_alert_dialog, R.id.text, activity.getResources().getStringArray(R.array.defaultButton)), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					if (i == 0) {
						RequestUtil.getInstance().getRetrofit().create(Live.class).closeliving(anchorid).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								Log.i("test", "API_LIVING_CLOSE_LIVING:" + s);
								Toast.makeText(activity, userInfo.getNickname() + "直播被关闭！", Toast.LENGTH_SHORT).show();
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable s) throws Exception {
								Toast.makeText(activity, s.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
						isProcessed = true;
						closeAll();
					}
					dialogInterface.dismiss();
				}
			}).create().show();
		} else {
			Toast.makeText(activity, "用户信息获取失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receives isProcessed from closeAll: true once any confirmed action has been sent from this
	 * instance.
	 */
	public interface CloseCallBack {
		void onClose(boolean isProcessed);
	}
}
