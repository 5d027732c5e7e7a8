/*
 * Adapter for a product screen. It maps each Product to a row type and creates the matching
 * holder, handing other types to ProductHost. Rows typed "title.empty", "title.store" and
 * "comment" get fixed types 1, 2 and 4, and the rest use the item's getItemType(). Two layouts are
 * inflated by hand, and each required child is checked in turn so a missing one fails with its
 * resource name. Countdown jobs held by ProductViewHolder and ProductSummaryHolder are cancelled
 * when their views are recycled.
 */
package app.chat.bubble;

import app.callbacks.ActionRunner;
import app.callbacks.DismissAction;
import app.callbacks.ProductFragment;
import app.callbacks.ProductObserver;
import androidx.recyclerview.widget.RecyclerView;
import kotlinx.coroutines.Job;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.fragment.app.FragmentActivity;

import binding.GalleryItemBinding;
import binding.RegisterCityBinding;
import codeentry.CodeEntryBinding;
import photo.PhotoViewBinding;

import chat.pechpech.model.entity.Product;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProductAdapter extends ProductHost {
    public final FragmentActivity activity;
    public final ProductFragment clickListener;
    public final long itemId;

    /**
     * Being static, one diff callback is shared by all instances.
     */
    public static final EntityDiffCallback DIFF_CALLBACK = new EntityDiffCallback(6);
    public DismissAction themeListener, productListener;
    public ProductObserver bannerListener, imageListener;
    public ActionRunner storeListener;

    public ProductAdapter(FragmentActivity activity, ProductFragment productFragment, long itemId, ActionRunner actionRunner) {
        super(activity, DIFF_CALLBACK, 2131558595, actionRunner, 2131558581, false, 0.0f, null, 416);
        this.activity = activity;
        this.clickListener = productFragment;
        // The rows reach the purchase through their host's product listener.
        super.productListener = productFragment;
        this.itemId = itemId;
    }

    @Override
    public final int getItemViewType(int position) {
        // getType() must not be null here, since calling hashCode() on null throws.
        Product podoItem = (Product) getItem(position);
        String type = podoItem.getType();
        // The hash code picks a candidate and equals confirms it, so another string with the same
        // hash still falls through to getItemType().
        switch (type.hashCode()) {
            case -556240329: if (type.equals("title.empty")) return 1; break;
            case -543103541: if (type.equals("title.store")) return 2; break;
            case 950398559: if (type.equals("comment")) return 4; break;
        }
        // Types -1, 3 and 5, the other ones built below, can only come from here.
        return podoItem.getItemType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        FragmentActivity activity = this.activity;
        // i is the view type returned by getItemViewType, not a position.
        switch (i) {
            case -1:
                RegisterCityBinding dBinding2 = RegisterCityBinding.inflate(LayoutInflater.from(activity), viewGroup);
                return new ProductViewHolder(this, dBinding2);
            case 1:
                CodeEntryBinding vBinding2 = CodeEntryBinding.inflate(LayoutInflater.from(activity), viewGroup);
                // Both title kinds share one layout. The flag is true for "title.empty" (type 1)
                // and false for "title.store" (type 2).
                return new ProductSummaryHolder(this, vBinding2, true);
            case 2:
                CodeEntryBinding vBinding = CodeEntryBinding.inflate(LayoutInflater.from(activity), viewGroup);
                return new ProductSummaryHolder(this, vBinding, false);
            case 3: {
                View view = LayoutInflater.from(activity).inflate(2131558568, viewGroup, false);
                // missingId is set to each child's id before it is looked up, so the exception
                // below names the first child that is absent.
                int missingId = 2131362110;
                AppCompatTextView view1 = (AppCompatTextView) ViewBindings.findChildViewById(view, 2131362110);
                if (view1 != null) {
                    missingId = 2131362381;
                    // The image child is required even though PhotoViewBinding doesn't receive it.
                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, 2131362381) != null) {
                        missingId = 2131362572;
                        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131362572);
                        if (button != null) {
                            missingId = 2131362806;
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, 2131362806) != null) {
                                ConstraintLayout layout = (ConstraintLayout) view;
                                PhotoViewBinding photoBinding = new PhotoViewBinding(layout, view1, button, 21);
                                return new ItemViewHolder(this, photoBinding);
                            }
                        }
                    }
                }
                // This is reached only when a required child is missing; getResourceName turns the
                // id into its name for the message.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 4:
                RegisterCityBinding dBinding = RegisterCityBinding.inflate(LayoutInflater.from(activity), viewGroup);
                // "comment" rows (type 4) use the banner holder.
                return new ProductBannerHolder(this, dBinding);
            case 5: {
                View view = LayoutInflater.from(activity).inflate(2131558565, viewGroup, false);
                int missingId = 2131362057;
                AppCompatImageView view1 = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362057);
                if (view1 != null) {
                    missingId = 2131362583;
                    CircularProgressIndicator indicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131362583);
                    if (indicator != null) {
                        // This layout's root is itself the SwipeRefreshLayout, so the same view is
                        // passed twice to the binding.
                        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                        missingId = 2131362849;
                        MaterialTextView view2 = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362849);
                        if (view2 != null) {
                            missingId = 2131362871;
                            WebView view3 = (WebView) ViewBindings.findChildViewById(view, 2131362871);
                            if (view3 != null) {
                                GalleryItemBinding galleryBinding = new GalleryItemBinding(layout, view1, indicator, layout, view2, view3, 12);
                                return new BindingViewHolder(this, galleryBinding);
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            default:
                // Every other type goes to ProductHost's own holder factory.
                return super.createItemHolder(viewGroup, i);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BaseItemViewHolder podoItem = (BaseItemViewHolder) viewHolder;
        if (podoItem instanceof ProductViewHolder) {
            // A recycled holder is rebound to a different item, so its countdown is cancelled here
            // and doesn't keep running for the old one.
            Job job2 = ((ProductViewHolder) podoItem).countdownJob;
            // Passing null cancels with the default cancellation cause.
            if (job2 != null) job2.cancel(null);
        } else if (podoItem instanceof ProductSummaryHolder) {
            Job job22 = ((ProductSummaryHolder) podoItem).countdownJob;
            if (job22 != null) job22.cancel(null);
        }
    }
}
