package app.data

import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.User

/** The owner's public profile, read as a User and replaced from one (OwnerUser's getUser/setUser). */
var OwnerUser.user: User
    get() = getUser()
    set(value) = setUser(value)
