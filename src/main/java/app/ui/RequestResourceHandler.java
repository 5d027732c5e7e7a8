package app.ui;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import app.callbacks.ResourceHandler;
import app.chat.bubble.BaseItemAdapter;
import bindings.RequestBinding;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.RequestActivity;
import chat.pechpech.view.component.DotsTextView;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 handles the back press. Every other kind draws a Resource's status into the status text.
 */
public final class RequestResourceHandler implements Function1 {
    public final int kind;
    public final RequestActivity activity;

    public RequestResourceHandler(RequestActivity requestActivity, int i) {
        this.kind = i;
        this.activity = requestActivity;
    }

    @Override // kt.functions.ResultConsumer
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        RequestActivity activity = this.activity;
        switch (i) {
            case 0:
                // The object passed in is the back callback receiver. It is only checked for null
                // and not used further.
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                int backFlags = RequestActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
                // Back press: clear the selection first, then the search query, then leave
                BaseItemAdapter baseItemAdapter = activity.requestAdapter;
                if (baseItemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else if (!baseItemAdapter.clearSelection()) {
                    RequestBinding requestBinding = activity.requestBinding;
                    if (requestBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CharSequence query = ((SearchView) requestBinding.searchView).getQuery();
                    Intrinsics.checkNotNullExpressionValue(query, "getQuery(...)");
                    // A non-empty query is cleared and the method returns without finishing. The
                    // activity finishes only when there is no selection and no query.
                    if (query.length() > 0) {
                        RequestBinding requestBinding2 = activity.requestBinding;
                        if (requestBinding2 != null) {
                            ((SearchView) requestBinding2.searchView).setQuery("", true);
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activity.finish();
                }
                return unit;
            default:
                Resource resource = (Resource) obj;
                int statusFlags = RequestActivity.DEFAULT_FLAGS;
                Resource.Status status = resource.getStatus();
                switch (status) {
                    case LOADING:
                        RequestBinding requestBinding3 = activity.requestBinding;
                        if (requestBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // While loading, the colour comes from a theme attribute, the loading text
                        // is set, and the dots animate.
                        TextView loadingText = (DotsTextView) requestBinding3.statusText;
                        TypedValue typedValue = new TypedValue();
                        activity.getTheme().resolveAttribute(2130969041, typedValue, true);
                        loadingText.setTextColor(typedValue.data);
                        RequestBinding requestBinding4 = activity.requestBinding;
                        if (requestBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((DotsTextView) requestBinding4.statusText).setText(2131951781);
                        RequestBinding requestBinding5 = activity.requestBinding;
                        if (requestBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((DotsTextView) requestBinding5.statusText).setDotingEnabled(true);
                        return unit;
                    case ERROR:
                        // The retry handler keeps the failed resource, so a retry can repeat the
                        // same request.
                        activity.showErrorWithRetry(resource.getMsgRes(), new ResourceHandler(activity, 9, resource));
                        return unit;
                    case SUCCESS:
                        RequestBinding requestBinding6 = activity.requestBinding;
                        if (requestBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((DotsTextView) requestBinding6.statusText).setDotingEnabled(false);
                        RequestBinding requestBinding7 = activity.requestBinding;
                        if (requestBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView doneText = (DotsTextView) requestBinding7.statusText;
                        TypedValue typedValue2 = new TypedValue();
                        activity.getTheme().resolveAttribute(2130969039, typedValue2, true);
                        doneText.setTextColor(typedValue2.data);
                        RequestBinding requestBinding8 = activity.requestBinding;
                        if (requestBinding8 != null) {
                            ((DotsTextView) requestBinding8.statusText).setText(2131951741);
                            return unit;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    default:
                        // Every status listed above returns. A status added later arrives here and
                        // throws.
                        throw new NoWhenBranchMatchedException();
                }
        }
    }
}
