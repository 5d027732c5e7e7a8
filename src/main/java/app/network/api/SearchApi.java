package app.network.api;

import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.Name;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.model.entity.UserList;

import java.util.List;

import ra.P_2;

import ta.t_2;

public interface SearchApi {
    /**
     * search and client are both sent on every call.
     */
    @ta.f_2("user/onlineList")
    Object getOnlineList(@t_2("search") String search, @t_2("client") String client, u9.d<? super P_2<UserList>> continuation);

    @ta.f_2("user/groups")
    Object getGroups(u9.d<? super P_2<List<Group>>> continuation);

    /**
     * Path is "user/searchNames". AuthApi.searchNames uses the bare "searchNames" path.
     */
    @ta.f_2("user/searchNames")
    Object searchNames(@t_2("text") String text, u9.d<? super P_2<List<Name>>> continuation);

    @ta.f_2("user/themes")
    Object getThemes(u9.d<? super P_2<List<Theme>>> continuation);
}
