package app.profile

import app.ui.BaseActivity
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.component.like.LikeButton

/**
 * Shown with a refused like (kind 1 on a contact's profile, 2 on the owner's): the message, and
 * the heart back as it was.
 */
class LikeErrorAction(
    private val activity: BaseActivity,
    private val resource: Resource<*>,
    private val likeButton: LikeButton,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        likeButton.setLiked(!likeButton.isLiked)
        BaseActivity.showMessage(activity, resource.msgRes, resource.msg, *resource.args)
        return Unit
    }
}
