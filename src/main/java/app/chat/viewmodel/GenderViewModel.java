/*
 * Reads gender from the saved state, using 1 when the key is absent, and keeps a mutable
 * selectedIndex that starts at -1.
 */
package app.chat.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class GenderViewModel extends BaseViewModel {
    public final byte gender;
    public int selectedIndex;

    public GenderViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Byte b = (Byte) savedStateHandle.get("gender");
        this.gender = b != null ? b.byteValue() : (byte) 1;
        this.selectedIndex = -1;
    }
}
