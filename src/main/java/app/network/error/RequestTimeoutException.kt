package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class RequestTimeoutException(message: String? = null) : ApiException(R.string.code_timed_out, message)
