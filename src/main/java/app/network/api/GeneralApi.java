/*
 * Declares suspending Retrofit calls for sticker categories, a user's photo-lock state, the app
 * version for a client name and a two-part multipart upload of a message file.
 */
package app.network.api;

import okhttp3.MultipartBody;

import chat.pechpech.model.entity.AppVersion;
import chat.pechpech.model.entity.LottieStickerCategory;
import chat.pechpech.model.entity.UriResBody;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Multipart;

public interface GeneralApi {
    /**
     * The body is a plain array of categories rather than a List.
     */
    @GET("user/stickers")
    Object getStickers(Continuation<? super Response<LottieStickerCategory[]>> continuation);

    /**
     * Asks about another user chosen by userUid and gets a bare Boolean.
     */
    @GET("user/isPvPhotoLocked")
    Object isPvPhotoLocked(@Query("userUid") String userUid, Continuation<? super Response<Boolean>> continuation);

    /**
     * client is the only key; the result is parsed into AppVersion.
     */
    @GET("user/appVersion")
    Object getAppVersion(@Query("client") String client, Continuation<? super Response<AppVersion>> continuation);

    /**
     * Sends two MultipartBody.Part parts, firstPart and secondPart, next to the sender, receiver and message
     * uids. The upload comes back as UriResBody.
     */
    @Multipart
    @POST("user/uploadMessageFile")
    Object uploadMessageFile(@Query("receiverUid") String receiverUid, @Query("senderUid") String senderUid, @Query("messageUid") String messageUid, @Query("messageType") byte messageType, @Query("isGroup") boolean isGroup, @Query("isTheme") boolean isTheme, @Part MultipartBody.Part firstPart, @Part MultipartBody.Part secondPart, Continuation<? super Response<UriResBody>> continuation);
}
