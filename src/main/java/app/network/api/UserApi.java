package app.network.api;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.PagingResult;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.Transaction;
import chat.pechpech.model.entity.User;
import chat.pechpech.model.entity.UserList;

import java.util.List;

import ra.P_2;

import ta.o_2;
import ta.t_2;

public interface UserApi {
    /**
     * One endpoint both blocks and unblocks, chosen by the blocked flag.
     */
    @o_2("user/block")
    Object block(@t_2("uidList") List<String> uidList, @t_2("blocked") boolean blocked, u9.d<? super P_2<Boolean>> continuation);

    @ta.f_2("user/blockedUsers")
    Object getBlockedUsers(u9.d<? super P_2<UserList>> continuation);

    /**
     * authority is lower-case here and in inquireTransaction, unlike in PaymentApi.verifyPayment.
     */
    @o_2("user/supportTransaction")
    Object supportTransaction(@t_2("authority") String authority, u9.d<? super P_2<Resource<String>>> continuation);

    /**
     * Sends four separate device identifiers in one call.
     */
    @o_2("user/firebaseToken")
    Object sendFirebaseToken(@t_2("deviceId") String deviceId, @t_2("token") String token, @t_2("advertisingId") String advertisingId, @t_2("firebaseInstallationId") String firebaseInstallationId, u9.d<? super P_2<Object>> continuation);

    @o_2("user/changeNameV2")
    Object changeNameV2(@t_2("baseName") String baseName, @t_2("name") String name, @t_2("gender") byte gender, @t_2("age") int age, @t_2("cityId") int cityId, @t_2("cityName") String cityName, @t_2("stateId") int stateId, @t_2("stateName") String stateName, @t_2("bio") String bio, u9.d<? super P_2<OwnerUser>> continuation);

    /**
     * uids are passed whole through a_2, and deleteAll is a separate named key.
     */
    @o_2("user/deleteRequests")
    Object deleteRequests(@ta.a_2 String[] uids, @t_2("deleteAll") boolean deleteAll, u9.d<? super P_2<Object>> continuation);

    /**
     * Device details go with the comment: apiLevel, model and versionCode.
     */
    @o_2("user/negativeComment")
    Object sendNegativeComment(@t_2("comment") String comment, @t_2("gender") byte gender, @t_2("apiLevel") int apiLevel, @t_2("model") String model, @t_2("versionCode") int versionCode, u9.d<? super P_2<Object>> continuation);

    @o_2("user/postRequests")
    Object postRequests(@ta.a_2 List<String> uids, u9.d<? super P_2<List<User>>> continuation);

    @ta.f_2("user/ownerUser")
    Object getOwnerUser(@t_2("client") String client, u9.d<? super P_2<OwnerUser>> continuation);

    @o_2("user/logout")
    Object logout(@t_2("deviceId") String deviceId, u9.d<? super P_2<Object>> continuation);

    /**
     * Paged by page and pageSize, with results wrapped in PagingResult.
     */
    @ta.f_2("user/transactions")
    Object getTransactions(@t_2("page") int page, @t_2("pageSize") int pageSize, u9.d<? super P_2<PagingResult<Transaction>>> continuation);

    /**
     * The path is "user/newDeleteContacts", which differs from the method name.
     */
    @o_2("user/newDeleteContacts")
    Object deleteContacts(@ta.a_2 String[] uids, u9.d<? super P_2<Object>> continuation);

    /**
     * Takes only name, bio and gender and returns User. changeNameV2 takes the full profile and
     * returns OwnerUser.
     */
    @o_2("user/changeName")
    Object changeName(@t_2("name") String name, @t_2("bio") String bio, @t_2("gender") byte gender, u9.d<? super P_2<User>> continuation);

    @o_2("user/postContacts")
    Object postContacts(@ta.a_2 List<String> contacts, u9.d<? super P_2<List<User>>> continuation);

    @ta.f_2("user/inquireTransaction")
    Object inquireTransaction(@t_2("authority") String authority, u9.d<? super P_2<String>> continuation);
}
