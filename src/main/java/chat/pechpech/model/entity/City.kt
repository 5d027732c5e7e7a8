/*
 * A parcelable city with its state, giving its own id and name as placeId and placeName.
 */
package chat.pechpech.model.entity

import kotlinx.parcelize.Parcelize

@Parcelize
data class City(var id: Int = 0, var name: String = "", var state: State = State()) : Place(2) {
    override val placeId: Int get() = id
    override val placeName: String get() = name
}
