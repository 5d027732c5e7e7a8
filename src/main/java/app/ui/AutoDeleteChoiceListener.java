package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import chat.pechpech.view.RequestActivity;

/**
 * Stores the chosen auto-delete period for requests and shows the chosen label.
 */
public final class AutoDeleteChoiceListener implements DialogInterface.OnClickListener {

    public final E9.q_2 selectedIndex;

    public final E9.s_2 selectedLabel;

    public final String[] labels;

    public final E9.s_2 selectedValue;

    public final String[] values;

    public final RequestActivity activity;

    public AutoDeleteChoiceListener(E9.q_2 selectedIndex, E9.s_2 selectedLabel, E9.s_2 selectedValue, RequestActivity activity, String[] labels, String[] values) {
        this.selectedIndex = selectedIndex;
        this.selectedLabel = selectedLabel;
        this.labels = labels;
        this.selectedValue = selectedValue;
        this.values = values;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the chosen position; a value outside labels throws
        // ArrayIndexOutOfBoundsException.
        selectedIndex.a = which;
        String label = labels[which];
        selectedLabel.a = label;
        int index = r9.i_2.n(labels, label);
        // labels and values are parallel arrays, so the stored value is the one at the label's
        // matching position.
        String value = values[index];
        selectedValue.a = value;

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(C1.A_2.a(activity), 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_auto_delete_requests", value);
        editor.apply();
        // The label shown is the one just stored in selectedLabel.
        activity.highlightValue((String) selectedLabel.a);

        // The dialog closes only after the choice is saved and shown.
        dialog.dismiss();
    }

}
