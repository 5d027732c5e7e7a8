/*
 * Looks up a value afresh from the owning ContactListAdapter's activity each time invoke runs, so
 * it fits wherever a Function0 is expected. The result is an Object, and the caller must cast it
 * to the kind's type. That is a String for kinds 0-3 and 14-17, an Integer for 4 and 13, a
 * ColorStateList for 5 and 6, a Typeface for 7-12, and ResizeOptions for any other number.
 */
package app.chat.bubble;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.facebook.imagepipeline.common.ResizeOptions;
import kotlin.jvm.functions.Function0;

// Supplies one string, color, font or size of the adapter's activity, picked by the kind.
public final class ThemeResourceSupplier implements Function0 {

    /**
     * The kind, fixed for the object's life.
     */
    public final int i;

    /**
     * Its activity is read on every invoke call, so the adapter must still hold one at that point.
     */
    public final ContactListAdapter owner;

    public ThemeResourceSupplier(ContactListAdapter contactListAdapter, int i) {
        this.i = i;
        this.owner = contactListAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.i) {
            case 0:
                return this.owner.activity.getString(2131952244);
            case 1:
                return this.owner.activity.getString(2131952304);
            case 2:
                return this.owner.activity.getString(2131952300);
            case 3:
                return this.owner.activity.getString(2131951809);
            case 4:
                Context context = this.owner.activity;
                TypedValue typedValue = new TypedValue();
                // With resolveRefs set to true, attribute references are followed to the final
                // value, so data holds that value directly.
                context.getTheme().resolveAttribute(2130969083, typedValue, true);
                return typedValue.data;
            case 5:
                return ColorStateList.valueOf(ContextCompat.getColor(this.owner.activity, 2131099769));
            case 6:
                Context context2 = this.owner.activity;
                TypedValue typedValue2 = new TypedValue();
                context2.getTheme().resolveAttribute(2130969053, typedValue2, true);
                // The same lookup as kind 4, wrapped as a single-colour ColorStateList.
                return ColorStateList.valueOf(typedValue2.data);
            case 7:
                return ResourcesCompat.getFont(this.owner.activity, 2131296263);
            case 8:
                return ResourcesCompat.getFont(this.owner.activity, 2131296265);
            case 9:
                return ResourcesCompat.getFont(this.owner.activity, 2131296264);
            case 10:
                return ResourcesCompat.getFont(this.owner.activity, 2131296257);
            case 11:
                return ResourcesCompat.getFont(this.owner.activity, 2131296256);
            case 12:
                return ResourcesCompat.getFont(this.owner.activity, 2131296258);
            case 13:
                AppCompatActivity activity = this.owner.activity;
                // 34dp converted to whole pixels by truncation. For example, a density of 2.75
                // gives 93.5, which is returned as 93.
                return (int) (activity.getResources().getDisplayMetrics().density * 34.0f);
            case 14:
                return this.owner.activity.getString(2131952319);
            case 15:
                return this.owner.activity.getString(2131952210);
            case 16:
                return this.owner.activity.getString(2131952317);
            case 17:
                return this.owner.activity.getString(2131952208);
            default:
                AppCompatActivity owningActivity = this.owner.activity;
                // Any other kind gives a square 16dp resize target. For example, a density of 3
                // gives 48 by 48 pixels.
                int sizePx = (int) (owningActivity.getResources().getDisplayMetrics().density * 16.0f);
                return new ResizeOptions(sizePx, sizePx);
        }
    }
}
