package app.avatar

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.AvatarIntentFactory
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.User
import chat.pechpech.view.AvatarActivity

/** Opens the avatar viewer on a profile's avatars, for someone who is not their owner. */
class AvatarLogTag {
    /**
     * The viewer's intent for a screen that starts it for a result; mask as in
     * AvatarIntentFactory.newIntent (8: opens on the first avatar, as their owner).
     */
    fun buildIntent(context: Context, avatarList: ArrayList<String>, user: OwnerUser, mask: Int): Intent =
        AvatarIntentFactory.newIntent(AvatarActivity, context, avatarList, user.getUser(), mask)

    fun startAvatar(activity: Activity, user: OwnerUser) {
        if (user.avatars.isEmpty()) return
        activity.startActivity(AvatarActivity.newIntent(activity, ArrayList(user.avatars), user.getUser()))
    }

    /** Opens the viewer on user's avatars (a message sender's); nothing when they have none. */
    fun start(activity: Activity, user: User) {
        if (user.avatars.isEmpty()) return
        activity.startActivity(AvatarActivity.newIntent(activity, ArrayList(user.avatars), user))
    }
}
