package app.chat.viewmodel;

import kotlinx.coroutines.BuildersKt;

public abstract class BaseLoadingViewModel extends EmptyBaseViewModel {
    public final androidx.lifecycle.MutableLiveData liveData;
    public final androidx.lifecycle.MutableLiveData liveDataAlias;

    public BaseLoadingViewModel() {
        androidx.lifecycle.MutableLiveData mutableLiveData = new androidx.lifecycle.MutableLiveData();
        this.liveData = mutableLiveData;
        this.liveDataAlias = mutableLiveData;
        // This launch runs in the base constructor, before any subclass field initialisers have
        // run.
        BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(this), dispatcher, null, new LoadingStateCoroutine(this, null), 2);
    }

    public void onClear() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
