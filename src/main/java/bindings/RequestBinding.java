/*
 * Holds the views of the requests-list layout as typed fields, built either by inflating that
 * layout or by binding a root that already exists. bind checks the required child ids in a fixed
 * order, nesting each null check inside the one before. It builds the binding only when all are
 * found, and otherwise throws naming the id that failed. The constructor fills ten fields from its
 * arguments and sets the four second names from those same arguments, so no second lookup is made.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;
import chat.pechpech.view.component.DotsTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of activity_request, the requests list. Its callers know some views by a second
 * name: requestList is recyclerView, statusText is loadingDots, swipeRefreshLayout is swipeRefresh
 * and emptyImage is sortButton (the delete-all button, hidden while there is nothing to delete).
 */
public final class RequestBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final AppCompatImageView backButton;
    public final AppCompatImageView sortButton;
    public final MaterialTextView autoDeleteText;
    public final View divider;
    public final RecyclerView recyclerView;
    public final SearchView searchView;
    public final SwipeRefreshLayout swipeRefresh;
    public final DotsTextView loadingDots;
    /**
     * The four fields from here down are set only from constructor arguments already stored above,
     * never looked up by id in bind.
     */
    public final RecyclerView requestList;
    public final DotsTextView statusText;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final AppCompatImageView emptyImage;

    public RequestBinding(ConstraintLayout root, AppBarLayout appBarLayout, AppCompatImageView backButton,
            AppCompatImageView sortButton, MaterialTextView autoDeleteText, View divider, RecyclerView recyclerView,
            SearchView searchView, SwipeRefreshLayout swipeRefresh, DotsTextView loadingDots) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.sortButton = sortButton;
        this.autoDeleteText = autoDeleteText;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.swipeRefresh = swipeRefresh;
        this.loadingDots = loadingDots;
        // Each alias takes the same argument as its primary field, and all fields are final, so
        // each alias equals its primary field for the binding's whole life.
        this.requestList = recyclerView;
        this.statusText = loadingDots;
        this.swipeRefreshLayout = swipeRefresh;
        // emptyImage and sortButton both hold the view with id delete_all, so hiding or changing
        // one does the same to the other.
        this.emptyImage = sortButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RequestBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    public static RequestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_request, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RequestBinding bind(View rootView) {
        // Each id is assigned before its lookup. If a lookup returns null and the nesting falls
        // through, id names that view in the exception below.
        int id = R.id.appBar;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.coordinator;
                // The coordinator must be present for bind to succeed, yet it is only checked and
                // not kept in any field.
                if (ViewBindings.findChildViewById(rootView, id) != null) {
                    id = R.id.delete_all;
                    AppCompatImageView sortButton = ViewBindings.findChildViewById(rootView, id);
                    if (sortButton != null) {
                        // autoDeleteText is the view with id description, and loadingDots below is
                        // the view with id title.
                        id = R.id.description;
                        MaterialTextView autoDeleteText = ViewBindings.findChildViewById(rootView, id);
                        if (autoDeleteText != null) {
                            id = R.id.divider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.search_view;
                                    SearchView searchView = ViewBindings.findChildViewById(rootView, id);
                                    if (searchView != null) {
                                        id = R.id.swipeRefreshLayout;
                                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                                        if (swipeRefresh != null) {
                                            id = R.id.title;
                                            DotsTextView loadingDots = ViewBindings.findChildViewById(rootView, id);
                                            if (loadingDots != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast throws ClassCastException if rootView is not
                                                // a ConstraintLayout.
                                                return new RequestBinding((ConstraintLayout) rootView, appBarLayout, backButton,
                                                        sortButton, autoDeleteText, divider, recyclerView, searchView, swipeRefresh,
                                                        loadingDots);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because every path where all views were
        // found has already returned inside the nesting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
