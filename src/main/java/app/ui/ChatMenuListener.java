/*
 * Routes three kinds of chat-screen input to one activity. A pull-to-refresh asks the chat view
 * model for an initial load, and the popup menu's clear-history item starts a clearing job. The
 * emoji panel footer either closes the panel or erases a character.
 */
package app.ui;

import android.view.MenuItem;

import chat.pechpech.R;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import com.aghajari.emojiview.view.AXEmojiPager;
import app.chat.viewmodel.ChatViewModel;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles reloading and menu actions of {@code ChatActivity}.
 */
public final class ChatMenuListener implements PopupMenu.OnMenuItemClickListener, AXEmojiPager.OnFooterItemClicked, SwipeRefreshLayout.OnRefreshListener {

    public final ChatActivity activity;

    public ChatMenuListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ChatViewModel.loadInitial(activity.getChatViewModel(), null, 3);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.clearHistory) {
            new Message(null, (byte) 0, (byte) 0, 0L, null, 0, null, 0.0F, null, null, 0, null, null, (byte) 0, null,
                    0L, null, null, null, null, 0, (byte) 0, (byte) 0, 0L, null, null, null, null, null, null, null,
                    false, (byte) 0, 0, 0, 0, false, false, 0L, 0, -1, 255, null);

            // The lifecycle scope cancels this job when the activity is destroyed.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearHistoryJob(activity, null));
        }
        // Returns true only for the clear-history item, marking only that click as handled.
        return item.getItemId() == R.id.clearHistory;
    }

    /**
     * The emoji panel's footer: its left icon closes the panel, backspace deletes the character
     * before the cursor of the input.
     */
    @Override
    public void onClick(View view, boolean leftIcon) {
        if (leftIcon) {
            activity.binding.emojiPopup.dismiss();
        } else {
            // A down event alone would leave the key looking held, so the matching up event
            // follows to make one complete key press.
            activity.binding.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.binding.input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

}
