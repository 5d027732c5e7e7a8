/*
 * Filters the member list of the chat's sheet as the search text changes. Each change reads the
 * current member list from the view model's loading state, keeps the matching entries and hands
 * them to the list's adapter. Submitting does nothing extra.
 */
package app.dispatch;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.chat.bubble.OnlineListAdapter;
import app.databinding.IncludeBinding;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.ChatActivity;

/**
 * The search of the chat's member sheet (kind 19): the list shows the members whose name holds
 * the text typed, all of them for an empty text.
 */
public final class ActivityContextHolder implements SearchView.OnQueryTextListener {
    public final ChatActivity activity;
    public final int kind;
    public final IncludeBinding binding;

    public ActivityContextHolder(ChatActivity activity, int kind, IncludeBinding binding) {
        this.activity = activity;
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        Resource resource = (Resource) activity.getViewModel().loadingState.getValue();
        // Leaves the list untouched and reports the change as unhandled when the adapter is not an
        // OnlineListAdapter or no loaded list exists.
        if (!(adapter instanceof OnlineListAdapter) || resource == null || !(resource.getData() instanceof List)) {
            return false;
        }
        // Both sides are lower-cased with Locale.ROOT, so matching ignores case whatever the
        // device locale. For example, "  AN " becomes "an" and matches "Anna".
        String text = newText == null ? "" : newText.trim().toLowerCase(Locale.ROOT);
        List members = (List) resource.getData();
        List shown = new ArrayList();
        for (Object member : members) {
            // Entries that are not User objects are always kept, whatever the query.
            if (text.isEmpty() || !(member instanceof User)
                    || ((User) member).getName().toLowerCase(Locale.ROOT).contains(text)) {
                shown.add(member);
            }
        }
        ((OnlineListAdapter) adapter).setItems(shown);
        // True marks the change as handled.
        return true;
    }
}
