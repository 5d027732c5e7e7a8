package app.network.api;

import B6.B_2;

import Z9.I_2;
import Z9.x_2;

import android.content.SharedPreferences;

import chat.pechpech.model.entity.Tokens;

import storage.PrefsHolder;

import ra.P_2;

import ea.f_2;

/**
 * Adds the stored access token to every request. On a 400 reply it tries once to refresh the token
 * and repeat the request.
 */
public final class PasscodeContext implements x_2 {
    @Override
    public final I_2 a(f_2 chain) {
        B_2 request = chain.e;
        R3.b_2 builder = request.w();
        SharedPreferences prefs = PrefsHolder.prefs;
        // A request made before PrefsHolder.prefs is set ends in an exception rather than going
        // out without a token.
        if (prefs == null) {
            E9.k_2.k("prefs");
            throw null;
        }
        String accessToken = prefs.getString("accessToken", "");
        // A missing token sends an empty Authorization header rather than none.
        builder.k("Authorization", accessToken != null ? accessToken : "");
        B_2 authorizedRequest = builder.l();
        I_2 response = chain.b(authorizedRequest);
        // Only status 400 starts a refresh; every other reply is returned as is.
        if (response.z == 400) {
            try {
                // The first response is closed before any further request goes through the chain.
                response.close();
                ListItem listItem = ListItem.INSTANCE;
                SharedPreferences prefs2 = PrefsHolder.prefs;
                if (prefs2 == null) {
                    E9.k_2.k("prefs");
                    throw null;
                }
                String refreshToken = prefs2.getString("refreshToken", "");
                if (refreshToken == null) {
                    refreshToken = "";
                }
                // The token call is built with the stored refresh token.
                AuthApi primaryService = (AuthApi) ListItem.createService(AuthApi.class, refreshToken, null, 0L, null, 28);
                obtainAccessToken:
                {
                    P_2 result = primaryService.getAccessTokenCall().a();
                    if (result.a.g()) {
                        Tokens data = (Tokens) result.b;
                        if (data == null) break obtainAccessToken;
                        // Both tokens are stored before the retry, so later requests use the new
                        // pair.
                        PrefsHolder.saveAccessToken(data.getAccessToken());
                        PrefsHolder.saveRefreshToken(data.getRefreshToken());
                        R3.b_2 retryBuilder = request.w();
                        retryBuilder.k("Authorization", data.getAccessToken());
                        return chain.b(retryBuilder.l());
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // Any exception while refreshing repeats the original request once, with the old
                // token.
                return chain.b(authorizedRequest);
            }
        }
        return response;
    }
}
