package app.chat.viewmodel;

public abstract class BaseLoadingViewModel extends EmptyBaseViewModel {
    public final androidx.lifecycle.E_2 liveData;
    public final androidx.lifecycle.E_2 liveDataAlias;

    public BaseLoadingViewModel() {
        androidx.lifecycle.E_2 mutableLiveData = new androidx.lifecycle.E_2();
        this.liveData = mutableLiveData;
        this.liveDataAlias = mutableLiveData;
        // This launch runs in the base constructor, before any subclass field initialisers have
        // run.
        O9.y_2.r(androidx.lifecycle.T_2.g(this), dispatcher, null, new LoadingStateCoroutine(this, null), 2);
    }

    public void onClear() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
