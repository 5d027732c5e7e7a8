/*
 * Applies a font choice made in FontSettingsDialog's radio group. The checked button's id is
 * matched against six buttons to set the dialog's fontIndex. Fonts.get turns that index into a
 * pair of an int passed to FontLoader.load and a size factor, and the preview text takes both. The
 * index is then saved in shared preferences and pushed to the dialog's view model. When the dialog
 * has a listener, the chat screen's input field is styled the same way.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import app.chat.viewmodel.LiveDataViewModel;
import kotlin.Pair;
import app.databinding.RegisterNameBinding;
import fonts.FontLoader;
import preferences.PreferenceNames;
import kotlin.jvm.internal.Intrinsics;
import databinding.ActivityChatBinding;
import utils.Fonts;

import chat.pechpech.view.ChatActivity;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds only its dialog; all the state it changes lives on FontSettingsDialog and the chat
 * activity.
 */
public final class FontRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final FontSettingsDialog fragment;

    public FontRadioChangeListener(FontSettingsDialog fontSettingsDialog) {
        this.fragment = fontSettingsDialog;
    }

    /**
     * Runs on every checked-change event, whether from a tap or from code, so each change of
     * selection saves and applies a font immediately.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FontSettingsDialog fontSettingsDialog = this.fragment;
        Context context = fontSettingsDialog.requireContext();
        RegisterNameBinding registerNameBinding = fontSettingsDialog.binding;
        if (registerNameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Buttons are tested in order 0 to 5 and the first matching id wins. An id matching none,
        // such as -1 when the group is cleared, leaves fontIndex at its previous value, and that
        // value is still reapplied and saved below.
        if (checkedId == ((MaterialRadioButton) registerNameBinding.fontRadio0).getId()) {
            fontSettingsDialog.fontIndex = (byte) 0;
        } else {
            RegisterNameBinding registerNameBinding2 = fontSettingsDialog.binding;
            if (registerNameBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (checkedId == ((MaterialRadioButton) registerNameBinding2.fontRadio1).getId()) {
                fontSettingsDialog.fontIndex = (byte) 1;
            } else {
                RegisterNameBinding registerNameBinding3 = fontSettingsDialog.binding;
                if (registerNameBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (checkedId == ((MaterialRadioButton) registerNameBinding3.fontRadio2).getId()) {
                    fontSettingsDialog.fontIndex = (byte) 2;
                } else {
                    RegisterNameBinding registerNameBinding4 = fontSettingsDialog.binding;
                    if (registerNameBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (checkedId == ((MaterialRadioButton) registerNameBinding4.fontRadio3).getId()) {
                        fontSettingsDialog.fontIndex = (byte) 3;
                    } else {
                        RegisterNameBinding registerNameBinding5 = fontSettingsDialog.binding;
                        if (registerNameBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (checkedId == ((MaterialRadioButton) registerNameBinding5.fontRadio4).getId()) {
                            fontSettingsDialog.fontIndex = (byte) 4;
                        } else {
                            RegisterNameBinding registerNameBinding6 = fontSettingsDialog.binding;
                            if (registerNameBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (checkedId == ((MaterialRadioButton) registerNameBinding6.fontRadio5).getId()) {
                                fontSettingsDialog.fontIndex = (byte) 5;
                            }
                        }
                    }
                }
            }
        }
        byte fontIndex = fontSettingsDialog.fontIndex;
        // The pair's first value is passed to FontLoader.load, and its second scales a 15 sp base
        // size.
        Pair style = Fonts.get(fontIndex);
        RegisterNameBinding registerNameBinding7 = fontSettingsDialog.binding;
        if (registerNameBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialTextView) registerNameBinding7.previewText).setTypeface(FontLoader.load(context, ((Number) style.getFirst()).intValue()));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so a factor of 1.2 gives 18 sp text that follows
        // the user's font scaling.
        RegisterNameBinding registerNameBinding8 = fontSettingsDialog.binding;
        if (registerNameBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialTextView) registerNameBinding8.previewText).setTextSize(2, ((Number) style.getSecond()).floatValue() * 15.0f);
        // Stored as a decimal string, so index 3 is saved as "3".
        String str = String.valueOf(fontSettingsDialog.fontIndex);
        Intrinsics.checkNotNullParameter(str, "messageFont");
        // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceNames.defaultName(context), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_message_font", str);
        editor.apply();
        LiveDataViewModel liveDataViewModel = (LiveDataViewModel) fontSettingsDialog.viewModel.getValue();
        // LiveData.setValue must be called on the main thread, which holds here because
        // radio-group callbacks arrive on it.
        liveDataViewModel.liveData.setValue(String.valueOf(fontSettingsDialog.fontIndex));
        // With no listener, only the preview, the preferences and the view model change.
        MessageFontListener listener = fontSettingsDialog.listener;
        if (listener != null) {
            byte newFontIndex = fontSettingsDialog.fontIndex;
            // The listener must be a ChatActivity; any other implementation fails with a
            // ClassCastException here.
            ChatActivity chatActivity = (ChatActivity) listener;
            // The chat screen keeps its own copy of the pair. The input field is then styled from
            // that copy with the same 15 sp base as the preview.
            chatActivity.setFontSetting(Fonts.get(newFontIndex));
            ActivityChatBinding chatBinding = chatActivity.binding;
            if (chatBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            chatBinding.input.setTypeface(FontLoader.load(chatActivity, chatActivity.getFontSetting().getFirst()));
            ActivityChatBinding chatBinding2 = chatActivity.binding;
            if (chatBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            chatBinding2.input.setTextSize(2, chatActivity.getFontSetting().getSecond() * 15.0f);
        }
    }
}
