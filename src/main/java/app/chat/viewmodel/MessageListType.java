/*
 * Gson TypeToken that captures List<? extends Message> so generic lists can be deserialized.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public final class MessageListType extends TypeToken<List<? extends Message>> {
}
