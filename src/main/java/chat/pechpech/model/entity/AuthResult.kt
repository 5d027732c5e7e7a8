package chat.pechpech.model.entity

/**
 * A new user gets only registerToken. A known user gets the user and both tokens.
 */
data class AuthResult(
    val user: OwnerUser? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val registerToken: String? = null
)
