/*
 * Declares the group endpoints as a Retrofit interface; ApiServiceManager.create turns it into a
 * proxy whose methods build POST requests to paths resolved against the configured base URL.
 * Methods with parameters are marked FormUrlEncoded so each Field becomes a form entry, while
 * getMyGroup has none and sends an empty POST. Observable return types go through the RxJava2
 * adapter and emit one decoded reply then complete, while readGroupMsg returns a raw Call holding
 * the unconverted body. Reply bodies are decoded by the FastJson converter factory into the
 * declared bean type.
 */
package com.raltedex.live.v2.retrofit.apies;

import com.raltedex.live.bean.group.EntryGroupBean;
import com.raltedex.live.bean.group.GroupMainBean;
import com.raltedex.live.bean.group.GroupMemberListBean;
import com.raltedex.live.bean.group.MyGroupBean;
import com.raltedex.live.bean.group.UserStatusBean;
import com.raltedex.live.bean.squar.JoinableGroupBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL path rather than replacing
 * it; adding a slash would drop any path segment in Api.getDomain(). Field names such as groupId,
 * dstuid, page and pageSize must match what the server reads. Removing FormUrlEncoded from a
 * method that uses Field makes Retrofit reject that method when the proxy first builds it.
 * Changing a return type changes what the converter must decode, and the matching ApiGroup wrapper
 * declares the same type.
 */
public interface ApiGroupService {

    /**
     * 1/group/getMyGroup(我加入的群)
     */
    @POST("1/group/getMyGroup")
    Observable<List<MyGroupBean>> getMyGroup();

    /**
     * 1/group/getJoinGroup(获取官方可加入的群列表)
     *
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("1/group/getJoinGroup")
    Observable<List<JoinableGroupBean>> getJoinGroup(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 1/group/addGroup(加入群)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/addGroup")
    Observable<List<MyGroupBean>> addGroup(@Field("groupId") int groupId);

    /**
     * 1/group/leaveGroup(离开群)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/leaveGroup")
    Observable<List<MyGroupBean>> leaveGroup(@Field("groupId") int groupId);

    /**
     * 1/group/entryGroup(加入群)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/entryGroup")
    Observable<EntryGroupBean> entryGroup(@Field("groupId") int groupId);

    /**
     * 1/group/getGroupMain(群主页)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/getGroupMain")
    Observable<GroupMainBean> getGroupMain(@Field("groupId") int groupId);

    /**
     * 1/group/readGroupMsg(忽略群消息计数)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/readGroupMsg")
    Call<ResponseBody> readGroupMsg(@Field("groupId") int groupId);

    /**
     * 1/group/setGag(禁言群用户)
     *
     * @param groupId
     * @param dstuid
     * @param type
     */
    @FormUrlEncoded
    @POST("1/group/setGag")
    Observable<Boolean> setGap(@Field("groupId") int groupId, @Field("dstuid") int dstuid, @Field("type") int type);

    /**
     * 1/group/setAdmin(设置管理员)
     *
     * @param groupId
     * @param dstuid
     * @param type
     */
    @FormUrlEncoded
    @POST("1/group/setAdmin")
    Observable<Boolean> setAdmin(@Field("groupId") int groupId, @Field("dstuid") int dstuid, @Field("type") int type);

    /**
     * 1/group/kickMember(踢人)
     *
     * @param groupId
     * @param dstuid
     */
    @FormUrlEncoded
    @POST("1/group/kickMember")
    Observable<Boolean> setKickMember(@Field("groupId") int groupId, @Field("dstuid") int dstuid);

    /**
     * 1/group/getUserStatus(获取用户在群里的状态)
     *
     * @param groupId
     * @param dstuid
     */
    @FormUrlEncoded
    @POST("1/group/getUserStatus")
    Observable<UserStatusBean> getUserStatus(@Field("groupId") int groupId, @Field("dstuid") int dstuid);

    /**
     * 1/group/getGroupMemberList(群成员列表)
     *
     * @param groupId
     * @param page
     * @param pageSize
     */
    @FormUrlEncoded
    @POST("1/group/getGroupMemberList")
    Observable<List<GroupMemberListBean>> getGroupMemberList(@Field("groupId") int groupId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * 1/group/modifyGroupName(修改群名称)
     *
     * @param groupId
     * @param name
     */
    @FormUrlEncoded
    @POST("1/group/modifyGroupName")
    Observable<String> modifyGroupName(@Field("groupId") int groupId, @Field("name") String name);

    /**
     * 1/group/modifyUserName(修改群中名称)
     *
     * @param groupId
     * @param name
     */
    @FormUrlEncoded
    @POST("1/group/modifyUserName")
    Observable<String> modifyName(@Field("groupId") int groupId, @Field("name") String name);

    /**
     * 1/group/modifyNotice(修改群公告)
     *
     * @param groupId
     * @param notice
     */
    @FormUrlEncoded
    @POST("1/group/modifyNotice")
    Observable<String> modifyNotice(@Field("groupId") int groupId, @Field("notice") String notice);

    /**
     * 1/group/setUp(群置顶)
     *
     * @param groupId
     */
    @FormUrlEncoded
    @POST("1/group/setUp")
    Observable<Object> setUp(@Field("groupId") int groupId, @Field("type") int type);

}
