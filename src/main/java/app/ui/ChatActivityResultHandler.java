/*
 * Receives results for a chat screen through one Function1 callback, and kind decides how the
 * argument, holder and extra are read. Kinds 0 and 1 close an attached input view: they show the
 * input container again, remove the input view and its overlay from the holding layout, clear both
 * activity references, update the input state and drop the message input's filters. Kind 1 also
 * sends the received file in the background. Any other kind renders a Resource holding the online
 * list into a lazily created adapter and search view. The activity's binding must be initialized
 * before kinds 0 and 1 run, or they throw.
 */
package app.ui;

import android.text.InputFilter;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ResourceHandler;
import app.chat.bubble.OnlineListAdapter;
import app.chat.viewmodel.ChatViewModel2;
import app.chat.viewmodel.SendFileMessageJob;
import app.databinding.ChatBinding;
import app.databinding.IncludeBinding;
import media.MediaUtils;
import app.widget.ChatInputView;

import chat.pechpech.App;
import chat.pechpech.R;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ChatActivity;

import java.io.File;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChatActivityResultHandler implements Function1
{

    /**
     * Decides how invoke casts holder, extra and its argument. If the kind does not match the
     * argument type, the cast fails with a ClassCastException.
     */
    public final int kind;
    public final ChatActivity activity;
    /**
     * For kinds 0 and 1 this is the ConstraintLayout that holds the input view. Otherwise it is a
     * Lazy that yields the online list adapter.
     */
    public final Object holder;
    /**
     * For kinds 0 and 1 this is the input view to remove. Otherwise it is a Lazy that yields the
     * binding with the refresh layout and search view.
     */
    public final Object extra;

    public ChatActivityResultHandler(ChatActivity activity, Object holder, Object extra, int firstArg) {
        kind = firstArg;
        this.activity = activity;
        this.holder = holder;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object inVal2) {
        Object res;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object holder = this.holder;
        ChatActivity activity = this.activity;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                ConstraintLayout pinLay = (ConstraintLayout) holder;
                ChatInputView atb = (ChatInputView) extra;
                // The Boolean tells whether too many files were attached. Unboxing throws if the
                // argument is null.
                boolean vis = (Boolean) inVal2;
                ChatBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding.inputContainer.setVisibility(View.VISIBLE);
                }
                // The overlay is read from the activity before it is set to null below, so it is
                // removed from the layout first. After that, the activity no longer points at
                // views that have left the layout.
                pinLay.removeView(atb);
                pinLay.removeView(activity.overlayView);
                activity.chatInputView = null;
                activity.overlayView = null;
                activity.updateInputState(true);
                if (vis) {
                    // When true, the too-many-files message is shown only after the input view has
                    // been closed.
                    activity.showMessage(R.string.too_much_files_attached);
                }
                ChatBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // An empty filter array replaces every InputFilter set on the message input, so
                // none of them applies after the input view closes.
                binding2.messageInput.setFilters(new InputFilter[0]);
                res = unit;
                break;
            case 1:
                ConstraintLayout pinLay1 = (ConstraintLayout) holder;
                ChatInputView atb1 = (ChatInputView) extra;
                File file = (File) inVal2;
                int defaultCode = ChatActivity.defaultCode;
                // Throws on a null file before anything on screen is changed.
                Intrinsics.checkNotNullParameter(file, "file");
                ChatBinding binding1 = activity.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    binding1.inputContainer.setVisibility(View.VISIBLE);
                }
                ChatViewModel2 vm = activity.getViewModel();
                // The send job is launched on App.applicationScope with the view model's
                // dispatcher, not on a lifecycle scope. The UI is reset right after the launch
                // without waiting for the send to finish.
                BuildersKt.launch(App.applicationScope, vm.dispatcher, CoroutineStart.DEFAULT, new SendFileMessageJob(vm, file, null));
                activity.updateInputState(true);
                // Unlike kind 0, the input state is updated here before the views are removed. The
                // other cleanup steps match kind 0.
                pinLay1.removeView(atb1);
                pinLay1.removeView(activity.overlayView);
                activity.chatInputView = null;
                activity.overlayView = null;
                ChatBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.messageInput.setFilters(new InputFilter[0]);
                res = unit;
                break;
            default:
                Resource resource = (Resource) inVal2;
                int defaultCode1 = ChatActivity.defaultCode;
                // Only ERROR and SUCCESS stop the refresh spinner. Any status outside the three
                // handled ones throws NoWhenBranchMatchedException.
                switch (resource.getStatus()) {
                    case LOADING:
                        OnlineListAdapter onlineAdapter = (OnlineListAdapter) ((Lazy) holder).getValue();
                        // The data is passed to the adapter as it is, even while loading. This
                        // lets any data that arrives with the loading state show at once.
                        onlineAdapter.setItems((List) resource.getData());
                        break;
                    case ERROR:
                        ((IncludeBinding) ((Lazy) extra).getValue()).swipeRefresh.setRefreshing(false);
                        int msgRes = resource.getMsgRes();
                        // The retry action is a ResourceHandler of kind 5 built from this resource
                        // and the adapter Lazy.
                        activity.showErrorWithRetry(msgRes, new ResourceHandler(resource, holder, 5));
                        break;
                    case SUCCESS:
                        ((IncludeBinding) ((Lazy) extra).getValue()).swipeRefresh.setRefreshing(false);
                        OnlineListAdapter onlineAdapter1 = (OnlineListAdapter) ((Lazy) holder).getValue();
                        onlineAdapter1.setItems((List) resource.getData());
                        SearchView searchView = ((IncludeBinding) ((Lazy) extra).getValue()).searchView;
                        List data = (List) resource.getData();
                        // A null data list counts as 0. The size is formatted by
                        // MediaUtils.formatShortNumber and placed into the nOnlinePlayers string.
                        // For example, 1250 items pass 1250 to the formatter.
                        String str = activity.getString(R.string.nOnlinePlayers, MediaUtils.formatShortNumber(data != null ? data.size() : 0L, activity));
                        searchView.setQueryHint(str);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                res = unit;
        }
        return res;
    }
}
