package app.ui

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * ViewBindings.findChildViewById as plain View lookups, for the hand-written bindings in Kotlin
 * whose results are cast afterwards (the library's generic form needs the type up front).
 */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
