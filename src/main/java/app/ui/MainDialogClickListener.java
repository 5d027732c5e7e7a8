/*
 * Drives the chain of review-prompt dialogs on the main screen through one click listener, whose
 * case index picks each button's action. Case 0 closes the current dialog and opens a comment
 * dialog whose two buttons get new instances of this class with cases 2 and 3. Case 1 postpones
 * the request and finishes this activity along with those below it in the task. Case 2 opens the
 * store page, and other cases open a message input sheet.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.pechpech.R;
import chat.pechpech.view.MainActivity;
import components.MessageInputFragment;
import media.MediaUtils;
import app.chat.viewmodel.ChatViewModel;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AlertDialog;

/**
 * Handles button clicks of the review prompt dialogs in {@code MainActivity}.
 */
public final class MainDialogClickListener implements View.OnClickListener {

    public final int caseIndex;

    public final AlertDialog dialog;

    public final MainActivity activity;

    public MainDialogClickListener(AlertDialog dialog, MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                dialog.dismiss();

                View root = activity.getLayoutInflater().inflate(R.layout.dialog_post_comment, null, false);
                // missingId always names the next view to look up, so the exception below reports
                // the first required view the layout lacks. If leftButton is found but dialogTitle
                // is not, it names dialogTitle.
                int missingId = R.id.leftButton;
                AppCompatTextView leftButton = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.leftButton);
                if (leftButton != null) {
                    missingId = R.id.dialogTitle;
                    if (ViewBindings.findChildViewById(root, R.id.dialogTitle) != null) {
                        missingId = R.id.rightButton;
                        AppCompatTextView rightButton = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.rightButton);
                        if (rightButton != null) {
                            AlertDialog commentDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0)
                                    .setView((ConstraintLayout) root)
                                    .show();

                            // Both new listeners hold the comment dialog just shown, so each
                            // button dismisses that dialog rather than the prompt closed above.
                            rightButton.setOnClickListener(new MainDialogClickListener(commentDialog, activity, 2));
                            leftButton.setOnClickListener(new MainDialogClickListener(commentDialog, activity, 3));
                            return;
                        }
                    }
                }
                String missingName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
            case 1:
                dialog.dismiss();
                activity.getViewModel();
                // The postponement argument differs by button: 2 here, 15 after opening the store
                // and 3 after choosing to write a message.
                ChatViewModel.postponeCommentRequest(2);
                activity.finishAffinity();
                return;
            case 2:
                dialog.dismiss();
                MediaUtils.openStorePage(activity);
                activity.getViewModel();
                ChatViewModel.postponeCommentRequest(15);
                return;
            default:
                dialog.dismiss();

                MessageInputFragment fragment = new MessageInputFragment();
                fragment.show(activity.getSupportFragmentManager(), null);

                activity.getViewModel();
                ChatViewModel.postponeCommentRequest(3);
        }
    }

}
