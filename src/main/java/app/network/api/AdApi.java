/*
 * Declares one suspending Retrofit GET, loadAd, whose response body is read as a String.
 */
package app.network.api;

import retrofit2.Response;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface AdApi {
    @GET("loadAd")
    Object loadAd(Continuation<? super Response<String>> continuation);
}
