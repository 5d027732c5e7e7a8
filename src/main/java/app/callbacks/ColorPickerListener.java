/*
 * Applies colors from a color picker to a BubbleColorDialog, with the target chosen by the type
 * fixed at construction. Type 0 stores the text color and recolors the preview text. Type 1 stores
 * the gradient end color, and any other type stores the start color. Both gradient cases then
 * rebuild the bubble drawable's two-stop gradient, taking the other end from the stored field. The
 * dialog's binding or bubbleDrawable must be set before a color arrives.
 */
package app.callbacks;

import android.graphics.drawable.GradientDrawable;

import app.colorpicker.ColorListener;
import app.layouts.OtpBinding;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;

public final class ColorPickerListener implements ColorListener {
    public final BubbleColorDialog owner;
    public final int type;

    public ColorPickerListener(BubbleColorDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onColorChanged(int color) {
        switch (this.type) {
            case 0:
                BubbleColorDialog owner = this.owner;
                // The color is stored before the null check, so it is kept even when the preview
                // can't be updated.
                owner.textColor = color;
                OtpBinding otpBinding = owner.binding;
                if (otpBinding != null) {
                    ((MaterialTextView) otpBinding.previewText).setTextColor(color);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    break;
                }
            case 1:
                BubbleColorDialog owner2 = this.owner;
                owner2.endColor = color;
                GradientDrawable gradientDrawable = owner2.bubbleDrawable;
                if (gradientDrawable != null) {
                    // Colors run start then end. Pairing the stored startColor with the new end
                    // means a later start change still keeps this end.
                    gradientDrawable.setColors(new int[]{owner2.startColor, color});
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bubbleDrawable");
                    break;
                }
            default:
                BubbleColorDialog owner3 = this.owner;
                owner3.startColor = color;
                GradientDrawable gradientDrawable2 = owner3.bubbleDrawable;
                if (gradientDrawable2 != null) {
                    gradientDrawable2.setColors(new int[]{color, owner3.endColor});
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bubbleDrawable");
                    break;
                }
        }
    }
}
