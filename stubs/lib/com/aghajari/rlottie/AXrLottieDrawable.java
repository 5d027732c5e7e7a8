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

    /** An animation from the url of builder, at its size and repeat count; it loads once shown. */
    public AXrLottieDrawable(Builder builder) {
        this(builder.width, builder.height);
        setRepeatCount(builder.repeatCount);
        pendingUrl = builder.url;
        pendingCacheKey = builder.cacheKey;
        pendingAsset = builder.assetName;
        setSpeed(builder.speed);
    }

    /** A builder for the animation in the app's assets under fileName. */
    public static Builder fromAssets(Context context, String fileName) {
        return new Builder(null, fileName);
    }

    private String pendingAsset;

    /** Stops the animation and lets go of what it was drawing; it shows nothing afterwards. */
    public void recycle() {
        stop();
        clearComposition();
    }

    private String pendingUrl;
    private String pendingCacheKey;

    /** Starts loading the builder's url, the first time a view shows this drawable. */
    void loadIn(Context context) {
        String url = pendingUrl;
        String asset = pendingAsset;
        if (url == null && asset == null) return;
        pendingUrl = null;
        pendingAsset = null;
        (url != null ? LottieCompositionFactory.fromUrl(context, url, pendingCacheKey)
                : LottieCompositionFactory.fromAsset(context, asset)).addListener(composition -> {
            setComposition(composition);
            if (isRunning() || getCallback() != null) playAnimation();
        });
    }

    /**
     * What a drawable is made of: the animation's url (or asset name), its cache key, size, repeat
     * count and playback speed.
     */
    public static class Builder {
        public final String url;
        final String assetName;
        float speed = 1f;
        public String cacheKey;
        public int width;
        public int height;
        public int repeatCount;

        public Builder(String url) {
            this(url, null);
        }

        Builder(String url, String assetName) {
            this.url = url;
            this.assetName = assetName;
            this.cacheKey = url != null ? url : assetName;
        }

        /** Playback speed: 1 is normal, 0.75 plays at three quarters of it. */
        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public AXrLottieDrawable build() {
            return new AXrLottieDrawable(this);
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width > 0 ? width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return height > 0 ? height : super.getIntrinsicHeight();
    }
}
