package chat.pechpech.model.entity

/**
 * remainingTime is the wait before another code may be requested; isNewOtp tells whether a new
 * code was sent for this request.
 */
data class LoginResult(
    val remainingTime: Int = 0,
    val isNewOtp: Boolean = false
)
