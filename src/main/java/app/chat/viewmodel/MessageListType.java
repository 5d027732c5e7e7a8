package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;

import java.util.List;

public final class MessageListType extends t7.a_2<List<? extends Message>> {
}
