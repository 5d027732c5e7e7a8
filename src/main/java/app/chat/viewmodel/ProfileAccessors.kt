package app.chat.viewmodel

import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.UriResBody
import chat.pechpech.model.entity.User

/** An owner's public profile (OwnerUser.getUser), read as a property by the profile loaders. */
internal val OwnerUser.user: User get() = getUser()

/** The uploaded file's address. */
internal fun UriResBody.getUri(): String = uri
