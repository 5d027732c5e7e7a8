/*
 * Lists transactions from ResourceListViewModel in a TransactionsAdapter and shows a transaction's
 * payment status in a dialog through verifyPaymentStatus. onCreate inflates the binding, sets up
 * the list, swipe refresh and back button, and observes the ViewModel's LiveData.
 * verifyPaymentStatus turns a Resource holding a PaymentStatus into a loading indicator, an error
 * or a status dialog. That dialog's buttons lead to verifyPayment or, after a confirmation, to the
 * support request in confirmSupport. Both launch their work in App.applicationScope and feed a new
 * MutableLiveData that this activity observes with a TransactionsResourceObserver.
 */
package chat.pechpech.view;

import gallery.GalleryItemBinding;

import app.callbacks.ObserverAdapter;
import app.callbacks.ScrollVisibilityListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.chat.viewmodel.ResourceListViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;

import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.R;

import com.google.android.material.textview.MaterialTextView;

import refresh.RefreshListener;

import app.ui.BaseActivity;
import app.ui.ResourceObserver;
import app.ui.TransactionsActivityProvider;
import app.ui.TransactionsClickListener;
import app.ui.TransactionsLoadingAction;

import app.chat.bubble.TransactionsAdapter;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.MutableLiveData;

import app.chat.viewmodel.PaymentStatus;
import app.chat.viewmodel.TransactionLoader;
import app.chat.viewmodel.VerifyPaymentTask;
import app.ui.TransactionsResourceObserver;

import chat.pechpech.App;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.Transaction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TransactionsActivity extends BaseActivity {
    public static final int $stable = 0;
    public static final int defaultFlags = 0;
    public static final int DEFAULT_FLAGS = 0;
    /** The binding under the name the list's scroll listener reads; the same as binding. */
    public GalleryItemBinding transactionsBinding;
    /** The open dialog of a transaction's check, closed by its buttons. */
    public AppCompatDialog dialog;
    /**
     * Set at the start of onCreate; onApplyWindowInsets and onCreate throw an
     * uninitialized-property exception if they find it null.
     */
    public GalleryItemBinding binding;
    /**
     * Built in onCreate with the list view itself and given its load-more and item callbacks
     * there.
     */
    public TransactionsAdapter adapter;
    /**
     * Creates the ViewModel on first use; by ViewModelLazy's order, provider 1 supplies the store,
     * provider 0 the factory and provider 2 the extras.
     */
    public final ViewModelLazy viewModelDelegate;

    public TransactionsActivity() {
        TransactionsActivityProvider transactionsActivityProvider = new TransactionsActivityProvider(this, 0);
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ResourceListViewModel.class), new TransactionsActivityProvider(this, 1), transactionsActivityProvider, new TransactionsActivityProvider(this, 2));
    }

    /**
     * Goes through the lazy delegate each time, so all callers share one ViewModel instance.
     */
    public final ResourceListViewModel getViewModel() {
        return (ResourceListViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // The root takes the left, top and right insets and keeps its own bottom padding;
        // returning CONSUMED below reports every inset as handled here.
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        GalleryItemBinding galleryItemBinding = this.binding;
        if (galleryItemBinding != null) {
            // The list keeps its own padding except for the bottom inset
            View list = (RecyclerView) galleryItemBinding.list;
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), insets.bottom);
            WindowInsetsCompat CONSUMED = WindowInsetsCompat.CONSUMED;
            Intrinsics.checkNotNullExpressionValue(CONSUMED, "CONSUMED");
            return CONSUMED;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is created and set as content in one step, then kept under
        // transactionsBinding too.
        setContentView((ConstraintLayout) (this.binding = GalleryItemBinding.inflate(getLayoutInflater())).root);
        this.transactionsBinding = this.binding;
        GalleryItemBinding galleryItemBinding2 = this.binding;
        if (galleryItemBinding2 != null) {
            ((AppCompatImageView) galleryItemBinding2.backButton).setOnClickListener(new TransactionsClickListener(this, 0));
            GalleryItemBinding galleryItemBinding3 = this.binding;
            if (galleryItemBinding3 != null) {
                ((MaterialTextView) galleryItemBinding3.titleText).setText(R.string.transactions);
                GalleryItemBinding galleryItemBinding4 = this.binding;
                if (galleryItemBinding4 != null) {
                    RecyclerView recyclerView = (RecyclerView) galleryItemBinding4.list;
                    // The adapter's callbacks are assigned before it is attached to the list, so
                    // they are in place for the first bind.
                    TransactionsAdapter transactionsAdapter = new TransactionsAdapter(this, recyclerView, new TransactionsLoadingAction(this, 0));
                    this.adapter = transactionsAdapter;
                    transactionsAdapter.loadMoreListener = new TransactionsLoadingAction(this, 1);
                    transactionsAdapter.selectedItem = new ResourceObserver(this, 0);
                    GalleryItemBinding galleryItemBinding5 = this.binding;
                    if (galleryItemBinding5 != null) {
                        ((RecyclerView) galleryItemBinding5.list).setAdapter(transactionsAdapter);
                        GalleryItemBinding galleryItemBinding6 = this.binding;
                        if (galleryItemBinding6 != null) {
                            ((RecyclerView) galleryItemBinding6.list).setLayoutManager(new LinearLayoutManager(this));
                            // Fixed size lets the list skip re-measuring itself when its items
                            // change.
                            GalleryItemBinding galleryItemBinding7 = this.binding;
                            if (galleryItemBinding7 != null) {
                                ((RecyclerView) galleryItemBinding7.list).setHasFixedSize(true);
                                GalleryItemBinding galleryItemBinding8 = this.binding;
                                if (galleryItemBinding8 != null) {
                                    ((RecyclerView) galleryItemBinding8.list).addOnScrollListener(new ScrollVisibilityListener(5, this));
                                    GalleryItemBinding galleryItemBinding9 = this.binding;
                                    if (galleryItemBinding9 != null) {
                                        ((SwipeRefreshLayout) galleryItemBinding9.swipeRefresh).setOnRefreshListener(new RefreshListener(8, this));
                                        // Observed with this activity as owner, so
                                        // ResourceObserver gets updates only while the activity is
                                        // started, receives the latest value on becoming active,
                                        // and is detached on destroy.
                                        androidx.lifecycle.LiveData result = getViewModel().getLiveData();
                                        ResourceObserver resourceObserver = new ResourceObserver(this, 1);
                                        result.observe(this, new ObserverAdapter(resourceObserver, 13));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Shows the bank's answer about a tapped transaction: loading while it is asked, the error,
     * or what its status means. A paid one can be verified (its credit is then added); any one can
     * be reported to support after a confirmation.
     */
    public final void verifyPaymentStatus(Transaction transaction, Resource resource) {
        // Only LOADING and ERROR return early; every other status falls through to the dialog,
        // which reads resource.getData() as the payment status.
        switch (resource.getStatus()) {
            case LOADING:
                BaseActivity.showLoading(this);
                return;
            case ERROR:
                // The lambda given to showError shows the resource's message and arguments through
                // showMessage when BaseActivity invokes it.
                showError(resource.getMsgRes(), () -> {
                    Object[] args = resource.getArgs();
                    BaseActivity.showMessage(this, resource.getMsgRes(), resource.getMsg(), args);
                    return Unit.INSTANCE;
                });
                return;
            default:
                break;
        }
        // Both dialog fields are dismissed first, so a status dialog from an earlier answer is not
        // left under the new one.
        if (alertDialog != null) alertDialog.dismiss();
        if (dialog != null) dialog.dismiss();
        PaymentStatus status = (PaymentStatus) resource.getData();
        int message;
        // Missing data is treated as FAILED, and any status not listed also gets the failed
        // message. For example, REVERSED gives payment_status_reversed and null gives
        // payment_status_failed.
        switch (status == null ? PaymentStatus.FAILED : status) {
            case IN_BANK: message = R.string.payment_status_in_bank; break;
            case REVERSED: message = R.string.payment_status_reversed; break;
            case VERIFIED: message = R.string.payment_status_verified; break;
            case PAID: message = R.string.payment_status_paid; break;
            default: message = R.string.payment_status_failed; break;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0)
                .setIcon(R.drawable.ic_payment)
                .setTitle(R.string.status)
                .setMessage(message)
                .setNeutralButton(R.string.transaction_cancel, (d, which) -> confirmSupport(transaction));
        // Only PAID and IN_BANK offer the verify button with a cancel; every other status, null
        // included, gets just OK, and the neutral support button is always present. For example,
        // PAID shows verify, cancel and support, while REVERSED shows OK and support.
        if (status == PaymentStatus.PAID || status == PaymentStatus.IN_BANK) {
            builder.setPositiveButton(R.string.payment_verify, (d, which) -> verifyPayment(transaction));
            builder.setNegativeButton(R.string.cancel, null);
        } else {
            builder.setPositiveButton(R.string.ok, null);
        }
        // The shown dialog is kept in dialog so that a later call can dismiss it.
        dialog = builder.show();
    }

    private void verifyPayment(Transaction transaction) {
        // Starting the LiveData at a loading value makes the observer's first delivery a loading
        // state, before the task has produced anything.
        MutableLiveData<Resource<?>> result = new MutableLiveData<>(Resource.Companion.loading(null, 0, null));
        // applicationScope is not tied to this activity, so the task keeps running if the screen
        // closes; the observer below is lifecycle-bound and stops receiving once the activity is
        // destroyed.
        BuildersKt.launch(App.applicationScope, getViewModel().dispatcher, CoroutineStart.DEFAULT,
                new VerifyPaymentTask((MutableLiveData) result, transaction, null));
        // Registered after the launch; LiveData holds its latest value, so the observer still
        // receives whatever the task set by the time it becomes active.
        result.observe(this, new TransactionsResourceObserver(this, 0));
    }

    private void confirmSupport(Transaction transaction) {
        BaseActivity.showConfirmDialog(this, R.string.transaction_cancel, getString(R.string.transaction_cancel_message), () -> {
            // As in verifyPayment, the result starts in the loading state and is observed by this
            // activity, here through a TransactionsResourceObserver built with 1 instead of 0.
            MutableLiveData<Resource<Object>> result = new MutableLiveData<>(Resource.Companion.loading(null, 0, null));
            // On the main dispatcher: the loader sets the result's value directly.
            BuildersKt.launch(App.applicationScope, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new TransactionLoader(result, transaction).load(continuation));
            result.observe(this, new TransactionsResourceObserver(this, 1));
            return Unit.INSTANCE;
        });
    }
}
