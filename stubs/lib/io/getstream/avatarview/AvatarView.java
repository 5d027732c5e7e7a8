package io.getstream.avatarview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Stand-in for Stream's AvatarView (io.getstream:avatarview-coil, not served by the registries):
 * a round image view that shows the first of the images it is given.
 */
public class AvatarView extends SimpleDraweeView {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the first image address of the list, or nothing for an empty one. */
    public void loadImages(List<String> urls) {
        setImageURI(urls == null || urls.isEmpty() ? null : Uri.parse(urls.get(0)));
    }
}
