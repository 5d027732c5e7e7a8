/*
 * Supplies one value per mode for MessageAdapter, each resolved against the owner's activity. The
 * values are fonts, colors read from theme attributes or color resources (as an int or a one-color
 * ColorStateList), pixel sizes, strings and an ExoPlayer. The mode is fixed at construction;
 * invoke switches on it and computes the value again on every call. As a Function0, an instance
 * can serve as the initializer of a kotlin lazy, which would produce the value once on first use.
 */
package app.chat.bubble;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeValueProvider implements Function0 {
    /**
     * Selects the value invoke returns. Modes 0 to 28 have their own cases, and any other value
     * resolves one more theme attribute as a color int.
     */
    public final int mode;
    public final MessageAdapter owner;

    public ThemeValueProvider(MessageAdapter messageAdapter, int i) {
        this.mode = i;
        this.owner = messageAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The font cases (0 and 24 to 28) load a bundled font resource through
                // ResourcesCompat.
                return ResourcesCompat.getFont(this.owner.activity, 2131296258);
            case 1:
                Context context = this.owner.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                TypedValue typedValue = new TypedValue();
                // Passing true resolves references, so data holds the final value; an attribute
                // missing from the theme leaves data at its initial 0.
                context.getTheme().resolveAttribute(2130969017, typedValue, true);
                return Integer.valueOf(typedValue.data);
            case 2:
                Context context2 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context2, "context");
                TypedValue typedValue2 = new TypedValue();
                context2.getTheme().resolveAttribute(2130969016, typedValue2, true);
                return Integer.valueOf(typedValue2.data);
            case 3:
                AppCompatActivity context3 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context3, "context");
                // 150 dp converted to pixels and truncated: at density 2.75, 150 × 2.75 = 412.5
                // gives 412.
                return Integer.valueOf((int) (150.0f * context3.getResources().getDisplayMetrics().density));
            case 4:
                Context context4 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context4, "context");
                TypedValue typedValue3 = new TypedValue();
                context4.getTheme().resolveAttribute(2130969010, typedValue3, true);
                return Integer.valueOf(typedValue3.data);
            case 5:
                Context context5 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context5, "context");
                TypedValue typedValue4 = new TypedValue();
                context5.getTheme().resolveAttribute(2130969009, typedValue4, true);
                return Integer.valueOf(typedValue4.data);
            case 6:
                Context context6 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context6, "context");
                TypedValue typedValue5 = new TypedValue();
                context6.getTheme().resolveAttribute(2130969008, typedValue5, true);
                return Integer.valueOf(typedValue5.data);
            case 7:
                Context context7 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context7, "context");
                TypedValue typedValue6 = new TypedValue();
                context7.getTheme().resolveAttribute(2130969007, typedValue6, true);
                return Integer.valueOf(typedValue6.data);
            case 8:
                Context context8 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context8, "context");
                TypedValue typedValue7 = new TypedValue();
                context8.getTheme().resolveAttribute(2130969014, typedValue7, true);
                return Integer.valueOf(typedValue7.data);
            case 9:
                Context context9 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context9, "context");
                TypedValue typedValue8 = new TypedValue();
                context9.getTheme().resolveAttribute(2130969011, typedValue8, true);
                return Integer.valueOf(typedValue8.data);
            case 10:
                // The color resource cases (10 and 23) wrap a fixed color in a single-state
                // ColorStateList.
                return ColorStateList.valueOf(ContextCompat.getColor(this.owner.activity, 2131100508));
            case 11:
                Context context10 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context10, "context");
                TypedValue typedValue9 = new TypedValue();
                context10.getTheme().resolveAttribute(2130969013, typedValue9, true);
                // Cases 11, 21 and 22 wrap the resolved theme color the same way instead of
                // returning the int.
                return ColorStateList.valueOf(typedValue9.data);
            case 12:
                // 1.75 times the owner's lazy base size, as a Float; a base of 40 gives 70.0.
                return Float.valueOf(1.75f * ((Number) ((Lazy) this.owner.baseSize).getValue()).intValue());
            case 13:
                // A new player is built on every call, so the caller has to keep the one it gets.
                return new ExoPlayer.Builder(this.owner.activity).build();
            case 14:
                // The string cases (14 to 17 and 19) read a string resource on each call.
                return this.owner.activity.getString(2131952244);
            case 15:
                return this.owner.activity.getString(2131952304);
            case 16:
                return this.owner.activity.getString(2131952300);
            case 17:
                return this.owner.activity.getString(2131951809);
            case 18:
                AppCompatActivity context11 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context11, "context");
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this is 1 sp in pixels under the
                // current font scale, truncated; a scale factor of 2.625 gives 2.
                return Integer.valueOf((int) TypedValue.applyDimension(2, 1, context11.getResources().getDisplayMetrics()));
            case 19:
                return this.owner.activity.getString(2131951817);
            case 20:
                Context context12 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context12, "context");
                TypedValue typedValue10 = new TypedValue();
                context12.getTheme().resolveAttribute(2130969041, typedValue10, true);
                return Integer.valueOf(typedValue10.data);
            case 21:
                Context context13 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context13, "context");
                TypedValue typedValue11 = new TypedValue();
                context13.getTheme().resolveAttribute(2130969084, typedValue11, true);
                return ColorStateList.valueOf(typedValue11.data);
            case 22:
                Context context14 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context14, "context");
                TypedValue typedValue12 = new TypedValue();
                context14.getTheme().resolveAttribute(2130969039, typedValue12, true);
                return ColorStateList.valueOf(typedValue12.data);
            case 23:
                return ColorStateList.valueOf(ContextCompat.getColor(this.owner.activity, 2131099769));
            case 24:
                return ResourcesCompat.getFont(this.owner.activity, 2131296263);
            case 25:
                return ResourcesCompat.getFont(this.owner.activity, 2131296265);
            case 26:
                return ResourcesCompat.getFont(this.owner.activity, 2131296264);
            case 27:
                return ResourcesCompat.getFont(this.owner.activity, 2131296257);
            case 28:
                return ResourcesCompat.getFont(this.owner.activity, 2131296256);
            default:
                Context context15 = this.owner.activity;
                Intrinsics.checkNotNullParameter(context15, "context");
                TypedValue typedValue13 = new TypedValue();
                context15.getTheme().resolveAttribute(2130969082, typedValue13, true);
                return Integer.valueOf(typedValue13.data);
        }
    }
}
