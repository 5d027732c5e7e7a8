/*
 * Draws a theme tile in one of two forms set by kind, and forwards a tap on it to the adapter's
 * lazyPlaceholder observer. Kind 0 shows a fixed image and title; any other kind shows the theme's
 * bg() image and name. In both forms a checked theme gets a check badge styled from theme
 * attributes, and an unchecked one hides it.
 */
package app.chat.bubble;

import app.callbacks.ThemeResourceObserver;
import popup.PopupMenuHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Theme;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

public final class ThemeViewHolder extends BaseItemViewHolder {
    public final PopupMenuHelper binding;
    public final int kind;
    public final ContactListAdapter2 adapter4;

    public ThemeViewHolder(ContactListAdapter2 adapter4, PopupMenuHelper popupMenuHelper, int i) {
        super(adapter4, (ConstraintLayout) popupMenuHelper.root);
        this.kind = i;
        this.adapter4 = adapter4;
        this.binding = popupMenuHelper;
    }

    @Override
    public final void bind(Item item) {
        Theme podoItem;
        switch (this.kind) {
            case 0:
                podoItem = (Theme) item;
                Context context = this.adapter4.context4;
                PopupMenuHelper popupMenuHelper = this.binding;
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) popupMenuHelper.image;
                AppCompatImageView appCompatImageView = (AppCompatImageView) popupMenuHelper.checkIcon;
                // Kind 0 ignores the theme's own image and name.
                simpleDraweeView.setImageResource(2131231571);
                ((MaterialTextView) popupMenuHelper.title).setText(2131951792);
                // The badge is set both ways because holders are recycled. Without hiding it, a
                // tile reused for an unchecked theme would keep the previous tile's badge.
                if (podoItem.getChecked()) {
                    appCompatImageView.setBackgroundResource(2131230882);
                    TypedValue typedValue = new TypedValue();
                    // The badge colours are read from the current theme on each bind, so they
                    // follow the activity's theme instead of fixed colours.
                    context.getTheme().resolveAttribute(2130969072, typedValue, true);
                    appCompatImageView.setBackgroundTintList(ColorStateList.valueOf(typedValue.data));
                    appCompatImageView.setImageResource(2131231308);
                    TypedValue typedValue2 = new TypedValue();
                    context.getTheme().resolveAttribute(2130969048, typedValue2, true);
                    appCompatImageView.setImageTintList(ColorStateList.valueOf(typedValue2.data));
                    appCompatImageView.setVisibility(0);
                    return;
                }
                // 8 is View.GONE, so the hidden badge takes no space in the layout.
                appCompatImageView.setVisibility(8);
                return;
            default:
                podoItem = (Theme) item;
                Context context2 = this.adapter4.context4;
                PopupMenuHelper popupMenuHelper2 = this.binding;
                SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) popupMenuHelper2.image;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) popupMenuHelper2.checkIcon;
                // The image is loaded from the URI returned by the theme's bg().
                simpleDraweeView2.setImageURI(podoItem.bg());
                ((MaterialTextView) popupMenuHelper2.title).setText(podoItem.getName());
                if (podoItem.getChecked()) {
                    appCompatImageView2.setBackgroundResource(2131230882);
                    TypedValue typedValue3 = new TypedValue();
                    context2.getTheme().resolveAttribute(2130969072, typedValue3, true);
                    appCompatImageView2.setBackgroundTintList(ColorStateList.valueOf(typedValue3.data));
                    appCompatImageView2.setImageResource(2131231308);
                    TypedValue typedValue4 = new TypedValue();
                    context2.getTheme().resolveAttribute(2130969048, typedValue4, true);
                    appCompatImageView2.setImageTintList(ColorStateList.valueOf(typedValue4.data));
                    appCompatImageView2.setVisibility(0);
                    return;
                }
                appCompatImageView2.setVisibility(8);
                return;
        }
    }

    @Override
    public final void onItemClick(Item item, int position) {
        // Both kinds pass the theme to the adapter's observer, and nothing happens while it is
        // null. The base class calls this only when no selection is under way.
        switch (this.kind) {
            case 0:
                Theme podoItem = (Theme) item;
                ThemeResourceObserver observer = (ThemeResourceObserver) this.adapter4.lazyPlaceholder;
                if (observer != null) observer.invoke(podoItem);
                return;
            default:
                Theme podoItem2 = (Theme) item;
                ThemeResourceObserver observer2 = (ThemeResourceObserver) this.adapter4.lazyPlaceholder;
                if (observer2 != null) observer2.invoke(podoItem2);
                return;
        }
    }
}
