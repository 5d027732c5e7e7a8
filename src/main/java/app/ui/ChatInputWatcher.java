/*
 * Keeps the chat composer's action button and side buttons in step with whether the input is
 * empty. The shared BooleanRef state marks that the input was last seen empty. Because of it, the
 * switch to the send listener and icon runs once per change from empty to text, while the restore
 * runs on every change back to empty. Outside isPvGroup chats, the photo, inner and outer buttons
 * fade out and slide by multiples of buttonOffset while typing, and fade back in when the input is
 * cleared. afterTextChanged throttles sendTyping(1) with the shared LongRef timer, which the empty
 * branch resets to 0.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewPropertyAnimator;

import app.chat.ChatBinding;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.view.ChatActivity;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChatInputWatcher implements TextWatcher {

    public final Ref.BooleanRef state;
    public final ChatActivity activity;
    public final Ref.LongRef timer;

    public ChatInputWatcher(Ref.BooleanRef state, ChatActivity activity, Ref.LongRef timer) {
        this.state = state;
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // buttonOffset is a Lazy whose value is a Number; each slide below reads its int value and
        // multiplies it by that button's step.
        Object buttonOffset = activity.buttonOffset;
        // Only the first change from empty to text takes this branch; later keystrokes find state
        // false and do nothing here. Null text takes neither branch.
        if (state.element && text != null && text.length() > 0) {
            ChatBinding binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            // The send listener and icon are set for every chat type, including isPvGroup chats
            // that skip the animations below.
            binding.actionButton.setOnTouchListener(activity.sendTouchListener);
            binding = activity.binding;
            if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
            binding.actionButton.setImageResource(2131231429);
            if (!activity.getViewModel().chat.isPvGroup()) {
                activity.getInputTransition().disableTransitionType(1);
                // The photo button counts as present for user chats, or for groups whose owner
                // user exists and has getGroupPhoto; a null owner counts as absent.
                boolean photoAllowed = activity.getViewModel().chat.isUser();
                if (!photoAllowed) {
                    OwnerUser user = activity.getViewModel().getOwnerUser();
                    photoAllowed = user != null && user.getGroupPhoto();
                }
                // the photo button, when present, shifts the other buttons one step further
                int shift = 0;
                if (photoAllowed) {
                    binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    ViewPropertyAnimator animate = binding.photoButton.animate();
                    animate.alpha(0.0F);
                    animate.translationX(((Number) ((Lazy) buttonOffset).getValue()).intValue());
                    animate.setDuration(100L);
                    // ChatVisibilityTask variants 0, 1 and 2 are queued to run only after each 100
                    // ms fade-out finishes.
                    animate.withEndAction(new ChatVisibilityTask(activity, 0));
                    shift = 1;
                }
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ViewPropertyAnimator animate_1 = binding.innerButton.animate();
                animate_1.alpha(0.0F);
                // Example: with a buttonOffset of 48 and the photo button present (shift 1), inner
                // slides 96 and outer 144; without it, inner slides 48 and outer 96.
                animate_1.translationX((float) ((Number) ((Lazy) buttonOffset).getValue()).intValue() * (shift + 1));
                animate_1.setDuration(100L);
                animate_1.withEndAction(new ChatVisibilityTask(activity, 1));
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ViewPropertyAnimator animate_2 = binding.outerButton.animate();
                animate_2.alpha(0.0F);
                animate_2.translationX((float) ((Number) ((Lazy) buttonOffset).getValue()).intValue() * (shift + 2));
                animate_2.setDuration(100L);
                animate_2.withEndAction(new ChatVisibilityTask(activity, 2));
            }
            // onTextChanged runs before afterTextChanged, so clearing ignoreTextChange here lets
            // the same edit already send a typing notice.
            state.element = false;
            activity.ignoreTextChange = false;
        } else if (text != null && text.length() == 0) {
            int marker = ChatActivity.classMarker;
            if (!activity.getViewModel().chat.isPvGroup()) {
                activity.getInputTransition().enableTransitionType(1);
                // Voice follows the same rule as photo: user chats, or groups whose owner user
                // exists and has getGroupVoice.
                boolean voiceAllowed = activity.getViewModel().chat.isUser();
                if (!voiceAllowed) {
                    OwnerUser user = activity.getViewModel().getOwnerUser();
                    voiceAllowed = user != null && user.getGroupVoice();
                }
                if (voiceAllowed) {
                    ChatBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.actionButton.setOnTouchListener(activity.voiceTouchListener);
                    binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    binding.actionButton.setImageResource(2131231391);
                } else {
                    ChatBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    // Without voice, the action button gets no touch listener and its icon is left
                    // as it was.
                    binding.actionButton.setOnTouchListener(null);
                }
                boolean photoAllowed = activity.getViewModel().chat.isUser();
                if (!photoAllowed) {
                    OwnerUser user = activity.getViewModel().getOwnerUser();
                    photoAllowed = user != null && user.getGroupPhoto();
                }
                if (photoAllowed) {
                    ChatBinding binding = activity.binding;
                    if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    ViewPropertyAnimator animate_3 = binding.photoButton.animate();
                    animate_3.alpha(1.0F);
                    // Translation 0 returns each button to its layout position, however far it
                    // slid out.
                    animate_3.translationX(0.0F);
                    animate_3.setDuration(100L);
                    // Variants 4, 5 and 6 run as each fade-in starts, mirroring the end actions 0
                    // to 2 of the fade-out.
                    animate_3.withStartAction(new ChatVisibilityTask(activity, 4));
                }
                ChatBinding binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ViewPropertyAnimator animate_4 = binding.innerButton.animate();
                animate_4.alpha(1.0F);
                animate_4.translationX(0.0F);
                animate_4.setDuration(100L);
                animate_4.withStartAction(new ChatVisibilityTask(activity, 5));
                binding = activity.binding;
                if (binding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                ViewPropertyAnimator animate_5 = binding.outerButton.animate();
                animate_5.alpha(1.0F);
                animate_5.translationX(0.0F);
                animate_5.setDuration(100L);
                animate_5.withStartAction(new ChatVisibilityTask(activity, 6));
            }
            state.element = true;
            // With timer at 0, now - 0 passes 3000, so the first keystroke after clearing sends a
            // typing notice at once.
            timer.element = 0L;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // While ignoreTextChange is set, edits send no typing notice and leave the timer
        // untouched.
        if (!activity.ignoreTextChange) {
            long now = System.currentTimeMillis();
            // send the typing state at most every three seconds
            if (now - timer.element >= 3000L) {
                activity.getViewModel().sendTyping(1);
                // Example: last notice at 10,000 ms; an edit at 12,500 is skipped (2,500 < 3,000),
                // while one at 13,100 sends and stamps the current time.
                timer.element = System.currentTimeMillis();
            }
        }
    }
}
