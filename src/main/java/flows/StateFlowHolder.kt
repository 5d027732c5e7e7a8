package flows

import androidx.lifecycle.LiveData
import io.objectbox.query.Query
import io.objectbox.reactive.DataSubscription

/**
 * The results of an ObjectBox query as LiveData: observed while active, posted again on every
 * change of the box.
 */
class StateFlowHolder<T>(private val query: Query<T>) : LiveData<List<T>>() {
    private var subscription: DataSubscription? = null

    override fun onActive() {
        if (subscription == null) {
            subscription = query.subscribe().observer { postValue(it) }
        }
    }

    // Called when no observer is active any more (stopped or removed); onActive subscribes again.
    override fun onInactive() {
        subscription?.cancel()
        subscription = null
    }

    companion object {
        /** The index of AppSingletonFactory that builds the holder of the stored owner (id 1). */
        const val STATE_LOAD = 3
    }
}
