package app.chat.bubble

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import chat.pechpech.R
import com.google.android.material.textview.MaterialTextView

/**
 * Suggestions from an input's history for an AutoCompleteTextView: a tap on a row goes to onSelect
 * when it is set (otherwise the view fills itself in), and the row's remove icon drops the entry
 * from the list and hands it to onSelected, which forgets it. Mode 0 lays a
 * row out left to right (phone numbers); any other mode follows the layout direction.
 */
class SpinnerItemAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, 0, ArrayList(items)) {

    var mode: Int = 1

    var onSelect: ((String) -> Unit)? = null

    var onSelected: ((String) -> Any?)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? LinearLayout ?: newRow()
        val item = getItem(position) ?: ""
        row.layoutDirection = if (mode == 0) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_INHERIT
        (row.getChildAt(0) as MaterialTextView).text = item
        val select = onSelect
        if (select != null) row.setOnClickListener { select(item) } else row.setOnClickListener(null)
        row.isClickable = select != null
        row.getChildAt(1).setOnClickListener {
            remove(item)
            onSelected?.invoke(item)
        }
        return row
    }

    private fun newRow(): LinearLayout {
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val text = MaterialTextView(context)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        text.setPadding((16 * density).toInt(), (12 * density).toInt(), 0, (12 * density).toInt())
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val remove = AppCompatImageView(context)
        remove.setImageResource(R.drawable.abc_ic_clear_material)
        remove.contentDescription = context.getString(R.string.remove)
        val padding = (12 * density).toInt()
        remove.setPadding(padding, padding, padding, padding)
        row.addView(remove, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
        return row
    }
}
