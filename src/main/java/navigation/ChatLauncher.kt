package navigation

import android.content.Context
import app.navigation.ChatNavigator
import chat.pechpech.model.entity.Contact

/**
 * Opens a chat from a list row, in the form of a Kotlin default-argument call (mask 12 opens it
 * as ChatNavigator.openChat(context, contact) does).
 */
object ChatLauncher {
    @JvmStatic
    fun open(context: Context, contact: Contact, focusGroupMsgUid: String?, mask: Int) =
        ChatNavigator.startChat(context, contact, focusGroupMsgUid, mask)
}
