/*
 * Turns each authentication state from the flow into a value on the view model's authState and
 * calls its lifecycle hooks. Loading posts a loading resource and calls onStart. Success posts
 * true and calls onStop. A failure is mapped by its code to either a reconnect or an error
 * resource, and onClear follows. Values are posted with postValue, so emit may run off the main
 * thread.
 */
package app.chat.viewmodel

import androidx.core.content.edit
import androidx.lifecycle.viewModelScope

import chat.pechpech.model.entity.Resource

import app.util.PrefsHolder

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import app.messaging.AuthFailure
import app.messaging.AuthState
import app.messaging.AuthSuccess
import app.messaging.AuthLoading
import app.chat.viewmodel.BaseLoadingViewModel as AccountViewModel

class AccountStateCollector(val viewModel: AccountViewModel) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        val liveData = viewModel.authState
        when (value) {
            is AuthLoading -> {
                liveData.postValue(Resource.loading())
                viewModel.onStart()
            }
            is AuthSuccess -> {
                liveData.postValue(Resource.success(true))
                viewModel.onStop()
            }
            is AuthFailure -> {
                // A 400 posts nothing, so authState keeps its last value while reconnect runs on
                // the view model's dispatcher. A 401 also clears both login flags.
                when (value.code) {
                    400 -> {
                        viewModel.viewModelScope.launch(viewModel.dispatcher) {
                            viewModel.reconnect()
                        }
                    }
                    401 -> {
                        // Session is no longer valid: log out locally
                        PrefsHolder.prefs.edit {
                            putBoolean("loggedChat", false)
                        }
                        PrefsHolder.prefs.edit {
                            putBoolean("loggedAccount", false)
                        }
                        liveData.postValue(Resource.error(-2, null))
                    }
                    423 -> {
                        liveData.postValue(Resource.error(-3, null))
                    }
                    else -> {
                        liveData.postValue(Resource.error(2131951783, null))
                    }
                }
                // This runs for every failure code, including 400, as soon as the reconnect is
                // launched and without waiting for it.
                viewModel.onClear()
            }
        }
    }
}
