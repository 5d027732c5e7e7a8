/*
 * Runs one of several view-model operations for the profile edit screen, chosen by the kind code
 * fixed at construction, so that one no-argument function object can serve as a callback. Kinds 0
 * and 1 call the place search and place load directly. Kind 2, kind 3 and any other value launch
 * coroutines on the view model's own scope and dispatcher. Kind 3 also rewrites the names value
 * before its request starts.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.chat.viewmodel.ListState
import chat.pechpech.model.entity.Item
import chat.pechpech.model.entity.Name
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.EditProfileActivity
import kotlinx.coroutines.launch

class EditProfileAction(val activity: EditProfileActivity, val kind: Int)
    : () -> Unit {

    override fun invoke() {
        val screen = activity
        when (kind) {
            0 -> {
                // Kind 0 searches places with the screen's original name text, and nothing here
                // checks that text for emptiness.
                screen.viewModel.searchPlaces(screen.originalName)
            }
            1 -> {
                screen.viewModel.loadPlaces()
            }
            2 -> {
                val viewModel = screen.viewModel
                val text = screen.originalName
                // The search runs in the view model's scope, so it ends with the view model and
                // runs on its dispatcher rather than the caller's thread.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.searchNames(text)
                }
            }
            3 -> {
                val viewModel = screen.viewModel
                val text = screen.originalName
                val names = viewModel.names
                // Paging goes ahead only when the current value, its list state and a non-empty
                // item list are all present; otherwise this kind does nothing.
                val resource = names.value as Resource?
                if (resource != null) {
                    val data = resource.data as ListState?
                    if (data != null) {
                        val items = data.items
                        if (items != null && !items.isEmpty()) {
                            // append a placeholder item (type -4) before the request runs
                            val loadingItem: Item = Name("-4")
                            loadingItem.itemType = -4
                            // The published list is the old items plus the placeholder, so 20
                            // items become 21, while the request below gets the original 20
                            // without it.
                            val list = items + listOf(loadingItem)
                            names.setValue(Resource.success(ListState(list, false)))
                            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                                viewModel.loadMoreNames(text, items)
                            }
                        }
                    }
                }
            }
            else -> {
                val viewModel = screen.viewModel
                // Any kind other than 0 to 3 updates the avatar.
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.updateAvatar()
                }
            }
        }
    }

}
