package app.ui

import androidx.lifecycle.Observer
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.MainActivity

/**
 * The answer to an action on the main screen's selection: an error is shown, and [onDone] runs once
 * the action is over either way (it clears the selection).
 */
class MainResultObserver(
    private val activity: MainActivity,
    private val onDone: () -> Any?,
) : Observer<Resource<Any>> {
    override fun onChanged(value: Resource<Any>) {
        when (value.status) {
            Resource.Status.LOADING -> Unit
            Resource.Status.SUCCESS -> onDone()
            Resource.Status.ERROR -> {
                onDone()
                activity.showMessage(value.msgRes, value.msg)
            }
        }
    }
}
