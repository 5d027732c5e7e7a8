package livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The state of a screen's list, set from any thread: at once on the main thread, posted from any
 * other. isLoading tells a load is under way, so a second one is not started.
 */
class StateLiveData(value: Any?) : MutableLiveData<Any?>(value) {
    var isLoading = false

    /** isLoading as the message list's loaders name it. */
    @get:JvmName("loadingFlag") @set:JvmName("setLoadingFlag")
    var loading: Boolean
        get() = isLoading
        set(value) {
            isLoading = value
        }

    /** isLoading as the reload of a contact's messages names it: cleared before the reload starts. */
    var endReached: Boolean
        get() = isLoading
        set(value) {
            isLoading = value
        }

    fun update(value: Any?) {
        setValue(value)
    }

    /** Set at once on the main thread; from any other thread it is posted to the main thread. */
    override fun setValue(value: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }
}
