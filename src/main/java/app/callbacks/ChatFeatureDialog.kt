package app.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.ChatActionLambda
import app.ui.ChatMenuClickListener
import chat.pechpech.R
import chat.pechpech.view.ChatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The chat's features in one list: its theme, a photo for the chat and the credit store. Shown
 * over a ChatActivity only.
 */
class ChatFeatureDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as ChatActivity
        val items = arrayOf(
            getString(R.string.chat_theme),
            getString(R.string.gallery),
            getString(R.string.main_credit)
        )
        return MaterialAlertDialogBuilder(activity)
            .setItems(items) { _, which ->
                when (which) {
                    0 -> ChatActionLambda(activity, 15).invoke()
                    1 -> ChatMenuClickListener(activity, 3).onClick(null)
                    else -> ChatActionLambda(activity, 14).invoke()
                }
            }
            .create()
    }
}
