package app.chat.viewmodel;

import chat.pechpech.model.entity.City;

public final class CityViewModel extends ProfileViewModelBase {
    public final int age;
    public final androidx.lifecycle.E_2 cityLive;
    public final androidx.lifecycle.E_2 cityData;
    public final byte gender;
    public final City city;

    public CityViewModel(androidx.lifecycle.S_2 savedStateHandle) {
        super(savedStateHandle, true);
        E9.k_2.f(savedStateHandle, "savedStateHandle");
        Byte b = (Byte) savedStateHandle.b("gender");
        this.gender = b != null ? b.byteValue() : (byte) 1;
        Integer integer = (Integer) savedStateHandle.b("age");
        // When no values were saved, gender falls back to 1 and age falls back to 18.
        this.age = integer != null ? integer.intValue() : 18;
        City city = (City) savedStateHandle.b("city");
        // Without a saved city, a new City is built, so city is never null.
        this.city = city == null ? new City(0, null, null, 7, null) : city;
        // cityLive and cityData are one instance.
        androidx.lifecycle.E_2 mutableLiveData = new androidx.lifecycle.E_2();
        this.cityLive = mutableLiveData;
        this.cityData = mutableLiveData;
    }
}
