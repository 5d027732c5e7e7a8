/*
 * Saves or removes the chat theme of the host's contact and then tells the contact about it. The
 * current stored theme is first kept as previousTheme. A default theme deletes every stored theme
 * for the contact's uid; any other theme is bound to that uid and written under the stored theme's
 * id. Unless changeThemeForContact is off, a message carrying the theme as JSON (empty for a
 * default theme) is sent. loadTheme always runs last.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_

import com.google.gson.Gson

import io.objectbox.exception.UniqueViolationException
import io.objectbox.kotlin.boxFor

import java.util.UUID

import core.StoreHolder
import app.util.PrefsHolder

import app.messaging.MessageDispatcher

class SaveThemeRoutine(
    val host: ChatViewModel2,
    val theme: Theme
) {
    suspend fun run() {
        host.previousTheme = host.storedTheme
        if (theme.isDefault) {
            val uid = host.contact.uid
            StoreHolder.store.boxFor(Theme::class).query(
                Theme_.contactUid.equal(uid)
            ).build().remove()
        } else {
            // Reusing the stored id makes put replace that row. With no stored theme the id is 0,
            // and ObjectBox then assigns a new one.
            val id = host.storedTheme?.id ?: 0L
            theme.contactUid = host.contact.uid
            theme.id = id
            try {
                StoreHolder.store.boxFor(Theme::class).put(theme)
            } catch (ex: UniqueViolationException) {
                ex.printStackTrace()
            }
        }
        // Notify the contact about the theme change
        if (PrefsHolder.prefs.getBoolean("changeThemeForContact", true)) {
            val messageId = UUID.randomUUID().toString()
            MessageDispatcher.sendMessage(Message(
                messageId,
                64,
                1,
                System.currentTimeMillis(),
                if (theme.isDefault) "" else Gson().toJson(theme),
                details = theme.bgDark,
                receiverId = host.contact.uid,
                receiverType = host.contact.itemType,
                messageType = theme.itemType.toByte(),
                move = theme.name,
                state = 0
            ).apply {
                sender = host.currUser.user
            })
        }
        // This runs whether or not a message was sent, so the host picks up the saved or removed
        // theme.
        host.loadTheme()
    }
}
