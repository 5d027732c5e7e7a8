/*
 * Exposes the login outcome as read-only LiveData backed by mutableResult, which LoginJob fills
 * from a coroutine on viewModelScope.
 */
package app.chat.viewmodel

import chat.pechpech.model.entity.LoginResult
import chat.pechpech.model.entity.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class LoginViewModel : BaseViewModel() {

    internal val mutableResult = MutableLiveData<Resource<LoginResult>>()
    val result: LiveData<Resource<LoginResult>> = mutableResult

    /**
     * login -> when user enters phone to login
     */
    fun login(phone: String, callback: ((LoginResult) -> Unit)?) {
        // This is set synchronously before the launch, so observers always see loading before
        // LoginJob posts success or error.
        mutableResult.value = Resource.loading()
        viewModelScope.launch(dispatcher) {
            LoginJob.run(callback, this@LoginViewModel, phone)
        }
    }
}
