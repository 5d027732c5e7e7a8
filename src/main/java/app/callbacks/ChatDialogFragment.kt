package app.callbacks

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.ChatActionLambda
import chat.pechpech.R
import chat.pechpech.view.ChatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shown once the chat went back to its default theme: it says so and offers the theme sheet to
 * choose another one. Shown over a ChatActivity only.
 */
class ChatDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity() as ChatActivity
        return MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.chat_theme)
            .setMessage(R.string.default_theme)
            .setPositiveButton(R.string.chat_theme) { _, _ -> ChatActionLambda(activity, 15).invoke() }
            .setNegativeButton(R.string.ok, null)
            .create()
    }
}
