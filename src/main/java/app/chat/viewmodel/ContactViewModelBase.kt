package app.chat.viewmodel

import app.storage.OwnerUserStore
import chat.pechpech.model.entity.OwnerUser
import kotlinx.coroutines.sync.Mutex

/**
 * Base of the view models that act on the owner's contacts and users. Their jobs take [mutex]
 * (the scope lock of BaseViewModel) so that two of them never write the same rows at once.
 */
abstract class ContactViewModelBase : BaseViewModel() {
    val mutex: Mutex
        get() = scope

    /** The signed-in user as stored, or null before sign-in. */
    fun getOwnerUser(): OwnerUser? = OwnerUserStore.load()

    val ownerUser: OwnerUser?
        @JvmName("ownerUserValue") get() = getOwnerUser()
}
