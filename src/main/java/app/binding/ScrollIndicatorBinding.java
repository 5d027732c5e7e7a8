package app.binding;

import android.view.View;

/**
 * A scrolling text with a shadow at its top and bottom edge, each shown while more text lies
 * beyond that edge; filled in by the screen after it has looked each view up.
 */
public final class ScrollIndicatorBinding extends databinding.PhotoViewBinding {
    public View topIndicator;
    public View bottomIndicator;
}
