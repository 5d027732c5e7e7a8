/*
 * Exposes one MutableLiveData under two field names that refer to the same object.
 */
package app.chat.viewmodel;

public final class LiveDataViewModel extends BaseViewModel {
    public final androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData liveDataAlias = liveData;
}
