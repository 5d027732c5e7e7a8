package app.callbacks;

import app.chat.viewmodel.Subscription;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The retry of a sheet's list; kind 2 is the theme sheet, which loads its themes again.
 */
public final class ItemCallback implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public ItemCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        if (this.kind == 2) {
            ((Subscription) ((ThemeSelectionFragment) this.target).viewModel.getValue()).load();
        }
        return Unit.INSTANCE;
    }
}
