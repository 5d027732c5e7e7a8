package state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * State shared by every screen.
 */
object AppState {
    /**
     * The owner's credit, set from the owner user on each profile load and from server answers
     * that change it. It has no value until the first of them.
     */
    val credit: MutableLiveData<Int> = MutableLiveData()

    /**
     * This is a read-only view of credit for observers (the main screen's credit level).
     */
    val globalEvents: LiveData<Int> = credit
}
