/*
 * Finds and holds the views of the activity_register_name layout for the name step of
 * registration. inflate builds the view tree and hands it to bind, which looks up ten required
 * child views by id in a fixed order and fails on the first one absent. The constructor then
 * stores them, and six of them are stored twice under a second field name. getRoot returns the
 * layout's root, which must be a ConstraintLayout.
 */
package namebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * Binding of the name step of registration (activity_register_name). Its callers know some views
 * by a second name: statusText is errorText, iconView is clearButton, headerText is titleText,
 * inputField is nameInput, namesList is nameList and footerText is linkText.
 */
public final class RegisterNameBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to ConstraintLayout, so a layout with
     * another root type fails there with a ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final AppCompatImageView clearButton;
    /**
     * Holds the view with id description; the view with id title goes to subtitleText.
     */
    public final MaterialTextView titleText;
    public final AppCompatEditText nameInput;
    /**
     * Holds the view with id name_label; statusText refers to the same object.
     */
    public final MaterialTextView errorText;
    public final MaterialTextView counterText;
    public final RecyclerView nameList;
    public final FloatingActionButton nextButton;
    public final MaterialTextView linkText;
    public final MaterialTextView subtitleText;
    /**
     * This field and the five below have no constructor argument of their own. Each is the same
     * view object as errorText, clearButton, titleText, nameInput, nameList or linkText, so a
     * change made through either name shows through both.
     */
    public final MaterialTextView statusText;
    public final AppCompatImageView iconView;
    public final MaterialTextView headerText;
    public final AppCompatEditText inputField;
    public final RecyclerView namesList;
    public final MaterialTextView footerText;

    public RegisterNameBinding(ConstraintLayout rootView, AppCompatImageView backButton, AppCompatImageView clearButton,
            MaterialTextView titleText, AppCompatEditText nameInput, MaterialTextView errorText,
            MaterialTextView counterText, RecyclerView nameList, FloatingActionButton nextButton,
            MaterialTextView linkText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.errorText = errorText;
        this.counterText = counterText;
        this.nameList = nameList;
        this.nextButton = nextButton;
        this.linkText = linkText;
        this.subtitleText = subtitleText;
        // The second names are assigned from the same parameters as the first, so each pair is one
        // view, and bind does no separate lookup for them.
        this.statusText = errorText;
        this.iconView = clearButton;
        this.headerText = titleText;
        this.inputField = nameInput;
        this.namesList = nameList;
        this.footerText = linkText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static RegisterNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegisterNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true, so the view returned
        // is the layout's own root, which bind needs; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_register_name, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before found its view, and id is set before each lookup, so
     * when the chain stops id is the first missing view's id. Example: if name_text is absent, the
     * lookups for back_button, clear_name and description succeed and id is left at name_text.
     */
    public static RegisterNameBinding bind(View rootView) {
        int id = R.id.back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.clear_name;
            AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                id = R.id.description;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.name_text;
                    AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                    if (nameInput != null) {
                        id = R.id.name_label;
                        MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                            id = R.id.name_counter;
                            MaterialTextView counterText = ViewBindings.findChildViewById(rootView, id);
                            if (counterText != null) {
                                id = R.id.recycler_view;
                                RecyclerView nameList = ViewBindings.findChildViewById(rootView, id);
                                if (nameList != null) {
                                    id = R.id.confirm_button;
                                    FloatingActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
                                    if (nextButton != null) {
                                        id = R.id.terms_link;
                                        MaterialTextView linkText = ViewBindings.findChildViewById(rootView, id);
                                        if (linkText != null) {
                                            id = R.id.title;
                                            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                            if (subtitleText != null) {
                                                // All ten views were found; the cast requires
                                                // rootView to be a ConstraintLayout.
                                                return new RegisterNameBinding((ConstraintLayout) rootView,
                                                        backButton, clearButton, titleText, nameInput, errorText,
                                                        counterText, nameList, nextButton, linkText, subtitleText);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
