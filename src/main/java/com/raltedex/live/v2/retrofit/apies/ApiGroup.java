/*
 * Static wrappers over the group endpoints: each gets an Observable from a shared ApiGroupService
 * proxy, moves delivery to the Android main thread and subscribes the caller's RxSubscribe as both
 * success consumer and error handler. The HTTP work itself runs on the io scheduler set in
 * ApiServiceManager, so callers receive results on the UI thread. readGroupMsg differs: it fires a
 * Retrofit Call with enqueue, ignores the response and only logs failures. No wrapper keeps the
 * returned Disposable, so a call runs until the server answers or it fails.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.group.EntryGroupBean;
import com.raltedex.live.bean.group.GroupMainBean;
import com.raltedex.live.bean.group.GroupMemberListBean;
import com.raltedex.live.bean.group.MyGroupBean;
import com.raltedex.live.bean.group.UserStatusBean;
import com.raltedex.live.bean.squar.JoinableGroupBean;
import com.raltedex.live.common.utils.NSLog;
import com.raltedex.live.v2.retrofit.ApiServiceManager;
import com.raltedex.live.v2.retrofit.RxSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiGroup {

    private static final String TAG = "ApiGroup";

    /**
     * The proxy is created when ApiGroup is first loaded, which also builds ApiServiceManager's
     * Retrofit instance if nothing has yet.
     */
    private static ApiGroupService sApiGroupService = ApiServiceManager.getInstance()
            .create(ApiGroupService.class);

    /**
     * 1/group/getJoinGroup(获取官方可加入的群列表)
     *
     * @param page
     * @param pageSize
     */
    public static void getJoinGroup(int page, int pageSize, RxSubscribe rxSubscribe) {
        // Nothing is sent until subscribe; the adapter then runs the request on an io thread.
        Observable<List<JoinableGroupBean>> call = sApiGroupService.getJoinGroup(page, pageSize);
        // Without rxSubscribe::onError, RxJava 2 would pass a failure to its global error handler
        // as OnErrorNotImplementedException instead of to the caller.
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/addGroup(加入群)
     *
     * @param groupId
     */
    public static void addGroup(int groupId, RxSubscribe rxSubscribe) {
        // The decoded reply is a list of MyGroupBean, the same type leaveGroup returns.
        Observable<List<MyGroupBean>> call = sApiGroupService.addGroup(groupId);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/leaveGroup(离开群)
     *
     * @param groupId
     */
    public static void leaveGroup(int groupId, RxSubscribe rxSubscribe) {
        Observable<List<MyGroupBean>> call = sApiGroupService.leaveGroup(groupId);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/entryGroup(加入群)
     *
     * @param groupId
     */
    public static void entryGroup(int groupId, RxSubscribe rxSubscribe) {
        // The reply decodes to a single EntryGroupBean rather than a list.
        Observable<EntryGroupBean> call = sApiGroupService.entryGroup(groupId);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/getGroupMain(群主页)
     *
     * @param groupId
     */
    public static void getGroupMain(int groupId, RxSubscribe rxSubscribe) {
        Observable<GroupMainBean> call = sApiGroupService.getGroupMain(groupId);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/readGroupMsg(忽略群消息计数)
     *
     * @param groupId
     */
    public static void readGroupMsg(int groupId) {
        // A plain Call with enqueue sends the request on OkHttp's threads without needing a
        // subscriber.
        Call<ResponseBody> call = sApiGroupService.readGroupMsg(groupId);
        call.enqueue(new Callback<ResponseBody>() {

            // Any HTTP response, including an error status, is ignored.
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport failures, such as no connection or a timeout, reach here, and
                // they are just logged.
                NSLog.e(TAG, "ApiGroup{} ... onFailure() --> t = " + t);
            }
        });
    }

    /**
     * 1/group/setGag(禁言群用户)
     *
     * @param groupId
     * @param dstuid
     * @param type
     */
    public static void setGap(int groupId, int dstuid, int type, RxSubscribe rxSubscribe) {
        // The wrapper is named setGap while the endpoint is setGag; type is passed through
        // unchecked.
        Observable<Boolean> call = sApiGroupService.setGap(groupId, dstuid, type);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/setAdmin(设置管理员)
     *
     * @param groupId
     * @param dstuid
     * @param type
     */
    public static void setAdmin(int groupId, int dstuid, int type, RxSubscribe rxSubscribe) {
        Observable<Boolean> call = sApiGroupService.setAdmin(groupId, dstuid, type);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/kickMember(踢人)
     *
     * @param groupId
     * @param dstuid
     */
    public static void setKickMember(int groupId, int dstuid, RxSubscribe rxSubscribe) {
        // Emits a Boolean, like setGap and setAdmin.
        Observable<Boolean> call = sApiGroupService.setKickMember(groupId, dstuid);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/getUserStatus(获取用户在群里的状态)
     *
     * @param groupId
     * @param dstuid
     */
    public static void getUserStatus(int groupId, int dstuid, RxSubscribe rxSubscribe) {
        Observable<UserStatusBean> call = sApiGroupService.getUserStatus(groupId, dstuid);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/getGroupMemberList(群成员列表)
     *
     * @param groupId
     * @param page
     * @param pageSize
     */
    public static void getGroupMemberList(int groupId, int page, int pageSize, RxSubscribe rxSubscribe) {
        // page and pageSize go to the server as form fields without range checks.
        Observable<List<GroupMemberListBean>> call = sApiGroupService.getGroupMemberList(groupId, page, pageSize);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/modifyGroupName(修改群名称)
     *
     * @param groupId
     * @param name
     */
    public static void modifyGroupName(int groupId, String name, RxSubscribe rxSubscribe) {
        Observable<String> call = sApiGroupService.modifyGroupName(groupId, name);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/modifyUserName(修改群中名称)
     *
     * @param groupId
     * @param name
     */
    public static void modifyName(int groupId, String name, RxSubscribe rxSubscribe) {
        // The method name differs from the endpoint, modifyUserName; the reply is a String, as
        // with modifyGroupName.
        Observable<String> call = sApiGroupService.modifyName(groupId, name);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/modifyNotice(修改群公告)
     *
     * @param groupId
     * @param notice
     */
    public static void modifyNotice(int groupId, String notice, RxSubscribe rxSubscribe) {
        Observable<String> call = sApiGroupService.modifyNotice(groupId, notice);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

    /**
     * 1/group/setUp(群置顶)
     *
     * @param groupId
     */
    public static void setUp(int groupId, int type, RxSubscribe rxSubscribe) {
        // The reply type is Object, so _onNext receives whatever the converter produces, with no
        // declared shape.
        Observable<Object> call = sApiGroupService.setUp(groupId, type);
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSubscribe, rxSubscribe::onError);
    }

}
