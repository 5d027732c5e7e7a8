package app.chat.viewmodel;

import chat.pechpech.model.entity.City;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModel extends EditProfileViewModel {
    public City city;
    public final int age;
    public final byte gender;
    /**
     * The places shown: every province with its cities, or the cities a search found.
     */
    public final androidx.lifecycle.LiveData state = getPlacesLiveData();

    public ProfileViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super(savedStateHandle, true);
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Byte b = (Byte) savedStateHandle.get("gender");
        // When no values were saved, gender falls back to 1 and age falls back to 18.
        this.gender = b != null ? b.byteValue() : (byte) 1;
        Integer integer = (Integer) savedStateHandle.get("age");
        // Age is read as an Integer, so a stored value of another type fails the cast.
        this.age = integer != null ? integer.intValue() : 18;
    }

    /**
     * Loads a profile screen's view model again (ContactProfileViewModel.refresh), for the
     * callbacks that reach it through this class.
     */
    public static void refresh(kotlin.Lazy<?> viewModel, int mask) {
        ContactProfileViewModel.refresh(viewModel, mask);
    }

    public final void load() {
        loadPlaces();
    }

    /**
     * Loads the places again, after a failed load.
     */
    public final void submit() {
        loadPlaces();
    }
}
