/*
 * Holds a title, details text and photo string, all defaulted so it can be built with no
 * arguments.
 */
package chat.pechpech.model.entity

data class ProfileNotif(
    val title: String = "",
    val details: String = "",
    val photo: String = ""
)
