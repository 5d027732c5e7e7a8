package app.compat

import android.content.Intent
import androidx.core.content.IntentCompat
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.User

/**
 * Typed reads of parcelable intent extras. IntentCompat uses the typed overload from API 33 and
 * the untyped one before it.
 */
object ParcelUtils {

    @JvmStatic
    fun getOwnerUser(intent: Intent): OwnerUser? =
        IntentCompat.getParcelableExtra(intent, "ownerUser", OwnerUser::class.java)

    @JvmStatic
    fun getParcelableExtra(intent: Intent): User? =
        IntentCompat.getParcelableExtra(intent, "user", User::class.java)

    @JvmStatic
    fun getParcelable(intent: Intent): User? = getParcelableExtra(intent)
}
