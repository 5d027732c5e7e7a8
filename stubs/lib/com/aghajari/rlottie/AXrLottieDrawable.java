package com.aghajari.rlottie;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;

/**
 * Stand-in for AXrLottie's AXrLottieDrawable (com.aghajari:AXrLottie, not served by the
 * registries): a Lottie animation drawn by the served Lottie library (com.airbnb.lottie), loaded
 * from a URL and drawn at a fixed size. start() and stop() play and stop it.
 */
public class AXrLottieDrawable extends LottieDrawable {
    private final int width;
    private final int height;

    public AXrLottieDrawable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An animation loaded from url (cached under cacheKey), repeated without end. */
    public static AXrLottieDrawable fromUrl(Context context, String url, String cacheKey, int width, int height) {
        AXrLottieDrawable drawable = new AXrLottieDrawable(width, height);
        drawable.setRepeatCount(INFINITE);
        LottieCompositionFactory.fromUrl(context, url, cacheKey).addListener(composition -> {
            drawable.setComposition(composition);
            if (drawable.isRunning() || drawable.getCallback() != null) drawable.playAnimation();
        });
        return drawable;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
