package common

import android.content.Context
import app.navigation.ProfileLauncher
import chat.pechpech.model.entity.Contact

/** Opens a contact's profile from a chat's sender header, through ProfileLauncher. */
object ProfileNavigator {
    @JvmStatic
    fun openContact(context: Context, contact: Contact) = ProfileLauncher.open(context, contact)
}
