package app.network.api;

import Z9.z_2;

import chat.pechpech.model.entity.AppVersion;
import chat.pechpech.model.entity.LottieStickerCategory;
import chat.pechpech.model.entity.UriResBody;

import ra.P_2;

import ta.o_2;
import ta.q_2;
import ta.t_2;

public interface GeneralApi {
    @ta.f_2("user/stickers")
    Object getStickers(u9.d<? super P_2<LottieStickerCategory[]>> continuation);

    /**
     * Asks about one userUid, and the answer is a single Boolean.
     */
    @ta.f_2("user/isPvPhotoLocked")
    Object isPvPhotoLocked(@t_2("userUid") String userUid, u9.d<? super P_2<Boolean>> continuation);

    @ta.f_2("user/appVersion")
    Object getAppVersion(@t_2("client") String client, u9.d<? super P_2<AppVersion>> continuation);

    /**
     * Sends two q_2 parts, firstPart and secondPart, next to the sender, receiver and message
     * uids. The upload comes back as UriResBody.
     */
    @ta.l_2
    @o_2("user/uploadMessageFile")
    Object uploadMessageFile(@t_2("receiverUid") String receiverUid, @t_2("senderUid") String senderUid, @t_2("messageUid") String messageUid, @t_2("messageType") byte messageType, @t_2("isGroup") boolean isGroup, @t_2("isTheme") boolean isTheme, @q_2 z_2 firstPart, @q_2 z_2 secondPart, u9.d<? super P_2<UriResBody>> continuation);
}
