package app.country

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hbb20.CCPCountry
import java.util.Locale

/**
 * The search of a country list: the countries, those matching the typed term (results), the list
 * showing them, the view shown when nothing matches and the button that clears the term.
 */
class CountrySearchHolder(
    val countries: List<CCPCountry>,
    val list: RecyclerView,
    val emptyView: View,
    val clearButton: View,
) {
    var results: List<CCPCountry> = countries

    /** The countries whose name, name code or dial code holds term (lower case). */
    fun filter(term: String): List<CCPCountry> = countries.filter {
        it.name.lowercase(Locale.getDefault()).contains(term) ||
                it.nameCode.lowercase(Locale.getDefault()).contains(term) ||
                it.phoneCode.contains(term)
    }

    fun refreshList() {
        list.adapter?.notifyDataSetChanged()
    }
}
