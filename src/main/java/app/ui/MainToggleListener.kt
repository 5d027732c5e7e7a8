/*
 * Turns a switch change on the main screen into a privacy setting update, with the branch chosen
 * at construction selecting the pv lock, photo lock or online visibility job. Each path seeds a
 * MutableLiveData with a loading Resource. It then launches the job on the view model scope and
 * dispatcher with that LiveData and the new checked state. Finally it observes the LiveData with a
 * MainResultHandler whose code is 1, 4 or 2 depending on the setting.
 */
package app.ui

import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.UpdateOnlineVisibleJob
import app.chat.viewmodel.UpdatePvLockJob
import app.chat.viewmodel.UpdatePvPhotoLockJob
import app.util.observeWith
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.MainActivity
import kotlinx.coroutines.launch

class MainToggleListener(
    private val activity: MainActivity,
    private val branch: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, toChecked: Boolean) {
        // Every branch other than 0 and 1 updates online visibility.
        when (branch) {
            0 -> switchPrivacy(toChecked)
            1 -> togglePhotoBlur(toChecked)
            else -> setOnlineVisible(toChecked)
        }
    }

    private fun switchPrivacy(checked: Boolean) {
        val viewModel = activity.viewModel
        // The LiveData exists before launch, so the job gets its target, and observing starts
        // right after the launch call.
        val result = MutableLiveData(Resource.loading<Any>())
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = UpdatePvLockJob(viewModel, result, checked, null))
        result.observeWith(activity, MainResultHandler(activity, 1))
    }

    private fun togglePhotoBlur(checked: Boolean) {
        val viewModel = activity.viewModel
        val result = MutableLiveData(Resource.loading<Any>())
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = UpdatePvPhotoLockJob(viewModel, result, checked, null))
        result.observeWith(activity, MainResultHandler(activity, 4))
    }

    private fun setOnlineVisible(checked: Boolean) {
        val viewModel = activity.viewModel
        val result = MutableLiveData(Resource.loading<Any>())
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = UpdateOnlineVisibleJob(viewModel, result, checked, null))
        result.observeWith(activity, MainResultHandler(activity, 2))
    }
}
