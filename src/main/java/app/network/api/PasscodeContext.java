/*
 * OkHttp interceptor that puts the stored access token in the Authorization header of each
 * request. On a 400 answer it closes that response, asks for a new token through a blocking
 * AuthApi call on a service built with the stored refresh token, saves both returned tokens and
 * resends the original request once with the new header. When refreshing fails, throws or returns
 * no body, it resends the request with the old header.
 */
package app.network.api;

import okhttp3.Request;

import okhttp3.Response;
import okhttp3.Interceptor;

import android.content.SharedPreferences;

import chat.pechpech.model.entity.Tokens;

import app.util.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

public final class PasscodeContext implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        SharedPreferences prefs = PrefsHolder.prefs;
        // PrefsHolder.prefs must be set before the first request; otherwise this throws instead of
        // sending.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        String accessToken = prefs.getString("accessToken", "");
        builder.header("Authorization", accessToken != null ? accessToken : "");
        Request authorizedRequest = builder.build();
        Response response = chain.proceed(authorizedRequest);
        if (response.code() == 400) {
            try {
                // The 400 response is closed first so its body and connection are freed before the
                // request goes out again.
                response.close();
                ApiClient listItem = ApiClient.INSTANCE;
                SharedPreferences prefs2 = PrefsHolder.prefs;
                if (prefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                String refreshToken = prefs2.getString("refreshToken", "");
                if (refreshToken == null) {
                    refreshToken = "";
                }
                AuthApi primaryService = (AuthApi) ApiClient.createService(AuthApi.class, refreshToken, null, 0L, null, 28);
                obtainAccessToken:
                {
                    retrofit2.Response result = primaryService.getAccessTokenCall().execute();
                    if (result.raw().isSuccessful()) {
                        Tokens data = (Tokens) result.body();
                        if (data == null) break obtainAccessToken;
                        PrefsHolder.saveAccessToken(data.getAccessToken());
                        PrefsHolder.saveRefreshToken(data.getRefreshToken());
                        Request.Builder retryBuilder = request.newBuilder();
                        retryBuilder.header("Authorization", data.getAccessToken());
                        return chain.proceed(retryBuilder.build());
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return chain.proceed(authorizedRequest);
            }
            // The retried response is returned as is, so one intercept call refreshes at most
            // once.
            return chain.proceed(authorizedRequest);
        }
        return response;
    }
}
