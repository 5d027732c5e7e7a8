package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class ForbiddenException(message: String? = null) : ApiException(R.string.msg_access_limited, message)
