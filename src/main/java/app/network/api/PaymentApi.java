/*
 * Declares suspending Retrofit calls to verify a payment and to send a purchase.
 */
package app.network.api;

import chat.pechpech.model.entity.PurchaseResult;
import chat.pechpech.model.entity.VerifyPaymentResult;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;

public interface PaymentApi {
    /**
     * Authority and Status are capitalized query keys and are sent exactly as written.
     */
    @POST("verifyPayment")
    Object verifyPayment(@Query("amount") int amount, @Query("Authority") String authority, @Query("Status") String status, Continuation<? super Response<VerifyPaymentResult>> continuation);

    /**
     * purchase answers with a plain String.
     */
    @POST("purchase")
    Object purchase(@Body PurchaseResult purchaseResult, @Query("client") String client, Continuation<? super Response<String>> continuation);
}
