/*
 * Declares suspending Retrofit calls for the user's account: blocking, contacts and requests, name
 * changes, push-token upload, feedback, logout and transactions. Lists of uids go either as
 * repeated query keys or as the JSON body, depending on the call.
 */
package app.network.api;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.PagingResult;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.Transaction;
import chat.pechpech.model.entity.User;
import chat.pechpech.model.entity.UserList;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;

public interface UserApi {
    /**
     * One endpoint both blocks and unblocks; the blocked flag chooses, and uidList repeats once
     * per uid.
     */
    @POST("user/block")
    Object block(@Query("uidList") List<String> uidList, @Query("blocked") boolean blocked, Continuation<? super Response<Boolean>> continuation);

    @GET("user/blockedUsers")
    Object getBlockedUsers(Continuation<? super Response<UserList>> continuation);

    /**
     * supportTransaction and inquireTransaction both take an authority, but answer as
     * Resource<String> and plain String respectively.
     */
    @POST("user/supportTransaction")
    Object supportTransaction(@Query("authority") String authority, Continuation<? super Response<Resource<String>>> continuation);

    /**
     * Retrofit leaves null values out of the query, so any missing id is simply absent.
     */
    @POST("user/firebaseToken")
    Object sendFirebaseToken(@Query("deviceId") String deviceId, @Query("token") String token, @Query("advertisingId") String advertisingId, @Query("firebaseInstallationId") String firebaseInstallationId, Continuation<? super Response<Object>> continuation);

    /**
     * Shares its nine keys with ProfileApi.editProfile; changeName below sends only name, bio and
     * gender and returns a User instead of an OwnerUser.
     */
    @POST("user/changeNameV2")
    Object changeNameV2(@Query("baseName") String baseName, @Query("name") String name, @Query("gender") byte gender, @Query("age") int age, @Query("cityId") int cityId, @Query("cityName") String cityName, @Query("stateId") int stateId, @Query("stateName") String stateName, @Query("bio") String bio, Continuation<? super Response<OwnerUser>> continuation);

    /**
     * uids are passed whole through @Body, and deleteAll is a separate named key.
     */
    @POST("user/deleteRequests")
    Object deleteRequests(@Body String[] uids, @Query("deleteAll") boolean deleteAll, Continuation<? super Response<Object>> continuation);

    /**
     * Sends the comment together with device and build numbers given by the caller.
     */
    @POST("user/negativeComment")
    Object sendNegativeComment(@Query("comment") String comment, @Query("gender") byte gender, @Query("apiLevel") int apiLevel, @Query("model") String model, @Query("versionCode") int versionCode, Continuation<? super Response<Object>> continuation);

    /**
     * postRequests and postContacts post a List<String> body and get a List of User back;
     * deleteRequests and deleteContacts post a String[] instead.
     */
    @POST("user/postRequests")
    Object postRequests(@Body List<String> uids, Continuation<? super Response<List<User>>> continuation);

    @GET("user/ownerUser")
    Object getOwnerUser(@Query("client") String client, Continuation<? super Response<OwnerUser>> continuation);

    @POST("user/logout")
    Object logout(@Query("deviceId") String deviceId, Continuation<? super Response<Object>> continuation);

    /**
     * page and pageSize pick one page of transactions.
     */
    @GET("user/transactions")
    Object getTransactions(@Query("page") int page, @Query("pageSize") int pageSize, Continuation<? super Response<PagingResult<Transaction>>> continuation);

    @POST("user/newDeleteContacts")
    Object deleteContacts(@Body String[] uids, Continuation<? super Response<Object>> continuation);

    @POST("user/changeName")
    Object changeName(@Query("name") String name, @Query("bio") String bio, @Query("gender") byte gender, Continuation<? super Response<User>> continuation);

    @POST("user/postContacts")
    Object postContacts(@Body List<String> contacts, Continuation<? super Response<List<User>>> continuation);

    @GET("user/inquireTransaction")
    Object inquireTransaction(@Query("authority") String authority, Continuation<? super Response<String>> continuation);
}
