package app.network.api;

import Z9.z_2;

import chat.pechpech.model.entity.CommentScreenshotResBody;
import chat.pechpech.model.entity.Products;

import ra.P_2;

import ta.o_2;
import ta.q_2;
import ta.t_2;

public interface StoreApi {
    @ta.f_2("user/products")
    Object getProducts(@t_2("store") String store, @t_2("empty") boolean empty, @t_2("client") String client, u9.d<? super P_2<Products>> continuation);

    /**
     * Takes a single q_2 part, where uploadMessageFile takes two.
     */
    @ta.l_2
    @o_2("user/uploadCommentScreenshot")
    Object uploadCommentScreenshot(@q_2 z_2 screenshotPart, u9.d<? super P_2<CommentScreenshotResBody>> continuation);
}
