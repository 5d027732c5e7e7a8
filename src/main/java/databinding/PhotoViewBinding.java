package databinding;

import android.widget.ScrollView;

/**
 * A scrolling text whose screen acts once it is laid out; filled in by the screen after it has
 * looked the scroll view up.
 */
public class PhotoViewBinding {
    public ScrollView scrollView;
}
