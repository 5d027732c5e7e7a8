package app.like

import chat.pechpech.view.component.like.LikeButton

/**
 * Told when the like button is clicked. The callback has two names; a listener overrides one of
 * them, and each calls the other by default.
 */
interface LikeListener {
    fun onLikeClick(button: LikeButton) {
        onLikeClicked(button)
    }

    fun onLikeClicked(button: LikeButton) {
        onLikeClick(button)
    }
}
