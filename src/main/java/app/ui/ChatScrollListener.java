/*
 * Scroll callback for the chat list with two behaviors picked by kind. Kind 0 runs on every
 * scroll. It shows or hides the up and down buttons by whether the list can move further each way,
 * toggles the jump-to-bottom button and unread badge by whether the last item is in view, and
 * reports the last visible position to the activity. Any other kind acts once: it detaches itself,
 * attaches the activity's own scrollListener in its place and reports the last adapter position.
 * Every branch throws if the activity's binding, layout manager or adapter is not yet set.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.pechpech.view.ChatActivity;

import java.util.ArrayList;

import app.chat.binding.ChatBinding;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
	public final int kind;
	public final ChatActivity activity;

	public ChatScrollListener(ChatActivity chatActivity, int i) {
		super();
		this.kind = i;
		this.activity = chatActivity;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
		int kind = this.kind;
		ChatActivity activity = this.activity;
		switch(kind) {
			case 0: {
				Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
				ChatBinding chatActivityBinding;
				// -1 asks about content above; visibility 0 is VISIBLE and 4 is INVISIBLE, which
				// hides the button but keeps its space in the layout.
				if(recyclerView.canScrollVertically(-1)) {
					chatActivityBinding = activity.binding;
					if(chatActivityBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}

					chatActivityBinding.scrollUpButton.setVisibility(0);
				}
				else {
					chatActivityBinding = activity.binding;
					if(chatActivityBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}

					chatActivityBinding.scrollUpButton.setVisibility(4);
				}

				// 1 asks about content below and drives the down button the same way.
				if(recyclerView.canScrollVertically(1)) {
					chatActivityBinding = activity.binding;
					if(chatActivityBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}

					chatActivityBinding.scrollDownButton.setVisibility(0);
				}
				else {
					chatActivityBinding = activity.binding;
					if(chatActivityBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}

					chatActivityBinding.scrollDownButton.setVisibility(4);
				}

				LinearLayoutManager layoutManager = activity.layoutManager;
				if(layoutManager == null) {
					Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
					throw null;
				}

				// LinearLayoutManager returns -1 here when nothing is laid out.
				int i3 = layoutManager.findLastVisibleItemPosition();
				chatActivityBinding = activity.binding;
				if(chatActivityBinding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}

				ListAdapter messageAdapter;
				if(chatActivityBinding.jumpToBottomButton.getVisibility() == 0) {
					messageAdapter = activity.messageAdapter;
					if(messageAdapter == null) {
						Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
						throw null;
					}

					// Counts as the end once the last visible position reaches the final index.
					// With 10 items, position 9 hides the button and badge. With 0 items, -1 >= -1
					// also counts as the end.
					if(i3 >= messageAdapter.getItemCount() - 1) {
						chatActivityBinding = activity.binding;
						if(chatActivityBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						chatActivityBinding.jumpToBottomButton.setVisibility(4);
						chatActivityBinding = activity.binding;
						if(chatActivityBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						chatActivityBinding.unreadBadge.setVisibility(4);
						activity.updateScrollState(i3);
						// Returning here keeps the show check below from running in the same call.
						return;
					}
				}

				chatActivityBinding = activity.binding;
				if(chatActivityBinding == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}

				if(chatActivityBinding.jumpToBottomButton.getVisibility() != 0) {
					messageAdapter = activity.messageAdapter;
					if(messageAdapter == null) {
						Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
						throw null;
					}

					// Shows the button only while away from the end; with 10 items and position 7,
					// 7 < 9 shows it.
					if(i3 < messageAdapter.getItemCount() - 1) {
						chatActivityBinding = activity.binding;
						if(chatActivityBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						chatActivityBinding.jumpToBottomButton.setVisibility(0);
					}

				}

				activity.updateScrollState(i3);
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
				ChatBinding chatActivityBinding2 = activity.binding;
				if(chatActivityBinding2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}

				RecyclerView scrollListeners = chatActivityBinding2.recyclerView;
				if(scrollListeners != null) {
					// Detaching first keeps this one-shot listener from firing again.
					scrollListeners.removeOnScrollListener(this);
				}

				chatActivityBinding2 = activity.binding;
				if(chatActivityBinding2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}

				chatActivityBinding2.recyclerView.addOnScrollListener(activity.scrollListener);
				ListAdapter messageAdapter2 = activity.messageAdapter;
				if(messageAdapter2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
					throw null;
				}

				// Reports the final adapter index rather than a visible position; an empty adapter
				// gives -1.
				activity.updateScrollState(messageAdapter2.getItemCount() - 1);
				return;
			}
		}

	}
}
