/*
 * Builds the comment sheet in code: a title, a multi-line input and a send button in a padded
 * vertical LinearLayout. Tapping send hands the trimmed text to RegisterUser inside lifecycleScope
 * and watches a fresh LiveData for the result, which either dismisses the sheet or re-enables the
 * button.
 */
package components

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.chat.viewmodel.RegisterUser
import chat.pechpech.R
import chat.pechpech.model.entity.Resource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch

/**
 * "Tell us": a sheet where the user writes what they did not like, sent to the server as a
 * comment. A failure keeps the sheet open with the text.
 */
class MessageInputFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels: at density 2.0 this is 32. toInt truncates, so a density of 1.33 gives
        // 21.
        val space = (resources.displayMetrics.density * 16).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(space, space, space, space)
        val title = MaterialTextView(context)
        title.setText(R.string.main_comment_title)
        root.addView(title)
        val inputLayout = TextInputLayout(context)
        // The edit text is made with the TextInputLayout's context and added into it, so that
        // layout takes it as its input field.
        val input = TextInputEditText(inputLayout.context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        input.minLines = 3
        inputLayout.addView(input)
        root.addView(inputLayout)
        val send = MaterialButton(context)
        send.setText(R.string.main_send_comment)
        root.addView(send)
        send.setOnClickListener {
            val comment = input.text?.toString()?.trim().orEmpty()
            // A blank or whitespace-only comment is dropped without a message.
            if (comment.isEmpty()) return@setOnClickListener
            // The button stays off until the result arrives, so one tap sends one comment. It
            // comes back only on ERROR, while SUCCESS closes the sheet.
            send.isEnabled = false
            val result = MutableLiveData<Resource<Boolean>>()
            // Observed with viewLifecycleOwner, so a result arriving after the sheet's view is
            // gone is not delivered.
            result.observe(viewLifecycleOwner) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        Toast.makeText(context, R.string.main_comment_sent, Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                    Resource.Status.ERROR -> {
                        send.isEnabled = true
                        Toast.makeText(context, R.string.try_again_please, Toast.LENGTH_SHORT).show()
                    }
                    Resource.Status.LOADING -> Unit
                }
            }
            lifecycleScope.launch { RegisterUser(result, comment).execute() }
        }
        return root
    }
}
