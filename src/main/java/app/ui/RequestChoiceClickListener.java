package app.ui;

import android.view.View;

import chat.pechpech.view.RequestActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Each click opens a new single-choice dialog. The refs are shared objects, so a pick made in one
 * dialog is still there the next time it opens.
 */
public final class RequestChoiceClickListener implements View.OnClickListener {
    public final RequestActivity activity;
    public final String[] items;
    public final IntRef choiceListener;
    public final ObjectRef onDismiss;
    public final ObjectRef onSelect;
    public final String[] choices;

    public RequestChoiceClickListener(IntRef intRef, ObjectRef dismissRef, ObjectRef selectRef, RequestActivity requestActivity, String[] itemLabels, String[] choiceValues) {
        this.activity = requestActivity;
        this.items = itemLabels;
        this.choiceListener = intRef;
        this.onDismiss = dismissRef;
        this.onSelect = selectRef;
        this.choices = choiceValues;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flags = RequestActivity.DEFAULT_FLAGS;
        RequestActivity requestActivity = this.activity;
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requestActivity, 0);
        alertDialogBuilder.setTitle(2131951672);
        // A null listener means the negative button only dismisses the dialog.
        MaterialAlertDialogBuilder choiceBuilder = alertDialogBuilder.setNegativeButton(2131952135, null);
        String[] itemLabels = this.items;
        IntRef intRef = this.choiceListener;
        // intRef.element is preselected, so reopening highlights the last pick. The refs and both
        // arrays are passed on unchanged to the item listener.
        choiceBuilder.setSingleChoiceItems((CharSequence[]) itemLabels, intRef.element, new AutoDeleteChoiceListener(intRef, this.onDismiss, this.onSelect, requestActivity, itemLabels, this.choices));
        choiceBuilder.show();
    }
}
