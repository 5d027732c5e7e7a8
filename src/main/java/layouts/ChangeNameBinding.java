/*
 * Binds the views of the change_name_activity layout. inflate builds the layout and, if asked,
 * adds it to a parent, then passes it to bind. bind looks up each required child by ID in a fixed
 * order and fails on the first one missing. When all are present, the constructor stores each view
 * once under its own name and again under one or more alias fields. A caller can then reach the
 * same widget through whichever name its code uses.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;

import chat.pechpech.R;

/**
 * The change name screen (layout change_name_activity). Its classes name some views twice, and
 * its text watcher names the two fields' helpers crosswise: the bio field (128 characters) drives
 * nameCounter and nameIcon, the name field (25) drives bioCounter, bioHint and bioIcon. The second
 * fields hold the same views under those names.
 */
public final class ChangeNameBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView backButton;
    /**
     * Found under R.id.bio.
     */
    public final MaterialAutoCompleteTextView bioInput;
    /** The name field's counter. */
    public final MaterialTextView bioLabel;
    /**
     * The same view as bioLabel; both fields are set from one argument.
     */
    public final MaterialTextView bioCounter;
    /**
     * Found under R.id.clear_bio and also stored as nameIcon.
     */
    public final AppCompatImageView bioClearButton;
    /** The bio field's clear button, shown while it has text. */
    public final AppCompatImageView nameIcon;
    /**
     * Found under R.id.clear_name and also stored as bioIcon.
     */
    public final AppCompatImageView nameClearButton;
    /** The name field's clear button, shown while it has text. */
    public final AppCompatImageView bioIcon;
    /**
     * Found under R.id.name_text.
     */
    public final MaterialAutoCompleteTextView nameInput;
    /** The name's rules under the name field. */
    public final MaterialTextView nameLabel;
    /**
     * bioHint, hintText and errorText are all set from nameLabel, so writing an error into
     * errorText replaces the rules text in that same view.
     */
    public final MaterialTextView bioHint;
    public final MaterialTextView hintText;
    /** The bio field's counter. */
    public final MaterialTextView nameCounter;
    /** Male; radioSecond is female. */
    public final MaterialRadioButton publicRadio;
    /**
     * Also stored as genderGroup.
     */
    public final RadioGroup radioGroup;
    public final MaterialRadioButton radioSecond;
    public final FloatingActionButton saveButton;
    /**
     * Also stored as saveButton; both refer to the confirm_button view.
     */
    public final FloatingActionButton fab;
    /**
     * Found under R.id.title and also stored as loadingLabel, so setting either one changes the
     * same text.
     */
    public final MaterialTextView titleText;
    public final MaterialTextView loadingLabel;
    /** The gender choice: genderGroup holds maleRadio (publicRadio) and femaleRadio (radioSecond). */
    public final RadioGroup genderGroup;
    public final MaterialRadioButton maleRadio;
    public final MaterialRadioButton femaleRadio;
    /** The name's inline error, in the place of its rules. */
    public final MaterialTextView errorText;

    /**
     * Takes each distinct view once; every alias field below is assigned from one of these
     * arguments, not from a separate lookup.
     */
    public ChangeNameBinding(ConstraintLayout root, AppCompatImageView backButton, MaterialAutoCompleteTextView bioInput,
            MaterialTextView bioLabel, AppCompatImageView bioClearButton, AppCompatImageView nameClearButton,
            MaterialAutoCompleteTextView nameInput, MaterialTextView nameLabel, MaterialTextView nameCounter,
            MaterialRadioButton publicRadio, RadioGroup radioGroup, MaterialRadioButton radioSecond,
            FloatingActionButton saveButton, MaterialTextView titleText) {
        this.root = root;
        this.backButton = backButton;
        this.bioInput = bioInput;
        this.bioLabel = bioLabel;
        this.bioCounter = bioLabel;
        this.bioClearButton = bioClearButton;
        this.nameIcon = bioClearButton;
        this.nameClearButton = nameClearButton;
        this.bioIcon = nameClearButton;
        this.nameInput = nameInput;
        this.nameLabel = nameLabel;
        this.bioHint = nameLabel;
        this.hintText = nameLabel;
        this.nameCounter = nameCounter;
        this.publicRadio = publicRadio;
        this.radioGroup = radioGroup;
        this.radioSecond = radioSecond;
        this.saveButton = saveButton;
        this.fab = saveButton;
        this.titleText = titleText;
        this.loadingLabel = titleText;
        this.genderGroup = radioGroup;
        this.maleRadio = publicRadio;
        this.femaleRadio = radioSecond;
        this.errorText = nameLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, for a screen that sets the returned root as
     * its content.
     */
    public static ChangeNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    public static ChangeNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent without adding the view yet. It is added explicitly just below.
        View root = inflater.inflate(R.layout.change_name_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required view that is missing, and builds no
     * binding in that case.
     */
    public static ChangeNameBinding bind(View rootView) {
        // id is updated before each lookup, so when a lookup fails it still holds the ID that was
        // not found. For example, if clear_name is absent, the message names the clear_name
        // resource.
        int id = R.id.back_button;
        // Any break leaves this labeled block and skips the return, falling through to the error
        // below.
        missingId:
        {
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.bio;
            MaterialAutoCompleteTextView bioInput = ViewBindings.findChildViewById(rootView, id);
            if (bioInput == null) break missingId;
            id = R.id.bio_label;
            MaterialTextView bioLabel = ViewBindings.findChildViewById(rootView, id);
            if (bioLabel == null) break missingId;
            id = R.id.clear_bio;
            AppCompatImageView bioClear = ViewBindings.findChildViewById(rootView, id);
            if (bioClear == null) break missingId;
            id = R.id.clear_name;
            AppCompatImageView nameClear = ViewBindings.findChildViewById(rootView, id);
            if (nameClear == null) break missingId;
            id = R.id.name_text;
            MaterialAutoCompleteTextView nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) break missingId;
            id = R.id.name_label;
            MaterialTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) break missingId;
            id = R.id.name_counter;
            MaterialTextView nameCounter = ViewBindings.findChildViewById(rootView, id);
            if (nameCounter == null) break missingId;
            // The radio_first view becomes publicRadio and maleRadio.
            id = R.id.radio_first;
            MaterialRadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
            if (radioFirst == null) break missingId;
            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) break missingId;
            id = R.id.radio_second;
            MaterialRadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
            if (radioSecond == null) break missingId;
            id = R.id.confirm_button;
            FloatingActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            id = R.id.title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            // The root must be a ConstraintLayout; any other root type makes this cast throw.
            return new ChangeNameBinding((ConstraintLayout) rootView, backButton, bioInput, bioLabel, bioClear,
                    nameClear, nameInput, nameLabel, nameCounter, radioFirst, radioGroup, radioSecond, saveButton,
                    titleText);
        }
        // getResourceName gives the full package:type/entry name of the missing ID for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
