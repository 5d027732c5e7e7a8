/*
 * Binds activity_list to typed fields. inflate inflates the layout and passes its root to bind,
 * which finds the five required views through nested checks and throws with the first missing id.
 * The constructor stores those views and fills the four alias fields from the same arguments, so
 * each alias names the same view as its original.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of activity_list, the screen of a titled list with pull to refresh (blocked users,
 * transactions). Its callers know some views by a second name: titleText is title, list is
 * recyclerView, swipeRefreshLayout and refreshView are swipeRefresh.
 */
public final class GalleryItemBinding implements ViewBinding {
    /**
     * Also the root that getRoot returns; this binding keeps no separate private root field.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView backButton;
    public final MaterialTextView title;
    public final View divider;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    /**
     * The four alias fields from here down are set only in the constructor, from the same
     * arguments as title, recyclerView and swipeRefresh.
     */
    public final MaterialTextView titleText;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final SwipeRefreshLayout refreshView;

    public GalleryItemBinding(ConstraintLayout root, AppCompatImageView backButton, MaterialTextView title, View divider,
            SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.divider = divider;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.titleText = title;
        this.list = recyclerView;
        this.swipeRefreshLayout = swipeRefresh;
        this.refreshView = swipeRefresh;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
        return inflate(inflater, null, false);
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams; addView attaches the root afterwards. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static GalleryItemBinding bind(View rootView) {
        // Each nested check sets id before its lookup, so when one fails, id still names the
        // missing view. For example, a missing divider leaves id at R.id.divider, and the message
        // names it.
        int id = R.id.back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = R.id.swipeRefreshLayout;
                    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefresh != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            // rootView must be a ConstraintLayout, or the cast throws
                            // ClassCastException.
                            return new GalleryItemBinding((ConstraintLayout) rootView, backButton, title, divider,
                                    swipeRefresh, recyclerView);
                        }
                    }
                }
            }
        }
        // Reached whenever any check above fails; getResourceName turns the id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
