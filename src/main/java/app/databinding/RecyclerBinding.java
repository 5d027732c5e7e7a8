/*
 * Wraps a layout whose root view is itself a RecyclerView, so the binding holds that single view
 * and nothing else. Both inflate overloads end in bind, which checks the root for null and casts
 * it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import chat.pechpech.R;

/**
 * A bare list (layout recycler), as the store sheet shows its rows.
 */
public final class RecyclerBinding implements ViewBinding {
    public final RecyclerView root;

    public RecyclerBinding(RecyclerView root) {
        this.root = root;
    }

    @Override
    public RecyclerView getRoot() {
        return root;
    }

    public static RecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without adding the view
        // yet. Attaching happens on the next line, so passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.recycler, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static RecyclerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root must be the RecyclerView itself, or this cast throws ClassCastException.
        return new RecyclerBinding((RecyclerView) rootView);
    }
}
