/*
 * Binds the edit profile form to typed view fields. inflate builds R.layout.edit_profile
 * unattached, adds it to the parent only on request, and passes the root to bind. bind finds each
 * required child by ID in a fixed order and throws on the first one absent. The constructor takes
 * one reference per distinct view and stores it under every name the screen's classes use, so the
 * many fields amount to far fewer widgets. State lives only in those widgets; the binding holds
 * references and nothing else.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * The edit profile screen (layout edit_profile). The screen's classes name some views twice: the
 * second fields hold the same views under those names (nameInput and nameEditText are nameText,
 * recyclerView is suggestionList, avatarButton is editButton, avatarImage is confirmButton,
 * progressView is avatar, hintView is genderLayout, errorView is titleText).
 */
public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * ageText, ageEdit, ageInput and ageEditText are one TextInputEditText. The bio, city and name
     * groups below follow the same pattern, so text written through any alias is read back through
     * all of them.
     */
    public final TextInputEditText ageText;
    public final TextInputEditText ageEdit;
    public final TextInputEditText ageInput;
    public final TextInputEditText ageEditText;
    public final TextInputLayout ageLayout;
    public final SimpleDraweeView avatar;
    public final SimpleDraweeView avatarImageView;
    /**
     * progressView is the avatar image view itself, so hiding or animating it hides or animates
     * the avatar.
     */
    public final SimpleDraweeView progressView;
    public final AppCompatImageView backButton;
    public final TextInputEditText bioText;
    public final TextInputEditText bioEdit;
    public final TextInputEditText bioInput;
    public final TextInputEditText bioEditText;
    public final TextInputLayout bioLayout;
    public final TextInputLayout bioInputLayout;
    public final TextInputEditText cityText;
    public final TextInputEditText cityEdit;
    public final TextInputEditText cityInput;
    public final TextInputEditText cityEditText;
    public final TextInputLayout cityLayout;
    public final TextInputLayout cityInputLayout;
    /**
     * genderText, genderInput and genderDropdown all refer to the R.id.gender dropdown field, and
     * its layout is held by three fields.
     */
    public final MaterialAutoCompleteTextView genderText;
    public final MaterialAutoCompleteTextView genderInput;
    public final MaterialAutoCompleteTextView genderDropdown;
    public final TextInputLayout genderLayout;
    public final TextInputLayout genderInputLayout;
    public final TextInputLayout hintView;
    public final TextInputEditText nameText;
    public final TextInputEditText nameInput;
    public final TextInputEditText nameEditText;
    public final TextInputLayout nameLayout;
    public final TextInputLayout nameInputLayout;
    /**
     * agePicker comes from R.id.number_picker and is a separate view from ageText. This class does
     * not tie the picker's value to the text.
     */
    public final NumberPicker agePicker;
    public final RecyclerView suggestionList;
    public final RecyclerView recyclerView;
    public final ScrollView scrollView;
    public final AppCompatImageView editButton;
    /**
     * editButton and avatarButton are one view. A single-listener setter such as
     * setOnClickListener, called through both names, keeps only the listener set last.
     */
    public final AppCompatImageView avatarButton;
    public final FloatingActionButton confirmButton;
    public final FloatingActionButton avatarImage;
    public final MaterialTextView titleText;
    /**
     * errorView is the title view, so text written through it replaces the title.
     */
    public final MaterialTextView errorView;

    /**
     * Parameters follow bind's lookup order, with root first. Every alias field is filled from
     * these parameters, so adding a view means a new parameter here and a new lookup in bind.
     */
    public EditProfileBinding(ConstraintLayout root, TextInputEditText ageText, TextInputLayout ageLayout,
            SimpleDraweeView avatar, AppCompatImageView backButton, TextInputEditText bioText,
            TextInputLayout bioLayout, TextInputEditText cityText, TextInputLayout cityLayout,
            MaterialAutoCompleteTextView genderText, TextInputLayout genderLayout, TextInputEditText nameText,
            TextInputLayout nameLayout, NumberPicker agePicker, RecyclerView suggestionList, ScrollView scrollView,
            AppCompatImageView editButton, FloatingActionButton confirmButton, MaterialTextView titleText) {
        this.root = root;
        this.ageText = ageText;
        this.ageEdit = ageText;
        this.ageInput = ageText;
        this.ageEditText = ageText;
        this.ageLayout = ageLayout;
        this.avatar = avatar;
        this.avatarImageView = avatar;
        this.progressView = avatar;
        this.backButton = backButton;
        this.bioText = bioText;
        this.bioEdit = bioText;
        this.bioInput = bioText;
        this.bioEditText = bioText;
        this.bioLayout = bioLayout;
        this.bioInputLayout = bioLayout;
        this.cityText = cityText;
        this.cityEdit = cityText;
        this.cityInput = cityText;
        this.cityEditText = cityText;
        this.cityLayout = cityLayout;
        this.cityInputLayout = cityLayout;
        this.genderText = genderText;
        this.genderInput = genderText;
        this.genderDropdown = genderText;
        this.genderLayout = genderLayout;
        this.genderInputLayout = genderLayout;
        this.hintView = genderLayout;
        this.nameText = nameText;
        this.nameInput = nameText;
        this.nameEditText = nameText;
        this.nameLayout = nameLayout;
        this.nameInputLayout = nameLayout;
        this.agePicker = agePicker;
        this.suggestionList = suggestionList;
        this.recyclerView = suggestionList;
        this.scrollView = scrollView;
        this.editButton = editButton;
        this.avatarButton = editButton;
        this.confirmButton = confirmButton;
        this.avatarImage = confirmButton;
        this.titleText = titleText;
        this.errorView = titleText;
    }

    /**
     * Returns the root bind received, typed as ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false lets a non-null parent supply layout params while the add
     * stays explicit. attachToParent true with a null parent throws NullPointerException at
     * addView.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views among rootView's descendants, never matching rootView's own ID. For
     * example, if bio_layout is absent, the first five lookups succeed, id holds R.id.bio_layout
     * at the break, and the exception names id/bio_layout.
     */
    public static EditProfileBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, which is what the exception reports
        // after a break.
        int id = R.id.age;
        missingId:
        {
            TextInputEditText ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) break missingId;
            id = R.id.age_layout;
            TextInputLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
            if (ageLayout == null) break missingId;
            id = R.id.avatar;
            SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missingId;
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.bio;
            TextInputEditText bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) break missingId;
            id = R.id.bio_layout;
            TextInputLayout bioLayout = ViewBindings.findChildViewById(rootView, id);
            if (bioLayout == null) break missingId;
            id = R.id.city;
            TextInputEditText cityText = ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) break missingId;
            id = R.id.city_layout;
            TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
            if (cityLayout == null) break missingId;
            id = R.id.gender;
            MaterialAutoCompleteTextView genderText = ViewBindings.findChildViewById(rootView, id);
            if (genderText == null) break missingId;
            id = R.id.gender_layout;
            TextInputLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genderLayout == null) break missingId;
            id = R.id.name_text;
            TextInputEditText nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.name_layout;
            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) break missingId;
            id = R.id.number_picker;
            NumberPicker agePicker = ViewBindings.findChildViewById(rootView, id);
            if (agePicker == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
            if (suggestionList == null) break missingId;
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.edit_button;
            AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) break missingId;
            id = R.id.confirm_button;
            FloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // The cast runs only after all lookups succeed, so a wrong root type surfaces as
            // ClassCastException only when every view is present.
            return new EditProfileBinding((ConstraintLayout) rootView, ageText, ageLayout, avatar, backButton,
                    bioText, bioLayout, cityText, cityLayout, genderText, genderLayout, nameText, nameLayout,
                    agePicker, suggestionList, scrollView, editButton, confirmButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A layout without a required view fails here instead of yielding a binding with null
        // fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
