package app.network.api;

import chat.pechpech.model.entity.AuthResult;
import chat.pechpech.model.entity.LoginResult;
import chat.pechpech.model.entity.Name;
import chat.pechpech.model.entity.RegisterReqBody;
import chat.pechpech.model.entity.RegisterResult;
import chat.pechpech.model.entity.Tokens;

import java.util.List;

import ra.P_2;

import ta.o_2;
import ta.t_2;

public interface AuthApi {
    /**
     * Same text query as SearchApi.searchNames, but on the path without the "user/" prefix.
     */
    @ta.f_2("searchNames")
    Object searchNames(@t_2("text") String text, u9.d<? super P_2<List<Name>>> continuation);

    @o_2("login")
    Object login(@t_2("phone") String phone, @t_2("client") String client, u9.d<? super P_2<LoginResult>> continuation);

    /**
     * The Java name register maps to the "registerV2" path.
     */
    @o_2("registerV2")
    Object register(@ta.a_2 RegisterReqBody registerReqBody, @t_2("client") String client, u9.d<? super P_2<RegisterResult>> continuation);

    /**
     * Returns a call object instead of suspending. PasscodeContext uses it inside its 400 handler,
     * which is not a suspending method.
     */
    @o_2("getAccessToken")
    ra.d<Tokens> getAccessTokenCall();

    @o_2("getAccessToken")
    Object getAccessToken(u9.d<? super P_2<Tokens>> continuation);

    @o_2("auth")
    Object auth(@t_2("phone") String phone, @t_2("code") String code, u9.d<? super P_2<AuthResult>> continuation);
}
