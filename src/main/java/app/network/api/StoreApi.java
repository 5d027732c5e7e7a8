/*
 * Declares suspending Retrofit calls to list store products and to upload a comment screenshot as
 * one multipart part.
 */
package app.network.api;

import okhttp3.MultipartBody;

import chat.pechpech.model.entity.CommentScreenshotResBody;
import chat.pechpech.model.entity.Products;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Multipart;

public interface StoreApi {
    /**
     * store, empty and client all go in the query; empty is sent as the text true or false.
     */
    @GET("user/products")
    Object getProducts(@Query("store") String store, @Query("empty") boolean empty, @Query("client") String client, Continuation<? super Response<Products>> continuation);

    /**
     * Takes a single MultipartBody.Part, where uploadMessageFile takes two.
     */
    @Multipart
    @POST("user/uploadCommentScreenshot")
    Object uploadCommentScreenshot(@Part MultipartBody.Part screenshotPart, Continuation<? super Response<CommentScreenshotResBody>> continuation);
}
