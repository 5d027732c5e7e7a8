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
        setImageDrawable(drawable);
    }

    public AXrLottieDrawable getLottieDrawable() {
        return lottieDrawable;
    }

    public void playAnimation() {
        if (lottieDrawable != null) lottieDrawable.playAnimation();
    }

    public void stopAnimation() {
        if (lottieDrawable != null) lottieDrawable.pauseAnimation();
    }
}
