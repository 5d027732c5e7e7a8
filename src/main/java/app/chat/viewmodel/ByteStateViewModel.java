/*
 * Holds one LiveData under two field names, starting at the byte -1.
 */
package app.chat.viewmodel;

public final class ByteStateViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData genderLive = new androidx.lifecycle.MutableLiveData(Byte.valueOf((byte) -1));
    public final androidx.lifecycle.MutableLiveData genderData = genderLive;
}
