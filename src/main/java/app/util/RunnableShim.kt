package app.util

import chat.pechpech.view.AvatarActivity

/**
 * A small job posted to run after the current frame, picked by kind; target must be the type that
 * kind casts to. Kind 3: the avatar viewer's pager indicator follows the pages after a removal.
 */
class RunnableShim(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as AvatarActivity).binding.pagerIndicator.reattach()
            else -> throw IllegalArgumentException("No job of kind $kind")
        }
    }
}
