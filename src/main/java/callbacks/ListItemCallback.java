package callbacks;

import app.chat.viewmodel.ContactProfileViewModel;

import chat.pechpech.view.ProfileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The retry action of a list's error row, picked by kind; target must be the type that kind casts
 * to. Kind 11 loads a contact's profile again.
 */
public final class ListItemCallback implements Function0 {
    public final int kind;
    public final Object target;

    public ListItemCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 11:
                ContactProfileViewModel.reload(((ProfileActivity) target).viewModel(), 1);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("No list action of kind " + kind);
        }
    }
}
