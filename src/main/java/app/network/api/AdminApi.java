package app.network.api;

import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.User;

import java.util.List;

import ra.P_2;

import ta.o_2;
import ta.t_2;

/**
 * Request keys come from the annotation strings, not the Java parameter names, so "_idList" stays
 * as spelled. fromReport and reportMessageUid link an action to a report message.
 */
public interface AdminApi {
    /**
     * Besides the shared keys, this call also sends mediaPath and a byte status.
     */
    @o_2("user/deleteProfilePhotoByAdmin")
    Object deleteProfilePhotoByAdmin(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("mediaPath") String mediaPath, @t_2("minutes") int minutes, @t_2("status") byte status, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/fireByAdmin")
    Object fireByAdmin(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/changeNameByAdmin")
    Object changeNameByAdmin(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/deletePhotoByAdmin")
    Object deletePhotoByAdmin(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    /**
     * Takes amount where the other id-list actions take minutes.
     */
    @o_2("user/rechargeCredit")
    Object rechargeCredit(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("amount") int amount, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    /**
     * Passes the whole User list through a_2 rather than as named keys. reportMessage does the
     * same with messages.
     */
    @o_2("user/report")
    Object report(@ta.a_2 List<User> users, u9.d<? super P_2<Object>> continuation);

    /**
     * hideGroup, mutePv and muteGroup also send messageJson beside the duration in minutes.
     */
    @o_2("user/hideGroup")
    Object hideGroup(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("messageJson") String messageJson, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/mutePv")
    Object mutePv(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("messageJson") String messageJson, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    /**
     * The only id-list action here with neither a duration nor an amount.
     */
    @o_2("user/genderCorrection")
    Object genderCorrection(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/muteReport")
    Object muteReport(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/muteGroup")
    Object muteGroup(@t_2("fromReport") boolean fromReport, @t_2("_idList") List<String> idList, @t_2("minutes") int minutes, @t_2("messageJson") String messageJson, @t_2("reportMessageUid") String reportMessageUid, u9.d<? super P_2<Object>> continuation);

    @o_2("user/reportMessage")
    Object reportMessage(@ta.a_2 List<Message> messages, u9.d<? super P_2<Object>> continuation);
}
