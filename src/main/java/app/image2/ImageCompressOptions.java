/*
 * Pairs a fixed bitmap compression format with a mutable enabled flag.
 */
package app.image2;

import android.graphics.Bitmap;

public final class ImageCompressOptions {
    public final Bitmap.CompressFormat format;
    /**
     * Starts false because the constructor leaves it unset.
     */
    public boolean enabled;

    public ImageCompressOptions(Bitmap.CompressFormat format) {
        this.format = format;
    }

}
