package app.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelLazy;

import app.chat.viewmodel.LiveDataViewModel;
import app.databinding.RegisterNameBinding;
import fonts.FontLoader;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import preferences.PreferenceNames;
import utils.Fonts;

/**
 * The message font: six fonts over a preview text. A choice is saved under pref_message_font at
 * once (FontRadioChangeListener); Default goes back to the first font.
 */
public final class FontSettingsDialog extends DialogFragment {
    public RegisterNameBinding binding;
    /** The chosen font, 0 to 5. */
    public byte fontIndex;
    /** Shared with the activity, whose screens follow the chosen font through its live data. */
    public final ViewModelLazy viewModel;
    /** The screen that shows messages in the chosen font, when it is one. */
    public MessageFontListener listener;

    public FontSettingsDialog() {
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LiveDataViewModel.class),
                new SettingsStateProvider(this, 0), new SettingsStateProvider(this, 2), new SettingsStateProvider(this, 1));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageFontListener) {
            this.listener = (MessageFontListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = RegisterNameBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        String stored = context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
                .getString("pref_message_font", "0");
        try {
            this.fontIndex = Byte.parseByte(stored);
        } catch (NumberFormatException e) {
            this.fontIndex = 0;
        }
        RadioButton[] radios = {binding.fontRadio0, binding.fontRadio1, binding.fontRadio2,
                binding.fontRadio3, binding.fontRadio4, binding.fontRadio5};
        if (this.fontIndex >= 0 && this.fontIndex < radios.length) {
            radios[this.fontIndex].setChecked(true);
        }
        Pair style = Fonts.get(this.fontIndex);
        binding.previewText.setTypeface(FontLoader.load(context, ((Number) style.getFirst()).intValue()));
        binding.previewText.setTextSize(2, ((Number) style.getSecond()).floatValue() * 15.0f);
        // Attached after the stored font is checked, so opening the dialog saves nothing.
        binding.fontGroup.setOnCheckedChangeListener(new FontRadioChangeListener(this));
        binding.closeButton.setOnClickListener(new SettingsClickListener(this, 0));
        binding.resetButton.setOnClickListener(new SettingsClickListener(this, 1));
    }
}
