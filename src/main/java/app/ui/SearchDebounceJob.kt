package app.ui

import chat.pechpech.view.EditProfileActivity
import kotlinx.coroutines.delay

/** Waits 400 ms before passing the entered text on to the view model. */
suspend fun EditProfileActivity.onInputChanged(query: CharSequence?) {
    if (showSuffix) {
        if (updatingText && originalName != originalValue) {
            showSuffix = false
        }
        return
    }

    if (updatingText) {
        // delay is cancellable, so a coroutine cancelled during this wait never submits.
        delay(400)
        viewModel.submitInput(query.toString())
        return
    }
}
