/*
 * Base for view models that expose one LiveData of connection state and start
 * LoadingStateCoroutine as soon as they are constructed. onClear, onStart and onStop do nothing
 * unless a subclass overrides them.
 */
package app.chat.viewmodel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class BaseLoadingViewModel extends EmptyBaseViewModel {
    public final androidx.lifecycle.MutableLiveData liveData;
    public final androidx.lifecycle.MutableLiveData liveDataAlias;

    public BaseLoadingViewModel() {
        androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
        this.liveData = mutableLiveData;
        // Both fields and getAuthState return the same object, so a value posted through any of
        // them reaches every observer.
        this.liveDataAlias = mutableLiveData;
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, CoroutineStart.DEFAULT, new LoadingStateCoroutine(this, null));
    }

    /** The connection's state for the screen: loading, connected, or the failure's code. */
    @SuppressWarnings("unchecked")
    public final androidx.lifecycle.MutableLiveData<chat.pechpech.model.entity.Resource<Boolean>> getAuthState() {
        return this.liveData;
    }

    public void onClear() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
