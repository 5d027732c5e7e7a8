package app.chat.viewmodel;

import chat.pechpech.model.entity.City;
import kotlin.jvm.internal.Intrinsics;

public final class CityViewModel extends ProfileViewModelBase {
    public final int age;
    public final androidx.lifecycle.MutableLiveData cityLive;
    public final androidx.lifecycle.MutableLiveData cityData;
    public final byte gender;
    public final City city;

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
        this.city = city == null ? new City(0, null, null, 7, null) : city;
        // cityLive and cityData are one instance.
        androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
        this.cityLive = mutableLiveData;
        this.cityData = mutableLiveData;
    }
}
