/*
 * Declares the Retrofit calls for name search, login by phone, registration, code check and
 * access-token renewal, all but one as suspending calls.
 */
package app.network.api;

import chat.pechpech.model.entity.AuthResult;
import chat.pechpech.model.entity.LoginResult;
import chat.pechpech.model.entity.Name;
import chat.pechpech.model.entity.RegisterReqBody;
import chat.pechpech.model.entity.RegisterResult;
import chat.pechpech.model.entity.Tokens;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.POST;
import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;

public interface AuthApi {
    @GET("searchNames")
    Object searchNames(@Query("text") String text, Continuation<? super Response<List<Name>>> continuation);

    @POST("login")
    Object login(@Query("phone") String phone, @Query("client") String client, Continuation<? super Response<LoginResult>> continuation);

    @POST("registerV2")
    Object register(@Body RegisterReqBody registerReqBody, @Query("client") String client, Continuation<? super Response<RegisterResult>> continuation);

    /**
     * Blocking Call form of getAccessToken; PasscodeContext runs it with execute() inside its
     * interceptor, where it cannot suspend, on a service built with the stored refresh token.
     */
    @POST("getAccessToken")
    Call<Tokens> getAccessTokenCall();

    @POST("getAccessToken")
    Object getAccessToken(Continuation<? super Response<Tokens>> continuation);

    /**
     * auth pairs the phone with a code and returns AuthResult.
     */
    @POST("auth")
    Object auth(@Query("phone") String phone, @Query("code") String code, Continuation<? super Response<AuthResult>> continuation);
}
