package app.chat.viewmodel;

import chat.pechpech.model.entity.ReportMessage;

import java.util.List;

/**
 * The subclass keeps List<? extends ReportMessage> readable from its generic superclass at
 * runtime.
 */
public final class ReportMessageListType extends t7.a_2<List<? extends ReportMessage>> {
}
