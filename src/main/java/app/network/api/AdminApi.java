/*
 * Declares the suspending Retrofit calls for admin moderation actions on users, groups and
 * reports. Most take fromReport, a _idList of targets, a duration in minutes and reportMessageUid
 * as query keys, and Retrofit repeats the _idList key once per list element. Every call returns an
 * untyped Response<Object>, so callers can rely on the status but not on a body shape.
 */
package app.network.api;

import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.User;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;

public interface AdminApi {
    /**
     * Only this call also carries mediaPath and status; status, like every byte key here, is sent
     * as its decimal text.
     */
    @POST("user/deleteProfilePhotoByAdmin")
    Object deleteProfilePhotoByAdmin(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("mediaPath") String mediaPath, @Query("minutes") int minutes, @Query("status") byte status, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    /**
     * fireByAdmin, changeNameByAdmin, deletePhotoByAdmin and muteReport share exactly the same
     * four keys and differ only in path.
     */
    @POST("user/fireByAdmin")
    Object fireByAdmin(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/changeNameByAdmin")
    Object changeNameByAdmin(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/deletePhotoByAdmin")
    Object deletePhotoByAdmin(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    /**
     * Sends amount in place of minutes, so it has no duration.
     */
    @POST("user/rechargeCredit")
    Object rechargeCredit(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("amount") int amount, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    /**
     * Passes the whole User list through @Body rather than as named keys. reportMessage does the
     * same with messages.
     */
    @POST("user/report")
    Object report(@Body List<User> users, Continuation<? super Response<Object>> continuation);

    /**
     * hideGroup, mutePv and muteGroup also send a messageJson string as a query key.
     */
    @POST("user/hideGroup")
    Object hideGroup(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("messageJson") String messageJson, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/mutePv")
    Object mutePv(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("messageJson") String messageJson, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    /**
     * Sends no minutes, so this action has no duration.
     */
    @POST("user/genderCorrection")
    Object genderCorrection(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/muteReport")
    Object muteReport(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/muteGroup")
    Object muteGroup(@Query("fromReport") boolean fromReport, @Query("_idList") List<String> idList, @Query("minutes") int minutes, @Query("messageJson") String messageJson, @Query("reportMessageUid") String reportMessageUid, Continuation<? super Response<Object>> continuation);

    @POST("user/reportMessage")
    Object reportMessage(@Body List<Message> messages, Continuation<? super Response<Object>> continuation);
}
