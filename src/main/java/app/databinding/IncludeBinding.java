/*
 * Finds the three views of members_list and keeps them as fields. inflate loads the layout
 * unattached, adds it when asked and hands the root to bind. bind looks up the list, the refresh
 * layout and the search view in that order, and throws naming the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

/**
 * A searchable list that can be pulled to refresh (layout members_list), as the group members
 * sheet of the chat shows it. swipeRefresh is refreshLayout under the name some callers use.
 */
public final class IncludeBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Same object as refreshLayout, so both fields always point to one view.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final SearchView searchView;

    public IncludeBinding(LinearLayout root, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            SearchView searchView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.swipeRefresh = refreshLayout;
        this.searchView = searchView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IncludeBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root element's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    public static IncludeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.members_list, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IncludeBinding bind(View rootView) {
        // id always names the current lookup, so the throw below reports the view that was not
        // found.
        int id = R.id.recycler_view;
        missing:
        {
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missing;
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) break missing;
            // The root must be a LinearLayout for this cast to succeed.
            return new IncludeBinding((LinearLayout) rootView, recyclerView, refreshLayout, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
