package app.network.api;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ContactApi {
    /**
     * Blocks (blocked true) or unblocks the users of uidList; the answer is the blocked state they
     * now have.
     */
    @POST("user/block")
    Object setBlocked(@Query("uidList") List<Object> uidList, @Query("blocked") boolean blocked, Continuation<? super Response<Boolean>> continuation);
}
