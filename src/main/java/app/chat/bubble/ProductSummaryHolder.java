/*
 * Binds a product into a code-entry row. Title and description are always set, then either a live
 * countdown or a one-time timer text, depending on the flag fixed at construction. The countdown
 * is a coroutine in the activity's lifecycle scope. It is kept in countdownJob so the next bind
 * can cancel it before starting another.
 */
package app.chat.bubble;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Product;

import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;

import app.checks.ActivityChecks;
import app.codes.CodeEntryBinding;
import app.util.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;

public final class ProductSummaryHolder extends BaseItemViewHolder {
    public final ProductHost owner;
    public final CodeEntryBinding binding;
    /**
     * When true, bind runs the countdown coroutine; when false, it draws the timer text once.
     */
    public final boolean expired;
    /**
     * The last countdown launched; null until the first launch.
     */
    public Job countdownJob;

    public ProductSummaryHolder(ProductHost productFragment, CodeEntryBinding codeEntryBinding, boolean expired) {
        super(productFragment, (ConstraintLayout) codeEntryBinding.root);
        this.owner = productFragment;
        this.binding = codeEntryBinding;
        this.expired = expired;
        ((AppCompatImageView) codeEntryBinding.actionIcon).setOnClickListener(new DataCollectionController(productFragment, 2));
    }

    @Override
    public final void bind(Item item) {
        Product product = (Product) item;
        FragmentActivity activity = this.owner.activity;
        CodeEntryBinding codeEntryBinding = this.binding;
        ((MaterialTextView) codeEntryBinding.titleView).setText(product.getTitle());
        ((MaterialTextView) codeEntryBinding.descriptionView).setText(product.getDescription());
        boolean expired = this.expired;
        TextView textView = (MaterialTextView) codeEntryBinding.timerView;
        if (expired) {
            // Cancelling first keeps a reused holder from running two countdowns. Cancelling a job
            // that is already finished or cancelled has no effect.
            Job job = this.countdownJob;
            if (job != null) {
                job.cancel(null);
            }
            // No job is launched for an inactive activity, so countdownJob still refers to the
            // cancelled job.
            if (ActivityChecks.isActive(activity)) {
                this.countdownJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SummaryCountdownTask(this.owner, this, product, null));
                return;
            }
            return;
        }
        // Without a countdown, the colour is picked from the expiration time, and the description
        // is used as a format string filled with that time. For example, a pattern of "%d min"
        // with a time of 5 gives "5 min".
        textView.setTextColor(ColorUtils.getTimerColor(activity, (int) product.getDiscountExpirationTime()));
        textView.setText(String.format(product.getDiscountExpirationTimeDescription(), Arrays.copyOf(new Object[]{Long.valueOf(product.getDiscountExpirationTime())}, 1)));
    }
}
