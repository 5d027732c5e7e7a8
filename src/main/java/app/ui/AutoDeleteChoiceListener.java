/*
 * Handles a pick in a single-choice list dialog. The picked position and its label go into holders
 * shared with the caller, and the label is mapped to the matching entry of the parallel values
 * array. That value is saved to default shared preferences under the auto-delete key, the activity
 * highlights the label, and the dialog closes.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import chat.pechpech.view.RequestActivity;
import kotlin.jvm.internal.Ref;

/**
 * Stores the chosen auto-delete period for requests and shows the chosen label.
 */
public final class AutoDeleteChoiceListener implements DialogInterface.OnClickListener {

    /**
     * A mutable holder passed in by the caller, so anyone else holding the same Ref sees the new
     * position.
     */
    public final Ref.IntRef selectedIndex;

    public final Ref.ObjectRef selectedLabel;

    public final String[] labels;

    public final Ref.ObjectRef selectedValue;

    public final String[] values;

    public final RequestActivity activity;

    public AutoDeleteChoiceListener(Ref.IntRef selectedIndex, Ref.ObjectRef selectedLabel, Ref.ObjectRef selectedValue, RequestActivity activity, String[] labels, String[] values) {
        this.selectedIndex = selectedIndex;
        this.selectedLabel = selectedLabel;
        this.labels = labels;
        this.selectedValue = selectedValue;
        this.values = values;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        selectedIndex.element = which;
        String label = labels[which];
        selectedLabel.element = label;
        // The index is found again by label, so with duplicate labels the first match wins: for
        // labels {"A","B","A"} and which=2 it reads values[0]. values needs at least as many
        // entries as labels.
        int index = kotlin.collections.ArraysKt.indexOf(labels, label);
        String value = values[index];
        selectedValue.element = value;

        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_auto_delete_requests", value);
        editor.apply();
        activity.highlightValue((String) selectedLabel.element);

        dialog.dismiss();
    }

}
