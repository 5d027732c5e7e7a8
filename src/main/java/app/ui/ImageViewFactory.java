/*
 * Supplies the child views that a ViewSwitcher swaps between. Each call builds a new image view
 * and colors it with the panelElement theme attribute of the owning activity.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;

import chat.pechpech.R;

/**
 * Creates image views tinted with the theme's panel element color for a {@code ViewSwitcher}.
 */
public final class ImageViewFactory implements ViewSwitcher.ViewFactory {

    public final int caseIndex;

    public final BaseActivity owner;

    public ImageViewFactory(BaseActivity owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final View makeView() {
        switch (caseIndex) {
            case 0:
                ImageView imageView = new AppCompatImageView(owner);
                Context context = owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                TypedValue outValue = new TypedValue();
                // Passing true follows references, so outValue.data holds the final color and not
                // a reference to another attribute.
                context.getTheme().resolveAttribute(R.attr.panelElement, outValue, true);
                // Case 0 colors the view through a color filter, while the default case sets a
                // tint list instead; both use the same resolved color.
                imageView.setColorFilter(outValue.data);
                return imageView;
            default:
                imageView = new AppCompatImageView(owner);
                outValue = new TypedValue();
                owner.getTheme().resolveAttribute(R.attr.panelElement, outValue, true);
                imageView.setImageTintList(ColorStateList.valueOf(outValue.data));
                return imageView;
        }
    }

}
