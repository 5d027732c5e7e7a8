package app.chat.viewmodel

import androidx.lifecycle.LiveData
import app.util.StoreHolder
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.OwnerUser_
import io.objectbox.reactive.DataSubscription

/**
 * The stored owner as it changes (a blank one until it is stored), while observed; screens follow
 * its screenshot and media settings.
 */
internal fun storedOwner(): LiveData<OwnerUser> = object : LiveData<OwnerUser>() {
    private var subscription: DataSubscription? = null

    override fun onActive() {
        val query = StoreHolder.store.boxFor(OwnerUser::class.java)
            .query(OwnerUser_.id.equal(OwnerUser.ID_CURR_USER)).build()
        // The observer is called at once with the current result, then on every change.
        subscription = query.subscribe().observer { found -> postValue(found.firstOrNull() ?: OwnerUser()) }
    }

    override fun onInactive() {
        subscription?.cancel()
        subscription = null
    }
}
