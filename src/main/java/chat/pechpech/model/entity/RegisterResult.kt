/*
 * Holds an OwnerUser together with an access token and a refresh token, none defaulted.
 */
package chat.pechpech.model.entity

data class RegisterResult(
    val user: OwnerUser,
    val accessToken: String,
    val refreshToken: String
)
