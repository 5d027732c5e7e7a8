/*
 * Supplies ViewModel plumbing from a ChatActivity each time it is invoked: selector 0 yields the
 * default factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.ui;

import chat.pechpech.view.ChatActivity;

public final class ChatActivityProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int selector;
    public final ChatActivity activity;

    public ChatActivityProvider(ChatActivity activity, int selector) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
