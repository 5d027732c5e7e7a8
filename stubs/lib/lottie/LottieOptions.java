// Stand-in for AXrLottie's AXrLottieDrawable.Builder, under the name the lottie message bubble uses.
package lottie;

import com.aghajari.rlottie.AXrLottieDrawable;

public class LottieOptions extends AXrLottieDrawable.Builder {
    public LottieOptions(String url) {
        super(url);
    }
}
