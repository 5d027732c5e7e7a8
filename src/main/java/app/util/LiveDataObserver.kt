/*
 * Registers an Observer<T> on LiveData of T or any subtype, tied to the owner's lifecycle; collect
 * and the observeWith extension both forward to observe.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object LiveDataObserver {
    /**
     * Observes data for as long as owner is at least started.
     */
    @JvmStatic
    fun <T> observe(data: LiveData<out T>, owner: LifecycleOwner, observer: Observer<T>) {
        // LiveData<out T> cannot accept an Observer<T>, so the cast to LiveData<T> lets observe
        // take it.
        @Suppress("UNCHECKED_CAST")
        (data as LiveData<T>).observe(owner, observer)
    }

    @JvmStatic
    fun <T> collect(data: LiveData<out T>, owner: LifecycleOwner, observer: Observer<T>) = observe(data, owner, observer)
}

fun <T> LiveData<out T>.observeWith(owner: LifecycleOwner, observer: Observer<T>) =
    LiveDataObserver.observe(this, owner, observer)
