/*
 * Gson TypeToken that captures List<? extends ReportMessage> so generic lists can be deserialized.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.ReportMessage;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class ReportMessageListType extends TypeToken<List<? extends ReportMessage>> {
}
