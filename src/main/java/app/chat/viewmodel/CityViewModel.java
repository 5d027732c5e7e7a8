package app.chat.viewmodel;

import chat.pechpech.model.entity.City;
import chat.pechpech.model.entity.Resource;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CityViewModel extends EditProfileViewModel {
    public final int age;
    public final androidx.lifecycle.MutableLiveData cityLive;
    public final androidx.lifecycle.MutableLiveData cityData;
    public final byte gender;
    public final City city;
    /**
     * The registration's result, observed by the screen; result and registerResult are cityLive.
     */
    public final androidx.lifecycle.MutableLiveData<Resource<Object>> result;
    public final androidx.lifecycle.MutableLiveData<Resource<Object>> registerResult;
    /**
     * The names offered for the typed name.
     */
    public final androidx.lifecycle.LiveData state = getProfileLiveData();

    public CityViewModel(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super(savedStateHandle, true);
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Byte b = (Byte) savedStateHandle.get("gender");
        this.gender = b != null ? b.byteValue() : (byte) 1;
        Integer integer = (Integer) savedStateHandle.get("age");
        // When no values were saved, gender falls back to 1 and age falls back to 18.
        this.age = integer != null ? integer.intValue() : 18;
        City city = (City) savedStateHandle.get("city");
        // Without a saved city, a new City is built, so city is never null.
        this.city = city == null ? new City() : city;
        // cityLive and cityData are one instance.
        androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
        this.cityLive = mutableLiveData;
        this.cityData = mutableLiveData;
        this.result = mutableLiveData;
        this.registerResult = mutableLiveData;
    }

    /**
     * A name can be registered when the server offered it for the typed text, which it does only
     * while nobody holds it.
     */
    public final boolean validateName(String name) {
        return name.trim().length() <= 25 && containsName(name);
    }

    /**
     * Asks the server which names are free for the typed text; they become the suggestions.
     */
    public final void checkName(String text) {
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), this.dispatcher, CoroutineStart.DEFAULT,
                (scope, continuation) -> NameCheckKt.searchRegisterNames(this, text, continuation));
    }

    /**
     * Checks the name again, after a failed check.
     */
    public final void submitName(String text) {
        checkName(text);
    }
}
