package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;

import app.messaging.MessageHolder;
import app.messaging.RetryMessageHolder;

import q5.V5_2;

public final class AppendZeroWidthCoroutine extends w9.h_2 implements D9.p_2 {
    public final RetryMessageHolder holder;
    public final ChatViewModel viewModel;

    public AppendZeroWidthCoroutine(RetryMessageHolder holder, ChatViewModel viewModel, u9.d continuation) {
        super(2, continuation);
        this.holder = holder;
        this.viewModel = viewModel;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        AppendZeroWidthCoroutine coroutine = (AppendZeroWidthCoroutine) l((O9.w_2) obj, (u9.d) obj2);
        q9.m_2 unit = q9.m_2.a;
        coroutine.o(unit);
        return unit;
    }

    @Override
    public final u9.d l(Object obj, u9.d continuation) {
        return new AppendZeroWidthCoroutine(this.holder, this.viewModel, continuation);
    }

    @Override
    public final Object o(Object obj) {
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        V5_2.b(obj);
        MessageHolder messageHolder = this.holder;
        Message message = messageHolder.message;
        // Appends U+200C, a zero-width non-joiner, so the resent text differs from the original
        // without looking different. Each retry adds one more, so two retries leave two at the
        // end.
        message.setText(message.getText() + "\u200c");
        // The resend uses the changed message, so the append has to come first.
        this.viewModel.resendMessage(messageHolder.message);
        return q9.m_2.a;
    }
}
