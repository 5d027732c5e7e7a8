package com.aghajari.rlottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for AXrLottie's AXrLottieImageView (com.aghajari:AXrLottie, not served by the
 * registries): an image view that shows an AXrLottieDrawable and plays or stops it.
 */
public class AXrLottieImageView extends AppCompatImageView {
    public AXrLottieImageView(Context context) {
        super(context);
    }

    public AXrLottieImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AXrLottieImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AXrLottieDrawable lottieDrawable;

    public void setLottieDrawable(AXrLottieDrawable drawable) {
        lottieDrawable = drawable;
        if (drawable != null && !autoRepeat) drawable.setRepeatCount(0);
        setImageDrawable(drawable);
        if (drawable != null) drawable.loadIn(getContext());
    }

    public AXrLottieDrawable getLottieDrawable() {
        return lottieDrawable;
    }

    /** Whether the drawables shown here repeat; a drawable set later takes it on. */
    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
        if (lottieDrawable != null) lottieDrawable.setRepeatCount(repeat ? AXrLottieDrawable.INFINITE : 0);
    }

    private boolean autoRepeat = true;

    public void playAnimation() {
        if (lottieDrawable != null) lottieDrawable.playAnimation();
    }

    /** Stops the animation, recycles its drawable and forgets it. */
    public void release() {
        if (lottieDrawable != null) {
            lottieDrawable.recycle();
            lottieDrawable = null;
        }
    }

    public void stopAnimation() {
        if (lottieDrawable != null) lottieDrawable.pauseAnimation();
    }
}
