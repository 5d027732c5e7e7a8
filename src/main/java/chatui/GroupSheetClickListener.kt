package chatui

import android.view.View
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChatActivity
import com.google.android.material.sidesheet.SideSheetDialog

/**
 * The members button of a group chat: the members sheet opens and the members load (at once
 * with a placeholder while none have loaded yet).
 */
class GroupSheetClickListener(
    private val activity: ChatActivity,
    private val kind: Int,
    private val sheet: Lazy<*>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        (sheet.value as SideSheetDialog).show()
        val loaded = (activity.viewModel().groupUpdates.value as? Resource<*>)?.data
        activity.viewModel().requestGroupInfo(if (loaded == null) LOADING_PLACEHOLDER else null)
    }

    companion object {
        /** The item type of the placeholder row shown while the members load. */
        const val LOADING_PLACEHOLDER = -3
    }
}
