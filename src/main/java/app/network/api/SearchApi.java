/*
 * Declares suspending Retrofit GETs for the online list, groups, name search and themes.
 */
package app.network.api;

import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.Name;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.model.entity.UserList;

import java.util.List;

import retrofit2.Response;

import retrofit2.http.Query;
import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface SearchApi {
    /**
     * search and client are both query keys; the result is a UserList wrapper, not a List.
     */
    @GET("user/onlineList")
    Object getOnlineList(@Query("search") String search, @Query("client") String client, Continuation<? super Response<UserList>> continuation);

    @GET("user/groups")
    Object getGroups(Continuation<? super Response<List<Group>>> continuation);

    /**
     * Same keys and result as AuthApi.searchNames, but under the user/ path.
     */
    @GET("user/searchNames")
    Object searchNames(@Query("text") String text, Continuation<? super Response<List<Name>>> continuation);

    @GET("user/themes")
    Object getThemes(Continuation<? super Response<List<Theme>>> continuation);
}
