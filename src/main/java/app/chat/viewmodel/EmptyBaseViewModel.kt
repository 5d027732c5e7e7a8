package app.chat.viewmodel

import androidx.lifecycle.LiveData
import chat.pechpech.model.entity.OwnerUser

/** A view model with nothing of its own but the stored owner, for screens that follow its settings. */
open class EmptyBaseViewModel : BaseViewModel() {
    private val ownerLive: LiveData<OwnerUser> by lazy { storedOwner() }

    fun getResult(): LiveData<OwnerUser> = ownerLive
}
