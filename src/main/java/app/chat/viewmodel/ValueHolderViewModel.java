package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds one value of any type. value and mutableValue are the same LiveData.
 */
public final class ValueHolderViewModel extends ContactViewModelBase {
    public final MutableLiveData<Object> mutableValue = new MutableLiveData<>();
    public final MutableLiveData<Object> value = mutableValue;
}
