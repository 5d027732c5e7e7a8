package app.chat.viewmodel;

public final class LiveDataViewModel extends BaseViewModel {
    public final androidx.lifecycle.E_2 liveData = new androidx.lifecycle.E_2();
    public final androidx.lifecycle.E_2 liveDataAlias = liveData;
}
