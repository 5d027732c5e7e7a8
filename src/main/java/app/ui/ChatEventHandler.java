/*
 * Reacts to the values that the chat screen's observers emit, running one branch per kind: contact
 * items, back presses, bio loading states, single messages, message-list state items, sticker
 * categories, layout-manager resets and owner-user lists. Every branch works on state held by the
 * ChatActivity (binding, messageAdapter, activeDialog, emojiPager, layoutManager and the view
 * model), so a branch that touches one of these before the activity has set it throws Kotlin's
 * uninitialized-property exception. The kind is fixed at construction, and each call casts its
 * argument to the type that branch expects. Every path that does not throw returns Unit.INSTANCE,
 * so callers get nothing back and see only side effects on the activity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callbacks.DialogClickListener;
import app.callbacks.ResourceHandler;
import app.chat.bubble.MessageAdapter;
import app.chat.task.ChatTaskRunnable;
import app.chat.viewmodel.AppSingletonFactory;
import app.chat.viewmodel.ChatViewModel2;
import app.chat.viewmodel.ContactItem;
import app.chat.viewmodel.DeleteMessageJob;
import app.chat.viewmodel.MessageListDialogItem;
import app.chat.viewmodel.MessageListFlagsItem;
import app.chat.viewmodel.MessageListFocusItem;
import app.chat.viewmodel.MessageListItem;
import app.chat.viewmodel.MessageListNoticeItem;
import app.chat.viewmodel.MessageListTextItem;
import app.chat.viewmodel.MessageListToggleItem;
import app.chat.viewmodel.NewContactItem;
import app.chat.viewmodel.TypedContactItem;
import app.util.GroupFactory;
import app.databinding.ChatBinding;
import app.dialog.JobCancelListener;
import app.emoji.EmojiPopupListener;
import app.input.BlockingActionModeCallback;
import app.insets.WindowInsetsHelper;
import app.sticker.StickerActionsListener;
import app.util.DurationFormatter;

import chat.pechpech.App;
import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.LottieStickerCategory;
import chat.pechpech.model.entity.Message;
import chat.pechpech.model.entity.MessageList;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;
import chat.pechpech.view.component.SpeedyLinearLayoutManager;

import com.aghajari.emojiview.view.AXEmojiPopupLayout;
import com.aghajari.emojiview.AXEmojiManager;
import com.aghajari.emojiview.adapters.AXSingleEmojiPageAdapter;
import com.aghajari.emojiview.emoji.EmojiCategory;
import com.aghajari.emojiview.listener.OnEmojiActions;
import com.aghajari.emojiview.shared.RecentEmoji;
import com.aghajari.emojiview.shared.RecentEmojiManager;
import com.aghajari.emojiview.shared.VariantEmoji;
import com.aghajari.emojiview.shared.VariantEmojiManager;
import com.aghajari.emojiview.utils.Utils;
import com.aghajari.emojiview.view.AXCategoryViews;
import com.aghajari.emojiview.view.AXEmojiLayout;
import com.aghajari.emojiview.view.AXEmojiPager;
import com.aghajari.emojiview.view.AXEmojiPopupView;
import com.aghajari.emojiview.view.AXEmojiSingleRecyclerView;
import com.aghajari.emojiview.view.AXFooterParallax;
import com.aghajari.emojiview.view.AXSingleEmojiView;
import com.aghajari.emojiview.view.AXStickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

/**
 * Callback shared by several of {@link ChatActivity}'s observers; {@code kind} selects the branch.
 */
public final class ChatEventHandler implements Function1 {

    /**
     * Selects the branch that invoke runs: 0 through 7 each have their own case, and any other
     * value falls to the default branch, which expects a list of OwnerUser.
     */
    public final int kind;
    /**
     * The screen that every branch reads from and mutates; it is dereferenced without a null check
     * in all branches.
     */
    public final ChatActivity activity;

    public ChatEventHandler(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    /**
     * The argument is cast with no type test to the type its branch expects, so passing, for
     * example, a Message to a kind-0 handler fails with ClassCastException before any UI change.
     */
    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        ChatActivity chatActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // Contact branch: a TypedContactItem either refreshes or binds the header, a
            // NewContactItem closes the screen, and any other ContactItem subtype throws
            // NoWhenBranchMatchedException.
            case 0:
                ContactItem it = (ContactItem) p0;
                if (it instanceof TypedContactItem) {
                    TypedContactItem typedContactItem = (TypedContactItem) it;
                    Byte type = typedContactItem.type;
                    Contact contact = typedContactItem.contact;
                    // A null type skips straight to bindContact, whatever the header currently
                    // shows.
                    if (type != null) {
                        ChatBinding chatBinding = chatActivity.binding;
                        if (chatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CharSequence text = chatBinding.nameText.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        // The type decides the outcome only once the name text already holds
                        // characters; an empty name falls through to bindContact, so the header is
                        // filled at least once.
                        if (text.length() != 0) {
                            // Unboxes the Byte checked non-null above; the binding check that
                            // follows guards access and does not use the value.
                            byte shortValue = typedContactItem.type;
                            if (chatActivity.binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Only type 1 refreshes the header with the new contact; for example,
                            // type 2 with a non-empty name returns without changing anything.
                            if (shortValue == 1) {
                                ChatActivity chatActivity2 = chatActivity;
                                chatActivity2.refreshContactHeader(contact);
                                return unit;
                            }
                            return unit;
                        }
                    }
                    chatActivity.bindContact(contact);
                    return unit;
                }
                if (!(it instanceof NewContactItem)) {
                    throw new NoWhenBranchMatchedException();
                }
                chatActivity.finish();
                return unit;
            // Back-press branch: the emoji popup layout gets the first chance at the press, and
            // the activity finishes only when the layout reports it did not handle it.
            case 1:
                OnBackPressedCallback addCallback = (OnBackPressedCallback) p0;
                Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
                ChatBinding chatBinding2 = chatActivity.binding;
                if (chatBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (!chatBinding2.emojiPopupLayout.onBackPressed()) {
                    chatActivity.finish();
                }
                return unit;
            // Bio branch: maps the three Resource states onto the bio text; a status outside
            // SUCCESS, ERROR and LOADING throws.
            case 2:
                Resource it2 = (Resource) p0;
                Resource.Status status = it2.getStatus();
                switch (status) {
                    case SUCCESS:
                        ChatBinding chatBinding3 = chatActivity.binding;
                        if (chatBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The text comes from the view model's contact rather than from the
                        // Resource payload, so it shows whatever bio that contact holds when
                        // SUCCESS arrives.
                        chatBinding3.bioText.setText(chatActivity.getViewModel().contact.getBio());
                        return unit;
                    case ERROR:
                        // The error message resource and an action built from the same Resource go
                        // to the activity's error display; the bio text keeps its previous value.
                        chatActivity.showError(it2.getMsgRes(), new ResourceMessageAction(chatActivity, it2, 0));
                        return unit;
                    case LOADING:
                        ChatBinding chatBinding4 = chatActivity.binding;
                        if (chatBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // A fixed string resource replaces the bio while loading; SUCCESS or ERROR
                        // later overwrites it or leaves it.
                        chatBinding4.bioText.setText(2131951782);
                        return unit;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            // Delete branch: the returned Job is dropped, so nothing here awaits or cancels the
            // deletion. It runs on App.scope with the view model's dispatcher rather than the
            // activity's lifecycle scope.
            case 3:
                Message it3 = (Message) p0;
                Intrinsics.checkNotNullParameter(it3, "message");
                ChatViewModel2 viewModel = chatActivity.getViewModel();
                BuildersKt.launch(App.scope, viewModel.dispatcher, CoroutineStart.DEFAULT, new DeleteMessageJob(viewModel, it3, null));
                return unit;
            // Wraps the single message through GroupFactory.of so the batch-oriented
            // handleMessages can process it, together with a factory of kind 11.
            case 4:
                Message it4 = (Message) p0;
                Intrinsics.checkNotNullParameter(it4, "message");
                ChatViewModel2 viewModel2 = chatActivity.getViewModel();
                chatActivity.handleMessages(viewModel2, GroupFactory.of(it4), new AppSingletonFactory(11));
                return unit;
            // Message-list branch: each subtype updates the adapter and may open a dialog. A
            // subtype not tested here falls through to return Unit without any effect, unlike the
            // contact branch, which throws.
            case 5:
                MessageListItem it5 = (MessageListItem) p0;
                if (it5 instanceof MessageListFlagsItem) {
                    MessageListFlagsItem messageListFlagsItem = (MessageListFlagsItem) it5;
                    MessageAdapter messageAdapter = chatActivity.messageAdapter;
                    if (messageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    // The list and the completion runnable are both prepared first; a null list
                    // skips submission, so the runnable is never handed over.
                    MessageList messageList = messageListFlagsItem.list;
                    ChatTaskRunnable chatTaskRunnable = new ChatTaskRunnable(chatActivity, 3, messageListFlagsItem);
                    if (messageList != null) {
                        try {
                            // A fresh ArrayList copy is submitted rather than the MessageList
                            // itself. Any exception from copying or submitting is printed and
                            // swallowed, leaving the adapter's previous list in place.
                            ArrayList arrayList = new ArrayList(messageList);
                            messageAdapter.submitList(arrayList, chatTaskRunnable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (it5 instanceof MessageListFocusItem) {
                    MessageListFocusItem messageListFocusItem = (MessageListFocusItem) it5;
                    MessageAdapter messageAdapter2 = chatActivity.messageAdapter;
                    if (messageAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    // The adapter receives the current colored theme before the new list is
                    // submitted, so rows bound from this submission use it.
                    messageAdapter2.theme = chatActivity.getViewModel().getColoredTheme();
                    // Comparing with Boolean.TRUE makes a null focusFlag behave like false and
                    // skip the theme change.
                    if (Intrinsics.areEqual(messageListFocusItem.focusFlag, Boolean.TRUE)) {
                        ChatActivity chatActivity3 = chatActivity;
                        Theme theme2 = chatActivity3.getViewModel().theme;
                        // When the view model holds no theme, a Theme built from fixed constructor
                        // values is applied instead, so applyTheme never receives null here.
                        Theme updated = theme2 != null ? theme2
                                : new Theme(0L, null, false, 1, null, "1", null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                0, 0, 0, 0, 0, 0, 0, 0, 134217687, null);
                        chatActivity3.applyTheme(updated);
                    }
                    MessageAdapter messageAdapter3 = chatActivity.messageAdapter;
                    if (messageAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    // Load-more is requested exactly when the focus is not for a reply; a reply
                    // focus turns it off before the list arrives.
                    boolean loadMore = !messageListFocusItem.isReply;
                    ChatActivity chatActivity4 = chatActivity;
                    messageAdapter3.loadMoreRequested = loadMore;
                    MessageList messageList2 = messageListFocusItem.list;
                    // Same runnable type as the flags case but built with kind 4, and with the
                    // item and the activity in swapped argument positions.
                    ChatTaskRunnable chatTaskRunnable2 = new ChatTaskRunnable(messageListFocusItem, 4, chatActivity4);
                    if (messageList2 != null) {
                        try {
                            ArrayList arrayList2 = new ArrayList(messageList2);
                            messageAdapter3.submitList(arrayList2, chatTaskRunnable2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else if (it5 instanceof MessageListToggleItem) {
                    MessageListToggleItem toggleItem = (MessageListToggleItem) it5;
                    MessageAdapter messageAdapter4 = chatActivity.messageAdapter;
                    if (messageAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    // The toggle list goes through submitMessages, and only an enabled toggle then
                    // runs the scroll helper, with false as its flag.
                    messageAdapter4.submitMessages(toggleItem.list);
                    if (toggleItem.isEnabled) {
                        chatActivity.listScrollHelper.apply(chatActivity, false);
                    }
                } else if (it5 instanceof MessageListNoticeItem) {
                    MessageListNoticeItem noticeItem = (MessageListNoticeItem) it5;
                    // A count of zero or below queues a ResourceHandler for the notice and submits
                    // its list without any dialog. A positive count shows a dialog instead and
                    // leaves the adapter untouched.
                    if (noticeItem.count <= 0) {
                        chatActivity.enqueueAction(new ResourceHandler(chatActivity, 4, noticeItem));
                        MessageAdapter messageAdapter5 = chatActivity.messageAdapter;
                        if (messageAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                            throw null;
                        }
                        messageAdapter5.submitMessages(noticeItem.list);
                    } else {
                        // The previous dialog is dismissed first so only one dialog tracked by
                        // activeDialog is on screen at a time; each dialog path below does the
                        // same.
                        AppCompatDialog alertDialogRef = chatActivity.activeDialog;
                        if (alertDialogRef != null) {
                            alertDialogRef.dismiss();
                        }
                        try {
                            MaterialAlertDialogBuilder alertDialogBuilder3 = new MaterialAlertDialogBuilder(chatActivity, 0);
                            alertDialogBuilder3.setIcon(2131231332);
                            MaterialAlertDialogBuilder alertDialogBuilder4 = alertDialogBuilder3.setTitle(noticeItem.title);
                            // The description is used as a format string with the count as its
                            // only argument; for example, a description of "%d new" with count 3
                            // yields "3 new".
                            String format = String.format(noticeItem.description, Arrays.copyOf(new Object[]{Integer.valueOf(noticeItem.count)}, 1));
                            alertDialogBuilder4.setMessage(format);
                            alertDialogBuilder4.setPositiveButton(noticeItem.buttonText, new DialogClickListener(4, chatActivity));
                            // show() returns the displayed dialog, which is stored so the next
                            // dialog path can dismiss it. The negative button has no listener, so
                            // it only closes the dialog.
                            chatActivity.activeDialog = alertDialogBuilder4.setNegativeButton(2131951728, null).show();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } else if (it5 instanceof MessageListTextItem) {
                    // Text branch: the list is submitted first, then a dialog shows the time left
                    // until the item's timestamp.
                    MessageListTextItem messageListTextItem = (MessageListTextItem) it5;
                    MessageAdapter messageAdapter6 = chatActivity.messageAdapter;
                    if (messageAdapter6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    messageAdapter6.submitMessages(messageListTextItem.list);
                    AppCompatDialog alertDialogRef2 = chatActivity.activeDialog;
                    if (alertDialogRef2 != null) {
                        alertDialogRef2.dismiss();
                    }
                    MaterialAlertDialogBuilder alertDialogBuilder5 = new MaterialAlertDialogBuilder(chatActivity, 0);
                    alertDialogBuilder5.setTitle(2131952239);
                    // Remaining time is the timestamp minus now, clamped at zero. For example, a
                    // timestamp 90000 ms ahead passes 90000 to DurationFormatter and a past
                    // timestamp passes 0; the formatted duration fills the first placeholder in
                    // the item's text.
                    String format2 = String.format(messageListTextItem.text, Arrays.copyOf(new Object[]{DurationFormatter.format(Math.max(messageListTextItem.timestamp - System.currentTimeMillis(), 0L))}, 1));
                    alertDialogBuilder5.setMessage(format2);
                    chatActivity.activeDialog = alertDialogBuilder5.setPositiveButton(2131952135, null).show();
                    // the countdown job is cancelled once the dialog goes away
                    Job countdownJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountdownTimerJob(messageListTextItem, chatActivity, null));
                    // The dialog is read back from activeDialog, which was just assigned, to
                    // attach a listener that cancels the countdown Job on dismissal.
                    Dialog dialog = chatActivity.activeDialog;
                    if (dialog != null) {
                        dialog.setOnDismissListener(new JobCancelListener(1, countdownJob));
                    }
                } else if (it5 instanceof MessageListDialogItem) {
                    // Dialog branch: optionally refreshes the list, then shows either a
                    // toast-style message or a full dialog, and may prefill the input. The whole
                    // sequence sits in one try, so a failure midway keeps the updates already
                    // made.
                    MessageListDialogItem dialogItem = (MessageListDialogItem) it5;
                    // Declared before the try so it exists outside it; within the try it is
                    // overwritten from the item immediately.
                    boolean updateList = false;
                    try {
                        updateList = dialogItem.updateList;
                        // Despite its name, this variable holds the negative-button text, and the
                        // second button's branch further down depends on it.
                        String title = dialogItem.negativeText;
                        boolean alert = dialogItem.alert;
                        String message = dialogItem.message;
                        Object[] args = dialogItem.messageArgs;
                        int messageRes = dialogItem.messageRes;
                        // inputText has its length read unconditionally below; a null value raises
                        // a NullPointerException that the catch at the end prints and swallows
                        // after any dialog has already been shown.
                        String extraText = dialogItem.inputText;
                        if (updateList) {
                            // Action 64 reloads through the view model with both flags true
                            // instead of submitting the item's list; any other action submits the
                            // list directly.
                            if (dialogItem.action == 64) {
                                chatActivity.getViewModel().startLoad(true, true);
                            } else {
                                MessageAdapter messageAdapter7 = chatActivity.messageAdapter;
                                if (messageAdapter7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                                    throw null;
                                }
                                messageAdapter7.submitMessages(dialogItem.list);
                            }
                        }
                        // Toast path: a string message takes priority over the resource, which is
                        // formatted with messageArgs. When alert is set, ContactUpdateEvent.show
                        // also runs for the current contact.
                        if (dialogItem.asToast) {
                            if (message == null) {
                                // getString with arguments formats the resource; copying args
                                // requires a non-null array, otherwise the catch below swallows
                                // the exception.
                                message = chatActivity.getString(messageRes, Arrays.copyOf(args, args.length));
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            }
                            chatActivity.showMessage(message);
                            if (alert) {
                                ContactUpdateEvent.show(chatActivity, chatActivity.getViewModel(), GroupFactory.of(chatActivity.getViewModel().contact), 2131362098, false, new AppSingletonFactory(11), 48);
                            }
                        } else {
                            AppCompatDialog alertDialogRef3 = chatActivity.activeDialog;
                            if (alertDialogRef3 != null) {
                                alertDialogRef3.dismiss();
                            }
                            // An alert dialog uses a builder with a specific style resource; a
                            // non-alert dialog uses the default theme argument 0.
                            MaterialAlertDialogBuilder alertDialogBuilder6 = alert ? new MaterialAlertDialogBuilder(chatActivity, 2132017502) : new MaterialAlertDialogBuilder(chatActivity, 0);
                            String heading = dialogItem.title;
                            // Each text follows the same rule: a non-null string from the item
                            // wins, otherwise its resource id is resolved. The title, message and
                            // positive button all follow it.
                            if (heading == null) {
                                heading = chatActivity.getString(dialogItem.titleRes);
                                Intrinsics.checkNotNullExpressionValue(heading, "getString(...)");
                            }
                            MaterialAlertDialogBuilder alertDialogBuilder7 = alertDialogBuilder6.setTitle(heading);
                            if (message == null) {
                                message = chatActivity.getString(messageRes, Arrays.copyOf(args, args.length));
                                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            }
                            alertDialogBuilder7.setMessage(message);
                            String positiveText = dialogItem.positiveText;
                            if (positiveText == null) {
                                positiveText = chatActivity.getString(dialogItem.positiveRes);
                                Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                            }
                            // The positive button's listener receives the item and the activity,
                            // so the click is handled with the same item data.
                            alertDialogBuilder7.setPositiveButton(positiveText, new ChatDialogClickListener(dialogItem, chatActivity, 1));
                            // an empty text hides the second button, null falls back to the resource
                            if (title == null || title.length() > 0) {
                                if (title == null) {
                                    title = chatActivity.getString(dialogItem.negativeRes);
                                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                }
                                // This is set on alertDialogBuilder6, the same builder object that
                                // setTitle returned, so the button lands on the dialog shown next.
                                alertDialogBuilder6.setNegativeButton(title, null);
                            }
                            // Stored so the next dialog from any branch dismisses this one first.
                            chatActivity.activeDialog = alertDialogBuilder6.show();
                        }
                        // Runs after either the toast or dialog path: non-empty input text
                        // replaces the message input and puts the cursor at its end, for example
                        // at index 5 for "hello".
                        if (extraText.length() > 0) {
                            ChatBinding chatBinding5 = chatActivity.binding;
                            if (chatBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            chatBinding5.messageInput.setText(extraText);
                            ChatBinding chatBinding6 = chatActivity.binding;
                            if (chatBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            chatBinding6.messageInput.setSelection(extraText.length());
                            return unit;
                        }
                        return unit;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return unit;
                    }
                }
                return unit;
            // Sticker-category branch: builds the emoji page and the sticker page, wires both into
            // a pager, and attaches the pager to the popup layout before enabling the emoji
            // button. The array is only null-checked; its contents go to the sticker page.
            case 6:
                LottieStickerCategory[] it6 = (LottieStickerCategory[]) p0;
                Intrinsics.checkNotNull(it6);
                ChatActivity chatActivity5 = chatActivity;
                // The single-page emoji view is assembled by assigning its collaborators directly:
                // the click listener, recent and variant emoji managers, a grid, a category bar
                // and a bar animator.
                AXSingleEmojiView panel = new AXSingleEmojiView(chatActivity5);
                OnEmojiActions emojiClickListener = panel.getOnEmojiActionsListener();
                panel.D = emojiClickListener;
                panel.E = null;
                // The panel's existing scroll listener is captured here and attached to the grid
                // further down.
                RecyclerView.OnScrollListener gridScrollListener = panel.scrollListener;
                panel.A = new RecentEmojiManager(panel.getContext());
                panel.B = new VariantEmojiManager(panel.getContext());
                Context context = panel.getContext();
                AXEmojiSingleRecyclerView emojiGrid = new AXEmojiSingleRecyclerView(context);
                emojiGrid.f1 = panel;
                // as many columns as emoji cells fit into the screen width
                int spanCount = context.getResources().getDisplayMetrics().widthPixels
                        / (int) context.getResources().getDimension(2131165349);
                // The column count divides the screen width by the emoji cell dimension and floors
                // the result; for example, 1080 px width and a 120 px cell give 9 columns. A cell
                // dimension below one pixel casts to 0 and the division throws.
                emojiGrid.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
                // 0 is View.LAYOUT_DIRECTION_LTR, which fixes the grid's direction even in
                // right-to-left locales.
                emojiGrid.setLayoutDirection(0);
                // 2 is View.OVER_SCROLL_NEVER, so the grid shows no over-scroll glow.
                emojiGrid.setOverScrollMode(2);
                panel.z = emojiGrid;
                // A null item animator disables change animations when the grid's items update.
                emojiGrid.setItemAnimator(null);
                panel.addView(panel.z, new AXEmojiLayout.LayoutParams(0, 0, -1, -1));
                RecyclerView recyclerView = panel.z;
                EmojiCategory[] emojiCategories = AXEmojiManager.getInstance().getCategories();
                RecentEmoji recentProvider = panel.A;
                VariantEmoji variantProvider = panel.B;
                // The adapter receives every category registered with the AXEmojiManager
                // singleton, plus the panel's recent and variant managers and the same click
                // listener given to the panel.
                AXSingleEmojiPageAdapter emojiAdapter = new AXSingleEmojiPageAdapter();
                emojiAdapter.h = new ArrayList<>();
                emojiAdapter.i = new ArrayList<>();
                emojiAdapter.d = emojiCategories;
                emojiAdapter.e = recentProvider;
                emojiAdapter.f = variantProvider;
                emojiAdapter.g = emojiClickListener;
                emojiAdapter.o();
                recyclerView.setAdapter(emojiAdapter);
                // The captured panel listener is attached first; the bar animator is attached as a
                // second listener further down.
                panel.z.h(gridScrollListener);
                Context barContext = panel.getContext();
                RecentEmoji barRecentProvider = panel.A;
                AXCategoryViews categoryBar = new AXCategoryViews(barContext);
                categoryBar.E = 0;
                categoryBar.z = panel;
                categoryBar.c = barRecentProvider;
                categoryBar.e();
                panel.c = categoryBar;
                // The category bar is 39 dp high and is added after the grid, so it is laid over
                // the grid's top.
                int barHeight = Utils.dpToPx(panel.getContext(), 39.0f);
                panel.addView(categoryBar, new AXEmojiLayout.LayoutParams(0, 0, -1, barHeight));
                panel.setBackgroundColor(-1314830);
                // The bar's hide offset is minus 38 dp, one dp short of its 39 dp height.
                int hideOffset = -Utils.dpToPx(panel.getContext(), 38.0f);
                AXFooterParallax barHider = new AXFooterParallax(panel.c, hideOffset, 50);
                panel.F = barHider;
                // The animation duration in milliseconds equals 38 dp converted to pixels; at
                // density 2.0 that is 76 ms, and the next step stores half of it, 38.
                barHider.a.setDuration(Utils.dpToPx(panel.getContext(), 38.0f));
                AXFooterParallax barAnimator = panel.F;
                barAnimator.e = barAnimator.a.getDuration() / 2;
                panel.F.d = Utils.dpToPx(panel.getContext(), 38.0f);
                AXFooterParallax barScrollListener = panel.F;
                barScrollListener.f = 1L;
                panel.z.h(barScrollListener);
                // The pager is configured field by field: an empty page list, no swipe callback
                // and swiping enabled.
                AXEmojiPager emojiPager = new AXEmojiPager(chatActivity5);
                emojiPager.c = false;
                emojiPager.B = new ArrayList<>();
                emojiPager.E = -1;
                emojiPager.F = false;
                emojiPager.G = null;
                emojiPager.z = true;
                AXEmojiPager.EmojiViewPager pagerView = new AXEmojiPager.EmojiViewPager(emojiPager, emojiPager.getContext());
                emojiPager.A = pagerView;
                AXEmojiPager.PageSelectedListener pageChangeListener = new AXEmojiPager.PageSelectedListener(emojiPager);
                // The pager view's listener list is created lazily, so it is initialized here
                // before the page-change listener is added.
                if (pagerView.p0 == null) {
                    pagerView.p0 = new ArrayList<>();
                }
                pagerView.p0.add(pageChangeListener);
                // Pages are added only while the pager view has no adapter, so the emoji page is
                // queued first and the sticker page second.
                if (emojiPager.A.getAdapter() == null) {
                    AXEmojiPager.AXPage emojiPage = new AXEmojiPager.AXPage();
                    emojiPage.a = panel;
                    emojiPage.b = 2131231434;
                    emojiPager.B.add(emojiPage);
                }
                emojiPager.setSwipeWithFingerEnabled(true);
                ChatBinding chatBinding7 = chatActivity.binding;
                if (chatBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The pager is bound to the message input, so emoji picked from it go into that
                // field.
                emojiPager.setEditText(chatBinding7.messageInput);
                emojiPager.setOnFooterItemClicked(new ChatMenuListener(chatActivity));
                // Stored on the activity before the sticker page is added, because the following
                // steps read the pager back from the activity.
                chatActivity.emojiPager = emojiPager;
                // The sticker categories passed to this branch are wrapped in WindowInsetsHelper
                // and handed to the sticker view.
                WindowInsetsHelper windowInsetsHelper = new WindowInsetsHelper(it6);
                AXStickerView stickerPanel = new AXStickerView(chatActivity5, windowInsetsHelper);
                AXEmojiPager pager = chatActivity.emojiPager;
                if (pager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emojiPager");
                    throw null;
                }
                // Same adapter guard as for the emoji page; the sticker page is appended after it.
                if (pager.A.getAdapter() == null) {
                    AXEmojiPager.AXPage stickerPage = new AXEmojiPager.AXPage();
                    stickerPage.a = stickerPanel;
                    stickerPage.b = 2131231436;
                    pager.B.add(stickerPage);
                }
                // Sticker selections go to a listener bound to the activity.
                stickerPanel.setOnStickerActionsListener(new StickerActionsListener(chatActivity));
                ChatBinding chatBinding8 = chatActivity.binding;
                if (chatBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AXEmojiPopupLayout aXEmojiPopupLayout = chatBinding8.emojiPopupLayout;
                AXEmojiPager popupPager = chatActivity.emojiPager;
                if (popupPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emojiPager");
                    throw null;
                }
                // A zero-height filler view is added to the popup layout only the first time, so
                // repeated setup does not stack more.
                if (aXEmojiPopupLayout.b == null) {
                    View view = new View(aXEmojiPopupLayout.getContext());
                    aXEmojiPopupLayout.b = view;
                    aXEmojiPopupLayout.addView(view, new FrameLayout.LayoutParams(-1, 0));
                }
                // The pager gets the popup layout as its popup interface, and the popup view built
                // from both is stored on the layout.
                popupPager.setPopupInterface(aXEmojiPopupLayout);
                AXEmojiPopupView bottomSheetController = new AXEmojiPopupView(aXEmojiPopupLayout, popupPager);
                aXEmojiPopupLayout.a = bottomSheetController;
                bottomSheetController.setFocusableInTouchMode(true);
                aXEmojiPopupLayout.a.setFocusable(true);
                // The popup view is made focusable in touch mode and takes focus right after
                // creation.
                aXEmojiPopupLayout.a.requestFocus();
                if (aXEmojiPopupLayout.z == null) {
                    // The keyboard height provider is created once per popup layout and reused on
                    // later setups.
                    aXEmojiPopupLayout.z = new AXEmojiPopupLayout.KeyboardHeightProvider(aXEmojiPopupLayout);
                }
                View view2 = aXEmojiPopupLayout.a;
                if (view2 != null) {
                    // Starting the provider is posted to the popup view's message queue, so it
                    // runs after the current setup pass instead of inside it.
                    view2.post(() -> aXEmojiPopupLayout.z.start());
                }
                aXEmojiPopupLayout.setPopupAnimationEnabled(true);
                aXEmojiPopupLayout.setPopupAnimationDuration(200L);
                // Popup animation is on with a 200 ms duration, and popup events go to a listener
                // bound to the activity and this layout.
                aXEmojiPopupLayout.setPopupListener(new EmojiPopupListener(chatActivity, aXEmojiPopupLayout, 18, false));
                ChatBinding chatBinding9 = chatActivity.binding;
                if (chatBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The emoji button is wired last, so it gets its listener only after the pager and
                // popup are fully set up.
                chatBinding9.emojiButton.setOnClickListener(new ChatMenuClickListener(chatActivity, 6));
                return unit;
            // Layout-manager branch: the passed manager is only null-checked, and the reset
            // applies to the activity's own layoutManager field.
            case 7:
                SpeedyLinearLayoutManager it7 = (SpeedyLinearLayoutManager) p0;
                Intrinsics.checkNotNullParameter(it7, "it");
                SpeedyLinearLayoutManager speedyLinearLayoutManager = chatActivity.layoutManager;
                if (speedyLinearLayoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                // Clearing the smooth-scrolling flag and the scroll target together leaves no
                // pending target for a later scroll.
                speedyLinearLayoutManager.smoothScrolling = false;
                speedyLinearLayoutManager.scrollTarget = null;
                return unit;
            // Owner-user branch: an empty list changes nothing. Otherwise only the first element
            // is used to configure the adapter and the input controls.
            default:
                List it8 = (List) p0;
                Intrinsics.checkNotNull(it8);
                if (!it8.isEmpty()) {
                    OwnerUser ownerUser2 = (OwnerUser) it8.get(0);
                    MessageAdapter messageAdapter8 = chatActivity.messageAdapter;
                    if (messageAdapter8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("messageAdapter");
                        throw null;
                    }
                    // The owner is assigned to the adapter before the null check, so a null first
                    // element is stored and then throws.
                    messageAdapter8.owner = ownerUser2;
                    Intrinsics.checkNotNull(ownerUser2);
                    // the owner's privacy settings decide which input features the chat offers
                    ChatBinding chatBinding10 = chatActivity.binding;
                    if (chatBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Visibility is 0 (VISIBLE) for a user chat or a group whose owner allows
                    // group photos, and 8 (GONE) otherwise. For example, a group with groupPhoto
                    // false hides the attach button, as does a contact that is neither user nor
                    // group.
                    chatBinding10.attachButton.setVisibility(!chatActivity.getViewModel().contact.isUser() && (!ownerUser2.getGroupPhoto() || !chatActivity.getViewModel().contact.isGroup()) ? 8 : 0);
                    // Voice input follows the same rule: a user chat, or a group with groupVoice,
                    // gets the touch listener and one icon. Otherwise the listener is removed, so
                    // touches do nothing, and a different icon shows.
                    if (chatActivity.getViewModel().contact.isUser() || (ownerUser2.getGroupVoice() && chatActivity.getViewModel().contact.isGroup())) {
                        ChatBinding chatBinding11 = chatActivity.binding;
                        if (chatBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        chatBinding11.voiceButton.setOnTouchListener(chatActivity.voiceTouchListener);
                        ChatBinding chatBinding12 = chatActivity.binding;
                        if (chatBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        chatBinding12.voiceButton.setImageResource(2131231391);
                    } else {
                        ChatBinding chatBinding13 = chatActivity.binding;
                        if (chatBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        chatBinding13.voiceButton.setOnTouchListener(null);
                        ChatBinding chatBinding14 = chatActivity.binding;
                        if (chatBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        chatBinding14.voiceButton.setImageResource(2131231429);
                    }
                    // 8192 is WindowManager.LayoutParams.FLAG_SECURE
                    if (chatActivity.getViewModel().contact.isUser() ? ownerUser2.allowPvScreenshotForOwner(chatActivity.getViewModel().contact.getUser()) : ownerUser2.getGroupScreenshot()) {
                        chatActivity.getWindow().clearFlags(8192);
                    }
                    // Copy and paste are blocked in a user chat when pvCopyPaste is off, or in any
                    // other chat when groupCopyPaste is off.
                    if (chatActivity.getViewModel().contact.isUser() && !ownerUser2.getPvCopyPaste()
                            || !chatActivity.getViewModel().contact.isUser() && !ownerUser2.getGroupCopyPaste()) {
                        ChatBinding chatBinding15 = chatActivity.binding;
                        if (chatBinding15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // A custom selection callback of kind 1 replaces the text-selection action
                        // mode on the message input.
                        chatBinding15.messageInput.setCustomSelectionActionModeCallback(new BlockingActionModeCallback(1));
                        // setCustomInsertionActionModeCallback exists only from API 23. Older
                        // devices instead turn off long-click and text selection on the input.
                        if (Build.VERSION.SDK_INT >= 23) {
                            ChatBinding chatBinding16 = chatActivity.binding;
                            if (chatBinding16 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            chatBinding16.messageInput.setCustomInsertionActionModeCallback(new BlockingActionModeCallback(2));
                        } else {
                            ChatBinding chatBinding17 = chatActivity.binding;
                            if (chatBinding17 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            chatBinding17.messageInput.setLongClickable(false);
                            ChatBinding chatBinding18 = chatActivity.binding;
                            if (chatBinding18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            chatBinding18.messageInput.setTextIsSelectable(false);
                        }
                    }
                }
                return unit;
        }
    }
}
