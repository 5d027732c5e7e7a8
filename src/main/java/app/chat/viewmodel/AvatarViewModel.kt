/*
 * Reads the avatar screen's uri and forceCircle arguments from saved state and exposes a Uri
 * stream built by an initializer.
 */
package app.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.chat.common.ViewModelInitializer

class AvatarViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    val uri: String? = savedStateHandle.get<String>("uri")

    val forceCircle: Boolean? = savedStateHandle.get<Boolean>("forceCircle")

    /** The picture to crop, a file path (the uri extra). */
    val filePath: String?
        get() = uri

    val lazyUri: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(4, this))

    /**
     * Reading lazyUri.value here runs its initializer during construction, so lazyUri must stay
     * declared above this line.
     */
    @Suppress("UNCHECKED_CAST")
    val liveUri: LiveData<Uri> = lazyUri.value as LiveData<Uri>
}
