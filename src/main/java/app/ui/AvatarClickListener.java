/*
 * Handles clicks on an avatar screen, and the constructor's kind picks one of three actions. Kind
 * 0 runs the full-screen helper's toggle action. Kind 1 asks for confirmation before removing the
 * profile picture. Any other value acts like a back press.
 */
package app.ui;

import android.view.View;

import app.avatar.AvatarLogTag;
import app.callbacks.ActionTask;
import fullscreen.FullScreenHelper;

import chat.pechpech.R;
import chat.pechpech.view.AvatarActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarClickListener implements View.OnClickListener
{

    /**
     * Picks the branch in onClick. Every value other than 0 and 1 falls through to the back-press
     * branch.
     */
    public final int kind;

    public final AvatarActivity activity;

    public AvatarClickListener(final AvatarActivity activity, int val2) {
        kind = val2;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AvatarActivity activity = this.activity;
                FullScreenHelper fsh = activity.fullScreenHelper;
                // The full-screen helper must already be set on the activity. If it is null, an
                // uninitialized-property exception is thrown and the click is not simply skipped.
                if (fsh != null) {
                    ActionTask task = (ActionTask) fsh.toggleAction;
                    // A null toggle action is allowed and makes the click do nothing.
                    if (task != null) {
                        task.invoke();
                    }
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fullScreenHelper");
                    throw null;
                }
            case 1:
                AvatarActivity activity1 = this.activity;
                AvatarLogTag compo1 = AvatarActivity.DIMENSION_CALCULATOR;
                String rd = activity1.getString(R.string.remove);
                Intrinsics.checkNotNullExpressionValue(rd, "getString(...)");
                // Passes the remove-picture string resource, the resolved remove label and an
                // ActionTask of kind 8 bound to this activity as the confirmed action.
                BaseActivity.showConfirmDialog(activity1, R.string.remove_profile_picture, rd, new ActionTask(8, activity1));
                break;
            default:
                AvatarActivity activity2 = this.activity;
                AvatarLogTag compo2 = AvatarActivity.DIMENSION_CALCULATOR;
                // Goes through the back-press dispatcher so that registered back callbacks get the
                // first chance to handle the press.
                activity2.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
