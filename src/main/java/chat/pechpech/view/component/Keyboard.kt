/*
 * A number pad built in code. init lays out four rows of three equal-width keys. A click on a key
 * edits the Editable of the bound field at its selection: type inserts a digit, delete removes a
 * character. Until setEditText is called, every key does nothing.
 */
package chat.pechpech.view.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView

/**
 * The in-app number pad of the phone and code screens: digits 1 to 9, 0 and a delete key, typed
 * into the field given to setEditText at its cursor. A long press on delete clears the field.
 */
class Keyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var editText: EditText? = null

    init {
        orientation = VERTICAL
        // The empty key at the bottom left is a spacer: it gets no background, description or
        // listeners.
        val rows = arrayOf(arrayOf("1", "2", "3"), arrayOf("4", "5", "6"), arrayOf("7", "8", "9"), arrayOf("", "0", DELETE))
        for (keys in rows) {
            val row = LinearLayout(context)
            // Width 0 with weight 1 splits each row into equal thirds.
            for (key in keys) row.addView(keyView(key), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    private fun keyView(key: String): MaterialTextView {
        val view = MaterialTextView(context)
        view.text = key
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        // 12 dp in pixels; for example, at density 2.75 this is 33 px.
        val padding = (resources.displayMetrics.density * 12f).toInt()
        view.setPadding(0, padding, 0, padding)
        if (key.isEmpty()) return view
        val outValue = TypedValue()
        // The borderless ripple is used only if the theme resolves it.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)) {
            view.setBackgroundResource(outValue.resourceId)
        }
        view.contentDescription = key
        view.setOnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (key == DELETE) delete() else type(key)
        }
        if (key == DELETE) {
            view.setOnLongClickListener {
                // Returning true consumes the long press, so no click follows.
                editText?.text?.clear()
                true
            }
        }
        return view
    }

    private fun type(digit: String) {
        val field = editText ?: return
        val text = field.text ?: return
        // Without a cursor the digit goes at the end.
        val start = if (field.selectionStart < 0) text.length else field.selectionStart.coerceAtMost(text.length)
        // Example: with "123" and the cursor at 1, start and end are both 1, and typing 9 gives
        // "1923".
        val end = field.selectionEnd.coerceIn(start, text.length)
        // The field's input filters (a pin view's length) apply to the typed digit.
        text.replace(start, end, digit)
    }

    private fun delete() {
        val field = editText ?: return
        val text = field.text ?: return
        val start = if (field.selectionStart < 0) text.length else field.selectionStart.coerceAtMost(text.length)
        val end = field.selectionEnd.coerceIn(start, text.length)
        when {
            // A selection is removed whole. Otherwise the character before the cursor goes. For
            // example, "123" with the cursor at 2 becomes "13". At position 0 nothing happens.
            start != end -> text.delete(start, end)
            start > 0 -> text.delete(start - 1, start)
        }
    }

    private companion object {
        /**
         * Serves both as the key's label and as the check that tells the delete key apart in the
         * click listener.
         */
        const val DELETE = "⌫"
    }
}
