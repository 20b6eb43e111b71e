/*
 * Opens a user's profile dialog after fetching that user's data for a room. showDialog stores a
 * new OtherSpaceDialog.Builder and the anchor id in static fields, then calls requestOtherSpace.
 * That method asks the Room API for the user in that anchor's room and, on the main thread,
 * configures and shows the dialog. Because the builder and anchor id are shared statics,
 * requestOtherSpace depends on showDialog having run first, and a later showDialog swaps the
 * builder that an earlier pending request will use.
 */
package com.raltedex.live.common.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.raltedex.live.common.dialog.OtherSpaceDialog;
import com.raltedex.live.http.RequestUtil;
import com.raltedex.live.http.data.TUser;
import com.raltedex.live.http.rest.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class OtherDialogManager {
    /**
     * 主播id，如果不是主播进来的则为0
     */
    private static int anchorID;
    private static OtherSpaceDialog.Builder dialog;
    private static AlertDialog confirmDialog;
    /**
     * 不是主窗口，不含有主播ID
     */
    public static final int NO_ANCHOR = 0;
    public static void showDialog(Context context , TUser user,int anchorID){
        // Together with the next check, this means every call ends with a new builder bound to
        // this context.
        if (dialog != null){
            dialog = null;
        }
        if (dialog == null){
            dialog = new OtherSpaceDialog.Builder(context);
        }
        OtherDialogManager.anchorID = anchorID;

        requestOtherSpace(user.uid);
    }


    /**
     * 请求个人空间数据
     */
    public static void requestOtherSpace( int uid) {
        RequestUtil.getInstance().getRetrofit().create(Room.class).userinfoinroom(uid, anchorID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TUser>() {
                    @Override
                    public void accept(TUser data) throws Exception {
                        dialog.setUid(data);
                        // On this path, from is always set to 1.
                        dialog.setFrom(1);
                        dialog.setAnchorID(anchorID);
                        dialog.setCancelable(false)
                                .createV2().show();
                    }
                }, new Consumer<Throwable>() {
                    // Request errors are ignored, so no dialog appears.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
