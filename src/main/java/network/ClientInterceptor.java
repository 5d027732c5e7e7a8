package network;

import java.io.IOException;

import app.util.PrefsHolder;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared client's interceptor: a request that goes out without an Authorization header takes
 * the stored access token.
 */
public final class ClientInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Authorization") != null || PrefsHolder.prefs == null) {
            return chain.proceed(request);
        }
        String accessToken = PrefsHolder.prefs.getString("accessToken", "");
        return chain.proceed(request.newBuilder()
                .header("Authorization", accessToken != null ? accessToken : "")
                .build());
    }
}
