/*
 * Maps group operations onto POST requests that put the group id into the URL path and send any
 * other inputs in a form-encoded body. Every method returns the raw response body as a String,
 * except setAdmin, whose reply is converted to a Boolean.
 */
package com.raltedex.live.http.rest;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Group {

    @POST("1/group/{groupId}/add")
    Observable<String> addGroup(@Path("groupId") int groupId);

    @POST("1/group/{groupId}/main")
    Observable<String> getGroupMain(@Path("groupId") int groupId);

    @POST("1/group/mine")
    Observable<String> getMyGroup();

    @POST("1/group/{groupId}/entry")
    Observable<String> entryGroup(@Path("groupId") int groupId);

    @FormUrlEncoded
    @POST("1/group/{groupId}/init")
    Observable<String> setUp(@Path("groupId") int groupId, @Field("type") int type);

    @POST("1/group/{groupId}/read")
    Observable<String> readGroupMsg(@Path("groupId") int groupId);

    @POST("1/group/{groupId}/leave")
    Observable<String> leaveGroup(@Path("groupId") int groupId);

    /**
     * kickMember, setGag and setAdmin all identify the target member by dstuid; the int type
     * values of setGag and setAdmin are passed through without any range check here.
     */
    @FormUrlEncoded
    @POST("1/group/{groupId}/kick")
    Observable<String> kickMember(@Path("groupId") int groupId, @Field("dstuid") int dstuid);

    @FormUrlEncoded
    @POST("1/group/{groupId}/gag")
    Observable<String> setGag(@Path("groupId") int groupId, @Field("dstuid") int dstuid, @Field("type") int type);

    @FormUrlEncoded
    @POST("1/group/{groupId}/admin")
    Observable<Boolean> setAdmin(@Path("groupId") int groupId, @Field("dstuid") int dstuid, @Field("type") int type);

    @FormUrlEncoded
    @POST("1/group/{groupId}/nickname")
    Observable<String> modifyUserName(@Path("groupId") int groupId, @Field("name") String name);

    @FormUrlEncoded
    @POST("1/group/{groupId}/name")
    Observable<String> modifyGroupName(@Path("groupId") int groupId, @Field("name") String name);

    @FormUrlEncoded
    @POST("1/group/{groupId}/notice")
    Observable<String> modifyNotice(@Path("groupId") int groupId, @Field("notice") String notice);

    /**
     * getGroupMemberList and getJoinGroup page through results with page and pageSize; both values
     * are sent exactly as given, with no bounds check.
     */
    @FormUrlEncoded
    @POST("1/group/{groupId}/members")
    Observable<String> getGroupMemberList(@Path("groupId") int groupId, @Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("1/group/joined")
    Observable<String> getJoinGroup(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("1/group/{groupId}/status")
    Observable<String> getUserStatus(@Path("groupId") int groupId, @Field("dstuid") int dstuid);
}
