/*
 * A no-argument callback that writes a boolean flag into the ChatRequest taken from the holder's
 * view model when invoked, then returns Unit as Function0 requires.
 */
package app.callbacks;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.chat.viewmodel.ChatRequest;

/**
 * Sets the view model's flag: true for kind 0, false otherwise.
 */
public final class FlagSetter implements Function0 {
    public final int kind;
    public final HomeFragment holder;

    public FlagSetter(HomeFragment baseContactViewHolder, int kind) {
        this.kind = kind;
        this.holder = baseContactViewHolder;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 sets true; any other value, not just 1, clears the flag.
        switch (this.kind) {
            case 0:
                ((ChatRequest) this.holder.viewModel.getValue()).setFlag(true);
                break;
            default:
                ((ChatRequest) this.holder.viewModel.getValue()).setFlag(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
