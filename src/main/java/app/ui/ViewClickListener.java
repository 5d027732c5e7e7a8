package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.Transaction;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.AvatarActivity;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.TransactionsActivity;
import chat.pechpech.view.VideoEditorActivity;
import app.chat.bubble.BlockUsersAdapter;
import app.chat.bubble.BlockedUserHolder;
import app.chat.bubble.MessageAdapter;
import app.chat.bubble.AudioMessageViewHolder;
import app.callbacks.ResourceHandler;
import databinding.MainBinding;
import app.update.AppUpdateBinding;
import audio.AudioPlayerWrapper;
import base.ClientCache;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import media.PlayerHolder;
import media.exo.PlayerController;

/**
 * One click listener type shared by many screens. The kind decides what target and payload must
 * be, and a mismatch throws ClassCastException at the cast.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) target;
                Lazy lazyValue = (Lazy) payload;
                int chatFlags = ChatActivity.DEFAULT_FLAGS;
                // Kind 2 of ChatSheetFactory shows the sheet and reloads. runWhenReady decides
                // when that runs.
                chatActivity.runWhenReady(new ChatSheetFactory(chatActivity, lazyValue, 2));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                AppUpdateBinding appUpdateBinding = (AppUpdateBinding) payload;
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    // Removes the update banner's root from the main layout's root.
                    mainBinding.root.removeView((ConstraintLayout) appUpdateBinding.root);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                TransactionsActivity transactionsActivity = (TransactionsActivity) target;
                Transaction transaction = (Transaction) payload;
                int transactionFlags = TransactionsActivity.DEFAULT_FLAGS;
                // Any open dialog is dismissed first, so the confirmation does not stack on top of
                // it.
                AppCompatDialog alertDialogRef = transactionsActivity.alertDialog;
                if (alertDialogRef != null) {
                    alertDialogRef.dismiss();
                }
                String string = transactionsActivity.getString(2131952256);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                BaseActivity.showConfirmDialog(transactionsActivity, 2131952255, string, new ResourceHandler(transactionsActivity, 10, transaction));
                return;
            case 3:
                VideoEditorActivity videoEditorActivity = (VideoEditorActivity) target;
                String path = (String) payload;
                int videoFlags = VideoEditorActivity.DEFAULT_FLAGS;
                Intent intent = new Intent();
                // -1 is Activity.RESULT_OK. The caller reads the path under "uri" and the flag
                // under "pickVideo".
                intent.putExtra("uri", path);
                intent.putExtra("pickVideo", true);
                videoEditorActivity.setResult(-1, intent);
                videoEditorActivity.finish();
                return;
            case 4:
                BlockUsersAdapter blockUsersAdapter = (BlockUsersAdapter) target;
                BlockedUserHolder blockedUserHolder = (BlockedUserHolder) payload;
                try {
                    // The holder's adapter position can be -1 while the row is being removed or
                    // rebound. Any exception from the lookup or from the listener is printed, and
                    // the click is dropped.
                    User user = (User) blockUsersAdapter.getItem(blockedUserHolder.getAdapterPosition());
                    BlockUsersResourceFunction blockUsersResourceFunction = blockUsersAdapter.listener;
                    // Without a listener the click is ignored.
                    if (blockUsersResourceFunction != null) {
                        Intrinsics.checkNotNull(user);
                        blockUsersResourceFunction.apply(user);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                MessageAdapter messageAdapter = (MessageAdapter) target;
                Message message = (Message) payload;
                AvatarActivity.DIMENSION_CALCULATOR.start(messageAdapter.activity, message.getSender());
                return;
            default:
                AudioMessageViewHolder audioMessageViewHolder = (AudioMessageViewHolder) target;
                MessageAdapter messageAdapter2 = (MessageAdapter) payload;
                int position = audioMessageViewHolder.getAdapterPosition();
                int previousPosition = messageAdapter2.selectedPosition;
                // Stop the message that was playing before this one
                if (!(previousPosition == position || previousPosition == -1)) {
                    try {
                        Message message2 = messageAdapter2.getMessage(previousPosition);
                        if (message2 != null) {
                            message2.setPlaying(false);
                            // Passing a payload lets the row rebind partly instead of fully.
                            messageAdapter2.notifyItemChanged(messageAdapter2.selectedPosition, (byte) 5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Toggle playback: pause when playing, resume when ready, otherwise start the source
                AudioPlayerWrapper audioPlayerWrapper = audioMessageViewHolder.audioPlayer;
                PlayerHolder playerHolder = audioPlayerWrapper.playerHolder;
                ClientCache player = (ClientCache) playerHolder;
                if (player.isPlaying()) {
                    if (audioPlayerWrapper.isPrepared()) {
                        PlayerController playerController = (PlayerController) player;
                        // The player must be driven from its own application thread. This check
                        // comes before changing play-when-ready.
                        playerController.verifyApplicationThread();
                        playerController.updatePlayWhenReady(1, false);
                    } else {
                        audioPlayerWrapper.start(audioPlayerWrapper.state);
                    }
                } else if (audioPlayerWrapper.isPrepared() && ((PlayerController) playerHolder).getPlaybackState() == 3) {
                    PlayerController playerController2 = (PlayerController) player;
                    playerController2.verifyApplicationThread();
                    playerController2.updatePlayWhenReady(1, true);
                } else {
                    audioPlayerWrapper.start(audioPlayerWrapper.state);
                }
                // The position is recorded only after toggling, so the next click on another row
                // stops this one.
                messageAdapter2.selectedPosition = position;
                return;
        }
    }
}
