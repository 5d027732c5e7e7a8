/*
 * Builds the sheet's content in code as a vertical list of two text rows. Each row closes the
 * sheet and then runs its action on the ChatActivity the sheet sits over.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.ChatActionLambda
import app.ui.ChatMenuClickListener
import chat.pechpech.R
import chat.pechpech.view.ChatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

/**
 * What the chat can attach: photos and videos from the gallery (after the safe-photo warning) or
 * a theme for the chat. Shown over a ChatActivity only.
 */
class AttachBottomDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This cast throws ClassCastException over any other activity.
        val activity = requireActivity() as ChatActivity
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        // padding is 16dp in pixels. At density 2 it is 32, giving the list 16 px above and 32
        // below, and each row 48 px at its sides and 32 above and below.
        val padding = (resources.displayMetrics.density * 16).toInt()
        list.setPadding(0, padding / 2, 0, padding)
        list.addView(row(R.string.gallery, padding) { ChatMenuClickListener(activity, 3).onClick(it) })
        list.addView(row(R.string.chat_theme, padding) { ChatActionLambda(activity, 15).invoke() })
        return list
    }

    private fun row(textRes: Int, padding: Int, action: (View) -> Unit): View {
        val row = MaterialTextView(requireContext())
        row.setText(textRes)
        row.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding)
        row.setOnClickListener {
            // The sheet is dismissed first, so the action runs while it is already closing.
            dismiss()
            action(it)
        }
        return row
    }
}
