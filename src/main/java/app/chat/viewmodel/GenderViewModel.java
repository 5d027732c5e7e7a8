package app.chat.viewmodel;

public final class GenderViewModel extends BaseViewModel {
    public final byte gender;
    public int selectedIndex;

    public GenderViewModel(androidx.lifecycle.S_2 savedStateHandle) {
        super();
        E9.k_2.f(savedStateHandle, "savedStateHandle");
        Byte b = (Byte) savedStateHandle.b("gender");
        // Falls back to gender 1 when no "gender" entry was saved.
        this.gender = b != null ? b.byteValue() : (byte) 1;
        this.selectedIndex = -1;
    }
}
