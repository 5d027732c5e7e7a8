package app.ui;

import chat.pechpech.view.ChatActivity;

/**
 * Same dispatch over ChatActivity. Selectors outside 0 and 1 all return i(), and nothing is kept
 * between c() calls.
 */
public final class ChatActivityProvider extends E9.l_2 implements D9.a_2 {
    public final int selector;
    public final ChatActivity activity;

    public ChatActivityProvider(ChatActivity activity, int selector) {
        super(0);
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object c() {
        switch (selector) {
            case 0:
                return activity.h();
            case 1:
                return activity.k();
            default:
                return activity.i();
        }
    }
}
