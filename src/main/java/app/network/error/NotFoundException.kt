package app.network.error

import app.network.api.ApiException
import chat.pechpech.R

class NotFoundException(message: String? = null) : ApiException(R.string.item_deleted, message)
