package app.messaging

/**
 * The socket connection's state as it goes out on MessageDispatcher.pvGate: connecting,
 * connected, or refused with the code of the server's connect error.
 */
abstract class AuthState

object AuthLoading : AuthState()

object AuthSuccess : AuthState()

class AuthFailure(val code: Int) : AuthState()
