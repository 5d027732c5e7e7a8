/*
 * Declares suspending Retrofit calls for profiles, avatars, likes, privacy locks and group
 * details. Reads use GET and changes use POST; the lock setters and the profile edit answer with
 * an OwnerUser.
 */
package app.network.api;

import okhttp3.MultipartBody;

import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.GroupProfile;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.PagingResult;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.UriResBody;
import chat.pechpech.model.entity.User;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Multipart;

public interface ProfileApi {
    /**
     * getGroupInfo and getGroupProfile send the same uid and isPrivate keys but parse into
     * different types, Group and GroupProfile.
     */
    @GET("user/groupInfo")
    Object getGroupInfo(@Query("uid") String uid, @Query("isPrivate") boolean isPrivate, Continuation<? super Response<Group>> continuation);

    /**
     * Sends one multipart part and gets back a UriResBody, as the message upload in GeneralApi
     * does.
     */
    @Multipart
    @POST("user/addAvatar")
    Object addAvatar(@Part MultipartBody.Part avatarPart, Continuation<? super Response<UriResBody>> continuation);

    /**
     * setPvPhotoLock, setPvLock and setPvRequestLock each send one byte key, as decimal text, and
     * return an OwnerUser.
     */
    @POST("user/pvPhotoLock")
    Object setPvPhotoLock(@Query("pvPhotoLock") byte pvPhotoLock, Continuation<? super Response<OwnerUser>> continuation);

    /**
     * page and pageSize select one page; the result is a PagingResult of User.
     */
    @GET("user/likers")
    Object getLikers(@Query("_id") String id, @Query("page") int page, @Query("pageSize") int pageSize, Continuation<? super Response<PagingResult<User>>> continuation);

    @GET("user/profile")
    Object getProfile(@Query("isOwner") boolean isOwner, @Query("uid") String uid, Continuation<? super Response<Profile>> continuation);

    /**
     * Removes an avatar chosen by its index rather than by an id.
     */
    @POST("user/deleteAvatar")
    Object deleteAvatar(@Query("index") int index, Continuation<? super Response<Object>> continuation);

    /**
     * Takes the same nine keys as changeNameV2 in UserApi but posts to editProfileV2.
     */
    @POST("user/editProfileV2")
    Object editProfile(@Query("baseName") String baseName, @Query("name") String name, @Query("gender") byte gender, @Query("age") int age, @Query("cityId") int cityId, @Query("cityName") String cityName, @Query("stateId") int stateId, @Query("stateName") String stateName, @Query("bio") String bio, Continuation<? super Response<OwnerUser>> continuation);

    @POST("user/like")
    Object like(@Query("_id") String id, Continuation<? super Response<Long>> continuation);

    @POST("user/pvLockNew")
    Object setPvLock(@Query("pvLock") byte pvLock, Continuation<? super Response<OwnerUser>> continuation);

    @GET("user/groupProfile")
    Object getGroupProfile(@Query("uid") String uid, @Query("isPrivate") boolean isPrivate, Continuation<? super Response<GroupProfile>> continuation);

    @GET("user/groupMembers")
    Object getGroupMembers(@Query("uid") String uid, @Query("search") String search, Continuation<? super Response<List<User>>> continuation);

    @POST("user/pvRequestLock")
    Object setPvRequestLock(@Query("pvRequestLock") byte pvRequestLock, Continuation<? super Response<OwnerUser>> continuation);
}
