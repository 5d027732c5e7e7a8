/*
 * State is a Place built with 1 whose cities and isExpanded are transient and left out of its
 * Parcel. Equality uses id and isExpanded.
 */
package chat.pechpech.model.entity

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class State(var id: Int = 0, var name: String = "",
                 @IgnoredOnParcel @Transient var cities: List<City> = emptyList(),
): Place(1) {
    override val placeId: Int get() = id
    override val placeName: String get() = name

    @IgnoredOnParcel
    @Transient
    var isExpanded = false

    // Only the id and the expansion state count for equality
    override fun equals(other: Any?): Boolean =
        other is State && id == other.id &&
                isExpanded == other.isExpanded

    /**
     * Hashing by id alone agrees with equals, since equal states share an id.
     */
    override fun hashCode(): Int =
        id
}
