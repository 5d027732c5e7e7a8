package chatui

import android.animation.LayoutTransition
import android.util.TypedValue
import chat.pechpech.view.ChatActivity

/**
 * Values and actions of the chat screen that are made on first use, by kind: 0 the theme's
 * foreground color, 1 loads the next older page of messages, 2 the layout transition of the
 * screen, 4 the theme's color for details, 6 the theme's background color, 8 the adapter of the
 * group members sheet, 12 reloads the group members.
 */
class ChatProvider(private val activity: ChatActivity, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> attrColor(com.google.android.material.R.attr.colorOnSurface)
        1 -> activity.viewModel().startLoad()
        2 -> activity.binding.root.layoutTransition ?: LayoutTransition().also { activity.binding.root.layoutTransition = it }
        4 -> attrColor(com.google.android.material.R.attr.colorOnSurfaceVariant)
        6 -> attrColor(com.google.android.material.R.attr.colorSurface)
        8 -> MemberListAdapter()
        else -> activity.viewModel().requestGroupInfo()
    }

    private fun attrColor(attr: Int): Int {
        val value = TypedValue()
        activity.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
