/*
 * Runs a one-time-code entry screen backed by an OtpViewModel, with a PinView filled from an
 * in-app Keyboard, a resend control and a progress indicator. onCreate checks eight child views
 * and builds the binding. It registers an SmsBroadcastReceiver for the SMS_RETRIEVED broadcast and
 * wires the keyboard, a text watcher and the resend click. Then it observes four view-model
 * LiveData streams through OtpResultHandler instances told apart by index. The receiver registered
 * in onCreate is unregistered in onDestroy, so those two calls must stay paired.
 */
package chat.pechpech.view;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import bindings.OtpBinding;

import chat.pechpech.view.component.Keyboard;

import com.chaos.view.PinView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import app.callbacks.DispatchingTextWatcher;
import app.callbacks.LiveDataFunctionAdapter;

import app.messaging.AppPlatformHelpers;

import receivers.SmsBroadcastReceiver;

import app.ui.BaseActivity;
import app.ui.OtpActivityProvider;
import app.ui.OtpClickListener;
import app.ui.OtpResultHandler;

import app.chat.viewmodel.OtpViewModel;

import androidx.viewbinding.ViewBindings;

public final class OtpActivity extends BaseActivity {
    /**
     * Read by the screen's handlers before they act; its value is not used.
     */
    public static final int defaultCode = 0;

    /**
     * Assigned once all eight lookups succeed; every later read checks it first.
     */
    public OtpBinding binding;
    /**
     * The dialog of the last resend answer, closed before another one shows.
     */
    public AppCompatDialog dialog;
    /**
     * Assigned just before registration in onCreate. onDestroy throws if onCreate never got that
     * far.
     */
    public SmsBroadcastReceiver smsBroadcastReceiver;
    private final ViewModelLazy viewModel;

    public OtpActivity() {
        OtpActivityProvider function0 = new OtpActivityProvider(this, 0);
        OtpActivityProvider factoryProducer = new OtpActivityProvider(this, 1);
        OtpActivityProvider extrasProducer = new OtpActivityProvider(this, 2);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(OtpViewModel.class);
        // The OtpViewModel is created on the first getViewModel call. The providers with index 0,
        // 1 and 2 go to ViewModelLazy as store, factory and extras producers in argument order.
        this.viewModel = new ViewModelLazy(viewModelClass, function0, factoryProducer, extrasProducer);
    }

    public final OtpViewModel getViewModel() {
        // Every call after the first returns the instance the lazy holder already resolved.
        return (OtpViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the root can be passed to setContentView once all lookups
        // succeed.
        final View root = getLayoutInflater().inflate(2131558439, null, false);

        // viewId is updated before each lookup, so the exception at the end names the first view
        // found missing. For example, a missing PinView leaves viewId holding the PinView's id.
        int viewId = 2131361980;
        final AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(root, viewId);
        if (backButton != null) {
            viewId = 2131362110;
            final MaterialTextView mainTitle = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
            if (mainTitle != null) {
                viewId = 2131362356;
                final Keyboard numberPad = (Keyboard) ViewBindings.findChildViewById(root, viewId);
                if (numberPad != null) {
                    viewId = 2131362562;
                    final MaterialTextView otpDescription = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
                    if (otpDescription != null) {
                        viewId = 2131362564;
                        final PinView otpEditText = (PinView) ViewBindings.findChildViewById(root, viewId);
                        if (otpEditText != null) {
                            viewId = 2131362583;
                            final CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(root, viewId);
                            if (progressIndicator != null) {
                                viewId = 2131362637;
                                final MaterialTextView resendButton = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
                                if (resendButton != null) {
                                    viewId = 2131362806;
                                    final MaterialTextView subTitle = (MaterialTextView) ViewBindings.findChildViewById(root, viewId);
                                    if (subTitle != null) {
                                        // The binding stores the number pad as its keyboard and
                                        // the PinView as its pinView, which the code below reads.
                                        this.binding = new OtpBinding((ConstraintLayout) root, backButton, mainTitle, numberPad, otpDescription, otpEditText, progressIndicator, resendButton);
                                        setContentView(root);

                                        OtpBinding binding = this.binding;
                                        if (binding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((AppCompatImageView) binding.backButton).setOnClickListener(new OtpClickListener(this, 0));

                                        // Codes delivered by the broadcast are handed to
                                        // OtpResultHandler index 4.
                                        this.smsBroadcastReceiver = new SmsBroadcastReceiver(new OtpResultHandler(this, 4), 4, false);

                                        final IntentFilter filter = new IntentFilter();
                                        // SMS_RETRIEVED is the broadcast action of the Google Play
                                        // services SMS Retriever API.
                                        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");

                                        // On API 33 and up, registration goes through
                                        // AppPlatformHelpers; below that, the platform call is
                                        // used directly.
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            final SmsBroadcastReceiver receiver = this.smsBroadcastReceiver;
                                            if (receiver == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("smsBroadcastReceiver");
                                                throw null;
                                            }
                                            AppPlatformHelpers.registerSmsReceiver(this, receiver, filter);
                                        } else {
                                            final SmsBroadcastReceiver receiver = this.smsBroadcastReceiver;
                                            if (receiver == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("smsBroadcastReceiver");
                                                throw null;
                                            }
                                            // The permission argument means only a sender holding
                                            // that Play services permission can deliver to this
                                            // receiver.
                                            registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null);
                                        }

                                        binding = this.binding;
                                        if (binding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        ((Keyboard) binding.keyboard).setEditText((PinView) binding.pinView);
                                        ((PinView) binding.pinView).setShowSoftInputOnFocus(false);
                                        ((PinView) binding.pinView).setAnimationEnable(true);

                                        ((PinView) binding.pinView).addTextChangedListener(new DispatchingTextWatcher(5, this));

                                        ((MaterialTextView) binding.resendButton).setOnClickListener(new OtpClickListener(this, 1));

                                        // Observer indices are 0 for isNewOtpLive, 2 for
                                        // resendTimeLive, 1 for resultLive and 3 for status. Each
                                        // is tied to this activity's lifecycle, so updates arrive
                                        // only while it is started.
                                        final LiveData newOtpLive = getViewModel().isNewOtpLive;
                                        final OtpResultHandler observer = new OtpResultHandler(this, 0);
                                        newOtpLive.observe(this, new LiveDataFunctionAdapter(observer, 4));

                                        final LiveData resendTimeLive = getViewModel().resendTimeLive;
                                        final OtpResultHandler observer1 = new OtpResultHandler(this, 2);
                                        resendTimeLive.observe(this, new LiveDataFunctionAdapter(observer1, 4));

                                        final LiveData resultLive = getViewModel().resultLive;
                                        final OtpResultHandler observer2 = new OtpResultHandler(this, 1);
                                        resultLive.observe(this, new LiveDataFunctionAdapter(observer2, 4));

                                        final LiveData statusLive = getViewModel().status;
                                        final OtpResultHandler observer3 = new OtpResultHandler(this, 3);
                                        statusLive.observe(this, new LiveDataFunctionAdapter(observer3, 4));
                                        // This return keeps the successful path from reaching the
                                        // missing-view exception below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the id kept in viewId is turned into its
        // resource name for the message.
        final String viewIdResourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(viewIdResourceName));
    }

    @Override
    public final void onDestroy() {
        // Unregistering here balances the registration in onCreate. Without it the receiver would
        // outlive the activity and the platform would report it as leaked.
        super.onDestroy();
        final SmsBroadcastReceiver receiver = this.smsBroadcastReceiver;
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smsBroadcastReceiver");
            throw null;
        }
        unregisterReceiver(receiver);
    }
}
