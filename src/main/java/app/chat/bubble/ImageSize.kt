package app.chat.bubble

/** The size of the avatars in a user list: SMALL rows (profiles' lists) or LARGE ones. */
enum class ImageSize {
    SMALL,
    LARGE,
}
