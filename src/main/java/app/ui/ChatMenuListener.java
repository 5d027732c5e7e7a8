package app.ui;

import android.view.MenuItem;

import chat.pechpech.R;
import chat.pechpech.model.entity.Message;
import chat.pechpech.view.ChatActivity;
import k3.o_2;
import app.chat.viewmodel.ChatViewModel;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles reloading and menu actions of {@code ChatActivity}.
 */
public final class ChatMenuListener implements PopupMenu.OnMenuItemClickListener, o_2, SwipeRefreshLayout.OnRefreshListener {

    public final ChatActivity activity;

    public ChatMenuListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-reload restarts loading the chat from its initial state.
        ChatViewModel.loadInitial(activity.getChatViewModel(), null, 3);
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        // Only the clearHistory item is handled; other items are ignored, and clearing runs as
        // ClearHistoryJob launched asynchronously.
        if (item.getItemId() == R.id.clearHistory) {
            new Message(null, (byte) 0, (byte) 0, 0L, null, 0, null, 0.0F, null, null, 0, null, null, (byte) 0, null,
                    0L, null, null, null, null, 0, (byte) 0, (byte) 0, 0L, null, null, null, null, null, null, null,
                    false, (byte) 0, 0, 0, 0, false, false, 0L, 0, -1, 255, null);

            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearHistoryJob(activity, null));
        }
    }

}
