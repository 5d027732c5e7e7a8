package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class BadRequestException(message: String? = null) : ApiException(R.string.error, message)
