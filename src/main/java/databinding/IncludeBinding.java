/*
 * Binds the online users' panel layout R.layout.online_panel to typed fields. inflate creates the
 * tree unattached, adds it to the parent on request, and hands it to bind. bind finds the five
 * required children by ID in order and throws naming the first one absent. The constructor stores
 * each view under every name the screen uses, so eleven fields share six views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

/**
 * The online users' panel of the main screen's drawer (online_panel): its search, the list in a
 * pull-to-refresh layout and the button that scrolls the list. The screen's code names several
 * views twice; those fields hold the same view.
 */
public final class IncludeBinding implements ViewBinding {
    /**
     * The panel root, exposed to callers as panel, mainLayout and through getRoot, all of which
     * are the same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout panel;
    @NonNull
    public final ConstraintLayout mainLayout;
    /** The row above the list (the search); a selection toolbar takes its place. */
    @NonNull
    public final FrameLayout mainButtons;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /** The list's block under the top row. */
    @NonNull
    public final SwipeRefreshLayout gamesList;
    /**
     * userList and onlineList are the one RecyclerView found by R.id.online_list, so an adapter
     * set through either name is the list's adapter.
     */
    @NonNull
    public final RecyclerView userList;
    @NonNull
    public final RecyclerView onlineList;
    /**
     * switcher, fab and scrollButton are the one ImageSwitcher found by R.id.online_scroll. A
     * single-listener setter called through two of these names keeps only the last listener.
     */
    @NonNull
    public final ImageSwitcher switcher;
    @NonNull
    public final ImageSwitcher fab;
    @NonNull
    public final ImageSwitcher scrollButton;

    /**
     * Parameter names follow the layout IDs, while the fields follow the screen's names. The
     * mapping is online_buttons to mainButtons, online_refresh to swipeRefresh and gamesList, and
     * online_scroll to three fields.
     */
    public IncludeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout onlineButtons,
            @NonNull SearchView onlineSearch, @NonNull SwipeRefreshLayout onlineRefresh,
            @NonNull RecyclerView onlineListView, @NonNull ImageSwitcher onlineScroll) {
        this.rootView = rootView;
        this.panel = rootView;
        this.mainLayout = rootView;
        this.mainButtons = onlineButtons;
        this.searchView = onlineSearch;
        this.swipeRefresh = onlineRefresh;
        this.gamesList = onlineRefresh;
        this.userList = onlineListView;
        this.onlineList = onlineListView;
        this.switcher = onlineScroll;
        this.fab = onlineScroll;
        this.scrollButton = onlineScroll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.online_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the ID of the first view not
        // found among rootView's descendants.
        int id = R.id.online_buttons;
        missingId:
        {
            FrameLayout onlineButtons = ViewBindings.findChildViewById(rootView, id);
            if (onlineButtons == null) break missingId;
            id = R.id.online_search;
            SearchView onlineSearch = ViewBindings.findChildViewById(rootView, id);
            if (onlineSearch == null) break missingId;
            id = R.id.online_refresh;
            SwipeRefreshLayout onlineRefresh = ViewBindings.findChildViewById(rootView, id);
            if (onlineRefresh == null) break missingId;
            id = R.id.online_list;
            RecyclerView onlineList = ViewBindings.findChildViewById(rootView, id);
            if (onlineList == null) break missingId;
            id = R.id.online_scroll;
            ImageSwitcher onlineScroll = ViewBindings.findChildViewById(rootView, id);
            if (onlineScroll == null) break missingId;
            // The root is cast to ConstraintLayout only after all five lookups succeed, so a wrong
            // root type throws ClassCastException here.
            return new IncludeBinding((ConstraintLayout) rootView, onlineButtons, onlineSearch, onlineRefresh,
                    onlineList, onlineScroll);
        }
        // For example, without online_search the message ends in id/online_search after the
        // package. No binding with a null field is ever returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
