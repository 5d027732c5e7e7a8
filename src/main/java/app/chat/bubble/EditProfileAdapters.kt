package app.chat.bubble

import androidx.recyclerview.widget.RecyclerView
import chat.pechpech.model.entity.City
import chat.pechpech.view.EditProfileActivity

/**
 * The suggestion list of the edit profile screen's name field, which searches places: a tapped
 * city goes to suggestionClick, and a failure row searches again for the text in the field.
 */
fun BaseChatAdapter(
    activity: EditProfileActivity,
    recyclerView: RecyclerView,
    suggestionClick: (City) -> Unit,
): BaseChatAdapter {
    val retry: () -> Any = { activity.viewModel.searchPlaces(activity.binding.nameText.text.toString()) }
    return BaseChatAdapter(activity, recyclerView, retry).apply {
        listener = { item -> (item as? City)?.let(suggestionClick) }
    }
}

/**
 * The provinces and cities of the edit profile screen's city field: a tapped city goes to
 * suggestionClick, and a failure row loads the places again.
 */
fun PlaceListAdapter(
    activity: EditProfileActivity,
    suggestionClick: (City) -> Unit,
): PlaceListAdapter {
    val reload: () -> Unit = { activity.viewModel.loadPlaces() }
    return PlaceListAdapter(activity, reload).apply {
        listener = { item: Any? -> (item as? City)?.let(suggestionClick) }
    }
}
