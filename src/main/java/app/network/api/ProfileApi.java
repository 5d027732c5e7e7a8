package app.network.api;

import Z9.z_2;

import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.GroupProfile;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.PagingResult;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.UriResBody;
import chat.pechpech.model.entity.User;

import java.util.List;

import ra.P_2;

import ta.o_2;
import ta.q_2;
import ta.t_2;

public interface ProfileApi {
    /**
     * getGroupProfile sends the same keys; only the path and result type differ.
     */
    @ta.f_2("user/groupInfo")
    Object getGroupInfo(@t_2("uid") String uid, @t_2("isPrivate") boolean isPrivate, u9.d<? super P_2<Group>> continuation);

    @ta.l_2
    @o_2("user/addAvatar")
    Object addAvatar(@q_2 z_2 avatarPart, u9.d<? super P_2<UriResBody>> continuation);

    /**
     * Lock settings go out as a byte here, in setPvLock and in setPvRequestLock, and each returns
     * the updated OwnerUser.
     */
    @o_2("user/pvPhotoLock")
    Object setPvPhotoLock(@t_2("pvPhotoLock") byte pvPhotoLock, u9.d<? super P_2<OwnerUser>> continuation);

    /**
     * Paged by page and pageSize, with results wrapped in PagingResult.
     */
    @ta.f_2("user/likers")
    Object getLikers(@t_2("_id") String id, @t_2("page") int page, @t_2("pageSize") int pageSize, u9.d<? super P_2<PagingResult<User>>> continuation);

    @ta.f_2("user/profile")
    Object getProfile(@t_2("isOwner") boolean isOwner, @t_2("uid") String uid, u9.d<? super P_2<Profile>> continuation);

    /**
     * Removes one avatar by its index, not by uid.
     */
    @o_2("user/deleteAvatar")
    Object deleteAvatar(@t_2("index") int index, u9.d<? super P_2<Object>> continuation);

    /**
     * Path is "user/editProfileV2". UserApi.changeNameV2 sends the same nine keys to a different
     * path.
     */
    @o_2("user/editProfileV2")
    Object editProfile(@t_2("baseName") String baseName, @t_2("name") String name, @t_2("gender") byte gender, @t_2("age") int age, @t_2("cityId") int cityId, @t_2("cityName") String cityName, @t_2("stateId") int stateId, @t_2("stateName") String stateName, @t_2("bio") String bio, u9.d<? super P_2<OwnerUser>> continuation);

    /**
     * The reply is a Long rather than a model object.
     */
    @o_2("user/like")
    Object like(@t_2("_id") String id, u9.d<? super P_2<Long>> continuation);

    /**
     * The path is "user/pvLockNew", which differs from the method name.
     */
    @o_2("user/pvLockNew")
    Object setPvLock(@t_2("pvLock") byte pvLock, u9.d<? super P_2<OwnerUser>> continuation);

    @ta.f_2("user/groupProfile")
    Object getGroupProfile(@t_2("uid") String uid, @t_2("isPrivate") boolean isPrivate, u9.d<? super P_2<GroupProfile>> continuation);

    @ta.f_2("user/groupMembers")
    Object getGroupMembers(@t_2("uid") String uid, @t_2("search") String search, u9.d<? super P_2<List<User>>> continuation);

    @o_2("user/pvRequestLock")
    Object setPvRequestLock(@t_2("pvRequestLock") byte pvRequestLock, u9.d<? super P_2<OwnerUser>> continuation);
}
