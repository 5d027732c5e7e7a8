/*
 * Coroutine body that appends one U+200C (zero-width non-joiner) to the text of a held message and
 * then passes that same message to ChatViewModel.resendMessage. The body has no suspension point,
 * so one invokeSuspend call does all of its work.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Message;

import app.messaging.MessageHolder;
import app.messaging.RetryMessageHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppendZeroWidthCoroutine extends SuspendLambda implements Function2 {
    public final RetryMessageHolder holder;
    public final ChatViewModel viewModel;

    public AppendZeroWidthCoroutine(RetryMessageHolder holder, ChatViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each run gets a fresh instance from create, bound to the caller's continuation. Holder
        // and viewModel carry over, but the runs share no state of their own.
        AppendZeroWidthCoroutine coroutine = (AppendZeroWidthCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppendZeroWidthCoroutine(this.holder, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MessageHolder messageHolder = this.holder;
        Message message = messageHolder.message;
        // Changes the Message in place: "hi" becomes a three-character string, and each further
        // run appends one more.
        message.setText(message.getText() + "\u200c");
        this.viewModel.resendMessage(messageHolder.message);
        return Unit.INSTANCE;
    }
}
