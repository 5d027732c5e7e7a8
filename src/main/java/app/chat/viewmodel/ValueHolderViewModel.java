/*
 * View model holding one Resource value and, on demand, the stored owner whose settings the screen
 * follows.
 */
package app.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Resource;

public final class ValueHolderViewModel extends ContactViewModelBase {
    public final MutableLiveData<Resource<Object>> mutableValue = new MutableLiveData<>();
    /**
     * Same object as mutableValue.
     */
    public final MutableLiveData<Resource<Object>> value = mutableValue;

    private LiveData<OwnerUser> owner;

    /** The stored owner; the screen follows its settings. */
    public final LiveData<OwnerUser> getResult() {
        if (owner == null) {
            // Created on the first call and reused after, so every caller shares one owner
            // LiveData.
            owner = StoredOwnerKt.storedOwner();
        }
        return owner;
    }
}
