/*
 * Zero-argument function that returns one of the video activity's view-model pieces according to
 * kind: 0 gives the default view-model factory, 1 the view-model store, and any other value the
 * default creation extras.
 */
package app.ui;

import chat.pechpech.view.VideoActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoActivityProvider extends Lambda implements Function0 {
    public final int kind;
    public final VideoActivity activity;

    public VideoActivityProvider(VideoActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
