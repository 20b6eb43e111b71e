/*
 * Fires room requests through a Retrofit Room service built from RequestUtil and reports outcomes
 * over the default EventBus. Both methods switch results to the Android main thread before
 * handling them, so EventBus subscribers in the default posting mode also run there.
 */
package com.raltedex.live.net;

import com.raltedex.live.converter.ResponseException;
import com.raltedex.live.eventbus.EventMessenger;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TPayGiftOrder;
import com.raltedex.live.http.data.TRoomWatcher;
import com.raltedex.live.http.rest.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LiveRequest {
	private static final String TAG = "LiveRequest";

	public static int persontimes = 0;
	public static int timeslong = 0;
	public static String creditTotal;
	public static int roomlikes = 0;


	public static void getRoomUsers(int roomId) {
		Room room = RequestUtil.getInstance().getRetrofit().create(Room.class);
		// Passes roomId with the fixed arguments 1 and 30. A successful TRoomWatcher is posted as
		// an event, while errors are dropped.
		room.audience(roomId, 1, 30).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TRoomWatcher>() {
			@Override
			public void accept(TRoomWatcher tRoomWatcher) throws Exception {
				EventBus.getDefault().post(tRoomWatcher);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
			}
		});
	}

	public static void sendBarrage(int roomId, String msg) {
		Room room = RequestUtil.getInstance().getRetrofit().create(Room.class);
		room.danmaku(roomId, 1, msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TPayGiftOrder>() {
			@Override
			public void accept(TPayGiftOrder tPayGiftOrder) throws Exception {
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// Only ResponseException codes are mapped: 4001 posts EventMessenger(101) and 3116
				// posts EventMessenger(3116). Any other failure, and every success, posts nothing.
				if (throwable instanceof ResponseException) {
					ResponseException e = ((ResponseException) throwable);
					if (4001 == ((ResponseException) throwable).getCode()) {
						EventBus.getDefault().post(new EventMessenger(101));
					} else if (3116 == e.getCode()) {
						EventBus.getDefault().post(new EventMessenger(3116));
					}
				}
			}
		});
	}
}
