/*
 * Supplies view-model plumbing from a RequestActivity when asked, and kind selects what invoke
 * returns. Kind 0 returns the default provider factory, kind 1 the view model store, and any other
 * value the default creation extras. Each call reads the activity again rather than caching a
 * value. The Lambda arity 0 matches the no-argument invoke.
 */
package app.ui;

import chat.pechpech.view.RequestActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestActivityProvider extends Lambda implements Function0
{

    public final int kind;
    public final RequestActivity activity;

    public RequestActivityProvider(RequestActivity reqActivity, int val3) {
        super(0);
        kind = val3;
        this.activity = reqActivity;
    }

    @Override
    public final Object invoke() {
        RequestActivity ctx = this.activity;
        switch (this.kind) {
            case 0:
                Object ret0 = ctx.getDefaultViewModelProviderFactory();
                return ret0;
            case 1:
                Object s0 = ctx.getViewModelStore();
                return s0;
            default:
                Object ext0 = ctx.getDefaultViewModelCreationExtras();
                return ext0;
        }
    }
}
