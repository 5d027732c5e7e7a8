package viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A done-callback that needs nothing more, picked by kind: kind 13 is the profile screen's menu
 * actions, whose results the screen already follows through its view model.
 */
public final class EditProfileCallback implements Function0, Function1 {
    public final int kind;

    public EditProfileCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object result) {
        return Unit.INSTANCE;
    }
}
