package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class BlockedMediaException(message: String? = null) : ApiException(R.string.dont_get_blocked_media, message)
