/*
 * Resolves each stored colour to one it can show, paints a rounded gradient preview with them and
 * gives the three pickers their starting selection. Confirm compares each colour with the one
 * first shown and saves the stored value for any left unchanged, so a colour resolved from the
 * theme is not written into the preferences. Reset writes DEFAULT_COLOR to all three keys, and
 * close saves nothing.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.layouts.OtpBinding;
import app.util.PrefsHolder;

import com.google.android.material.color.MaterialColors;

/**
 * The message colours: the text and the two ends of the bubble's gradient, picked over a preview.
 * OK stores them in PrefsHolder.prefs under the keys the sent messages take their colours from;
 * Default stores DEFAULT_COLOR, which leaves a message in the chat theme's colours.
 */
public final class BubbleColorDialog extends DialogFragment {
    /**
     * The value the three preference keys hold when no colour has been chosen; it is also the
     * getInt fallback for a missing key.
     */
    public static final int DEFAULT_COLOR = -100;

    public OtpBinding binding;
    public GradientDrawable bubbleDrawable;
    public int startColor;
    public int endColor;
    public int textColor;
    /**
     * The stored fields hold the values read from the preferences, which may be DEFAULT_COLOR; the
     * shown fields hold the colours those values resolved to when the dialog opened.
     */
    private int storedStart;
    private int storedEnd;
    private int storedText;
    private int shownStart;
    private int shownEnd;
    private int shownText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OtpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = PrefsHolder.prefs;
        storedText = prefs.getInt("messageTextColor", DEFAULT_COLOR);
        storedStart = prefs.getInt("messageBubbleStartColor", DEFAULT_COLOR);
        storedEnd = prefs.getInt("messageBubbleEndColor", DEFAULT_COLOR);
        int themeColor = MaterialColors.getColor(view, androidx.appcompat.R.attr.colorPrimary);
        // Text defaults to opaque white, start to the theme's colorPrimary, and end to the
        // resolved start, so a default end gives a one-colour bubble.
        shownText = textColor = storedText == DEFAULT_COLOR ? 0xFFFFFFFF : storedText;
        shownStart = startColor = storedStart == DEFAULT_COLOR ? themeColor : storedStart;
        shownEnd = endColor = storedEnd == DEFAULT_COLOR ? startColor : storedEnd;

        bubbleDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // The corners are 16dp, which is 32 px at density 2.
        bubbleDrawable.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        binding.previewText.setBackground(bubbleDrawable);
        binding.previewText.setTextColor(textColor);

        binding.textColorPicker.setSelectedColor(textColor);
        binding.bubbleStartColorPicker.setSelectedColor(startColor);
        binding.bubbleEndColorPicker.setSelectedColor(endColor);
        binding.textColorPicker.setColorListener(new ColorPickerListener(this, 0));
        binding.bubbleEndColorPicker.setColorListener(new ColorPickerListener(this, 1));
        binding.bubbleStartColorPicker.setColorListener(new ColorPickerListener(this, 2));

        binding.confirmButton.setOnClickListener(v -> {
            // A colour left as the theme showed it stays the theme's.
            save(pick(textColor, shownText, storedText), pick(startColor, shownStart, storedStart),
                    pick(endColor, shownEnd, storedEnd));
            dismiss();
        });
        binding.resetButton.setOnClickListener(v -> {
            save(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);
            dismiss();
        });
        binding.closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Example: storedStart is DEFAULT_COLOR and the theme showed its primary. If the start picker
     * ends on that same colour, even after moving away and back, DEFAULT_COLOR is saved again; any
     * other colour is saved as picked.
     */
    private static int pick(int color, int shown, int stored) {
        return color == shown ? stored : color;
    }

    /**
     * apply writes the three keys in one edit, to memory at once and to disk in the background.
     */
    private static void save(int text, int start, int end) {
        PrefsHolder.prefs.edit()
                .putInt("messageTextColor", text)
                .putInt("messageBubbleStartColor", start)
                .putInt("messageBubbleEndColor", end)
                .apply();
    }
}
