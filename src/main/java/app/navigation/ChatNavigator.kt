package app.navigation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import chat.pechpech.model.entity.Contact
import chat.pechpech.view.ChatActivity

object ChatNavigator {

    /**
     * Opens the chat with contact. focusGroupMsgUid scrolls a group chat to that message, and
     * loadGroupInfoRemote makes a group chat fetch the group profile first. The chat takes the
     * current night mode as its theme.
     */
    @JvmStatic
    fun openChat(
        context: Context,
        contact: Contact,
        focusGroupMsgUid: String? = null,
        loadGroupInfoRemote: Boolean = false
    ) {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("contact", contact)
        intent.putExtra("focusGroupMsgUid", focusGroupMsgUid)
        intent.putExtra("loadGroupInfoRemote", loadGroupInfoRemote)
        intent.putExtra("isDarkTheme", nightMode == Configuration.UI_MODE_NIGHT_YES)
        context.startActivity(intent)
    }

    /**
     * The form the Java callers use. As in a Kotlin default call, bit 4 of mask drops
     * focusGroupMsgUid, and loadGroupInfoRemote keeps its default. For example, mask 12 opens the
     * chat as openChat(context, contact) does.
     */
    @JvmStatic
    fun startChat(context: Context, contact: Contact, focusGroupMsgUid: String?, mask: Int) {
        openChat(context, contact, if (mask and 4 != 0) null else focusGroupMsgUid)
    }
}
