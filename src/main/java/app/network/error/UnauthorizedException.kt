package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class UnauthorizedException(message: String? = null) : ApiException(R.string.wrong_while_login, message)
