package app.navigation

import android.content.Context
import android.content.Intent
import chat.pechpech.model.entity.User
import chat.pechpech.view.AvatarActivity

/**
 * Builds the avatar viewer's intent: the user, their avatars, the page to open on, and whether
 * the viewer may delete them (owner). AvatarActivity's companion is one.
 */
open class AvatarIntentFactory {
    fun newIntent(
        context: Context,
        avatarList: ArrayList<String>,
        user: User,
        selectedIndex: Int = 0,
        owner: Boolean = false,
    ): Intent = Intent(context, AvatarActivity::class.java)
        .putExtra("user", user)
        .putStringArrayListExtra("avatarList", avatarList)
        .putExtra("selectedIndex", selectedIndex)
        .putExtra("owner", owner)

    companion object {
        /**
         * The intent as the screens ask for it: mask holds Kotlin's default-argument bits, 8 for
         * selectedIndex and 16 for owner; an owner left out of the mask was given as true.
         */
        @JvmStatic
        fun newIntent(factory: AvatarIntentFactory, context: Context, avatarList: ArrayList<String>, user: User, mask: Int): Intent =
            factory.newIntent(context, avatarList, user, 0, mask and 16 == 0)
    }
}
