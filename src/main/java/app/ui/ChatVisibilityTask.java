/*
 * Changes the visibility of one of three chat-screen bars, or shows a server error, with the case
 * index picking the action. Each visibility change sits between disable and enable calls on the
 * activity's transition controller, so that transition type is off while the change is made.
 * Hiding uses type 3 and showing uses type 2.
 */
package app.ui;

import android.view.View;

import chat.pechpech.R;
import chat.pechpech.view.ChatActivity;

/**
 * Hides or shows chat panels while the matching layout transition type is suspended.
 */
public final class ChatVisibilityTask implements Runnable {

    /**
     * Cases 0 to 2 hide the header, notice and hint bars, and 3 shows the server error text. Cases
     * 4 and 5 show the header and notice bars, and any other value shows the hint bar.
     */
    public final int caseIndex;

    public final ChatActivity activity;

    public ChatVisibilityTask(ChatActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                activity.getTransitionController().disableTransitionType(3);
                activity.binding.headerBar.setVisibility(View.GONE);
                activity.getTransitionController().enableTransitionType(3);
                return;
            case 1:
                activity.getTransitionController().disableTransitionType(3);
                activity.binding.noticeBar.setVisibility(View.GONE);
                activity.getTransitionController().enableTransitionType(3);
                return;
            case 2:
                activity.getTransitionController().disableTransitionType(3);
                activity.binding.hintBar.setVisibility(View.GONE);
                activity.getTransitionController().enableTransitionType(3);
                return;
            case 3:
                activity.showStringRes(R.string.server_error);
                return;
            case 4:
                activity.getTransitionController().disableTransitionType(2);
                activity.binding.headerBar.setVisibility(View.VISIBLE);
                activity.getTransitionController().enableTransitionType(2);
                return;
            case 5:
                activity.getTransitionController().disableTransitionType(2);
                activity.binding.noticeBar.setVisibility(View.VISIBLE);
                activity.getTransitionController().enableTransitionType(2);
                return;
            default:
                activity.getTransitionController().disableTransitionType(2);
                activity.binding.hintBar.setVisibility(View.VISIBLE);
                activity.getTransitionController().enableTransitionType(2);
        }
    }

}
