package app.chat.common

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.AvatarViewModel

/**
 * Builds a view model's lazily made value, selected by [kind]: 4 is the avatar screen's picture,
 * the uri it was opened with, as LiveData.
 */
class ViewModelInitializer(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        4 -> {
            val uri = (target as AvatarViewModel).uri
            // The picker and the camera hand a file path; a path is read as a file uri.
            if (uri != null) MutableLiveData(if (uri.startsWith("/")) Uri.fromFile(java.io.File(uri)) else Uri.parse(uri))
            else MutableLiveData<Uri>()
        }
        else -> throw IllegalArgumentException("No value of kind $kind")
    }
}
