package app.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelLazy
import app.chat.viewmodel.ContactProfileViewModel
import app.chat.viewmodel.UserListViewModel

// BlockUsersActivity and ProfileActivity keep their view model in a public ViewModelLazy field
// named viewModel, which Kotlin reads before their getViewModel(); these read through that field.

/** The blocked users (BlockUsersActivity). */
internal val ViewModelLazy<*>.liveData get() = (value as UserListViewModel).liveData

/** The profile's owner as the screen shows it (ProfileActivity). */
internal val ViewModelLazy<*>.owner get() = (value as ContactProfileViewModel).owner

/** The custom view of a dialog kept as an AppCompatDialog (an AlertDialog sets it as its view). */
internal fun AppCompatDialog.setView(view: View) {
    if (this is AlertDialog) setView(view) else setContentView(view)
}
