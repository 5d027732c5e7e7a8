/*
 * Binds the city registration layout. inflate inflates activity_register_city, and bind looks up
 * eight views by id in a fixed order, then either builds the binding or throws naming the first id
 * it did not find. The constructor also fills the alias fields from the same arguments, so each
 * alias and its main field are the same view object.
 */
package citybinding;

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
 * Binding of the city step of registration (activity_register_city). Its callers know some views
 * by a second name: searchInput and inputField are cityInput, errorText is statusText, iconView is
 * clearButton and headerText is titleText.
 */
public final class RegisterCityBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final AppCompatEditText cityInput;
    public final MaterialTextView statusText;
    public final AppCompatImageView clearButton;
    /**
     * titleText holds the view with id description and subtitleText the view with id title, as
     * bind passes them.
     */
    public final MaterialTextView titleText;
    public final RecyclerView cityList;
    public final FloatingActionButton nextButton;
    public final MaterialTextView subtitleText;
    public final AppCompatEditText searchInput;
    public final AppCompatEditText inputField;
    public final MaterialTextView errorText;
    public final AppCompatImageView iconView;
    public final MaterialTextView headerText;

    public RegisterCityBinding(ConstraintLayout rootView, AppCompatImageView backButton, AppCompatEditText cityInput,
            MaterialTextView statusText, AppCompatImageView clearButton, MaterialTextView titleText,
            RecyclerView cityList, FloatingActionButton nextButton, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cityInput = cityInput;
        this.statusText = statusText;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.cityList = cityList;
        this.nextButton = nextButton;
        this.subtitleText = subtitleText;
        // Aliases take the very objects passed in, not new lookups: setting text through
        // searchInput or inputField changes cityInput's view, and errorText, iconView and
        // headerText follow the same rule.
        this.searchInput = cityInput;
        this.inputField = cityInput;
        this.errorText = statusText;
        this.iconView = clearButton;
        this.headerText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the layout root's layout attributes are not turned into LayoutParams, so
     * the caller must place the view itself.
     */
    public static RegisterCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RegisterCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, since it would then return the parent instead of
        // the layout's root and bind would search the wrong view; attaching is done by hand below.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_register_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegisterCityBinding bind(View rootView) {
        // id always holds the last id looked up, so when a lookup returns null the nested checks
        // fall through with that id and the message names it. If city_hint is absent, the
        // exception names city_hint, not back_button.
        int id = R.id.back_button;
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = R.id.city;
            AppCompatEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput != null) {
                id = R.id.city_hint;
                MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
                if (statusText != null) {
                    id = R.id.clear_city;
                    AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = R.id.description;
                        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.recycler_view;
                            RecyclerView cityList = ViewBindings.findChildViewById(rootView, id);
                            if (cityList != null) {
                                id = R.id.confirm_button;
                                FloatingActionButton nextButton = ViewBindings.findChildViewById(rootView, id);
                                if (nextButton != null) {
                                    id = R.id.title;
                                    MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        // rootView must be a ConstraintLayout; any other root
                                        // passes every lookup and then fails here with a
                                        // ClassCastException.
                                        return new RegisterCityBinding((ConstraintLayout) rootView, backButton,
                                                cityInput, statusText, clearButton, titleText, cityList, nextButton,
                                                subtitleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full resource name, so the message shows exactly which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
