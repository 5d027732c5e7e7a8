/*
 * Pairs an access token with a refresh token in one value.
 */
package chat.pechpech.model.entity

data class Tokens(val accessToken: String, val refreshToken: String)
