package chat.pechpech.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Base of every row shown by the item adapters. itemType is the adapter view type (-1, a plain
 * row, unless a subclass gives its own); the other fields only drive placeholder and selection
 * rows and are neither stored nor sent.
 */
abstract class Item(@Transient open var itemType: Int = -1) : Parcelable {
    @Transient
    var checked: Boolean = false

    /** [checked] under the name the theme list uses. */
    var isChecked: Boolean
        @JvmName("isCheckedValue") get() = checked
        @JvmName("setCheckedValue") set(value) {
            checked = value
        }

    @Transient
    var details: String? = null

    @Transient
    var detailsRes: Int = 0

    @Transient
    var imageRes: Int = 0

    @Transient
    var titleRes: Int = 0

    open val uniqueId: String get() = ""

    open fun get_Id(): String = ""

    override fun describeContents(): Int = 0

    // Subclasses that are passed in intents get their own writeToParcel from @Parcelize.
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
