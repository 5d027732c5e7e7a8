/*
 * Binds one of two row layouts, chosen by the constructor that built it and stored in kind. The
 * ContactListAdapter2 constructor (kind 1) keeps a PopupMenuHelper in binding and square
 * ResizeOptions in imageSize. It draws a theme tile with either a background file or a default
 * image, and sends a tap to the adapter's lazyPlaceholder observer. The other constructor (kind 0)
 * keeps the check view in binding and the title TextView in imageSize, and only sets the title
 * text. bind and onItemClick cast these shared Object fields by kind, so the pairs must stay
 * matched.
 */
package app.chat.bubble;

import app.callbacks.ThemeResourceObserver;
import app.listeners.ClickDispatcher;
import popup.PopupMenuHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.pechpech.R;
import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Theme;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import androidx.core.content.ContextCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class ItemViewHolder2 extends BaseItemViewHolder {
    public final Object binding, imageSize;
    public final int kind;
    public final BaseItemAdapter adapter5;

    public ItemViewHolder2(ContactListAdapter2 adapter5, PopupMenuHelper popupMenuHelper) {
        super(adapter5, (ConstraintLayout) popupMenuHelper.root);
        this.kind = 1;
        this.adapter5 = adapter5;
        this.binding = popupMenuHelper;
        // On a 1080-pixel-wide screen this gives 360 by 360, so the background is decoded at tile
        // size rather than full size.
        int side = adapter5.context4.getResources().getDisplayMetrics().widthPixels / 3;
        this.imageSize = new ResizeOptions(side, side);
    }

    @Override
    public final void bind(Item item) {
        // The casts below rely on kind: in kind 0 imageSize holds a TextView, while in kind 1 it
        // holds a ResizeOptions and binding holds a PopupMenuHelper.
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) this.imageSize;
                // A layout without textTitle leaves the field null, and then the bind does
                // nothing.
                if (textView != null) {
                    String details = item.getDetails();
                    // With no details text, the item's details resource is used if it is positive;
                    // otherwise a fixed string is used.
                    if (details == null) {
                        details = this.adapter5.context.getString(item.getDetailsRes() > 0 ? item.getDetailsRes() : 2131952111);
                    }
                    textView.setText(details);
                    return;
                }
                return;
            default:
                Theme podoItem = (Theme) item;
                Context context = ((ContactListAdapter2) this.adapter5).context4;
                PopupMenuHelper popupMenuHelper = (PopupMenuHelper) this.binding;
                // When getBgColor() is -100 the tile loads the file at getBgDark(). Any other
                // value shows a fixed drawable.
                if (podoItem.getBgColor() == -100) {
                    // load the custom background file at a third of the screen width
                    ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(podoItem.getBgDark())));
                    requestBuilder.setResizeOptions((ResizeOptions) this.imageSize);
                    ImageRequest request = requestBuilder.build();
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) popupMenuHelper.image;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) popupMenuHelper.checkIcon;
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                    // Passing the old controller lets Fresco reuse it for the new request when
                    // this holder is rebound.
                    controllerBuilder.setOldController(((SimpleDraweeView) popupMenuHelper.image).getController());
                    controllerBuilder.setImageRequest(request);
                    simpleDraweeView.setController(controllerBuilder.build());
                    // The icon is tinted opaque white (-1 as ARGB) over a tinted background shape.
                    appCompatImageView.setImageTintList(ColorStateList.valueOf(-1));
                    appCompatImageView.setBackgroundResource(2131231575);
                    appCompatImageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, 2131100399)));
                } else {
                    SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) popupMenuHelper.image;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) popupMenuHelper.checkIcon;
                    simpleDraweeView2.setImageResource(2131231570);
                    TypedValue typedValue = new TypedValue();
                    // This branch tints the icon from a theme attribute and clears its background,
                    // so a recycled tile doesn't keep the styling from the file branch.
                    context.getTheme().resolveAttribute(2130969039, typedValue, true);
                    appCompatImageView2.setImageTintList(ColorStateList.valueOf(typedValue.data));
                    appCompatImageView2.setBackground(null);
                }
                // Both branches end by setting the same fixed title and icon, made visible (0 is
                // View.VISIBLE).
                TextView textView2 = (MaterialTextView) popupMenuHelper.title;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) popupMenuHelper.checkIcon;
                textView2.setText(2131951908);
                appCompatImageView3.setImageResource(2131231365);
                appCompatImageView3.setVisibility(0);
                return;
        }
    }

    public ItemViewHolder2(BaseItemAdapter adapter, View view) {
        super(adapter, view);
        this.kind = 0;
        this.adapter5 = adapter;
        this.binding = view.findViewById(R.id.checkView);
        this.imageSize = (TextView) view.findViewById(R.id.textTitle);
        // 0 removes any background the layout set.
        view.setBackgroundResource(0);
        Object obj = this.binding;
        // A layout without checkView leaves binding null, and then no click listener is attached.
        if (obj != null) {
            ((View) obj).setOnClickListener(new ClickDispatcher(25, adapter));
        }
        View findViewById = view.findViewById(R.id.checkWrapper);
        ViewGroup.LayoutParams layoutParams = findViewById != null ? findViewById.getLayoutParams() : null;
        // The check wrapper's vertical bias comes from the adapter's dimAlpha. It is applied only
        // when the wrapper exists and sits in a ConstraintLayout.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).verticalBias = adapter.dimAlpha;
        }
    }

    @Override
    public void onItemClick(Item item, int position) {
        // Only kind 1 reacts to a plain tap; a kind 0 tap does nothing here. The theme goes to the
        // adapter's observer only when one is set.
        switch (this.kind) {
            case 1:
                Theme podoItem = (Theme) item;
                ThemeResourceObserver observer = (ThemeResourceObserver) ((ContactListAdapter2) this.adapter5).lazyPlaceholder;
                if (observer != null) observer.invoke(podoItem);
                return;
        }
    }
}
