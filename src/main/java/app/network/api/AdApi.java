package app.network.api;

import ra.P_2;

public interface AdApi {
    /**
     * Takes no arguments, and the result is a plain String.
     */
    @ta.f_2("loadAd")
    Object loadAd(u9.d<? super P_2<String>> continuation);
}
