package binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The avatar viewer's views (layout activity_avatar), filled in by AvatarActivity after it has
 * looked each one up.
 */
public final class RequestBinding implements ViewBinding {
    public ConstraintLayout root;
    public AppCompatImageView closeButton;
    public MaterialTextView editButton;
    public MaterialTextView bioText;
    public Group group;
    public ConstraintLayout container;
    public ScrollingPagerIndicator pagerIndicator;
    public MaterialTextView nameText;
    public ViewPager2 pager;
    /** The pager again, as the removal and its observer read it. */
    public ViewPager2 viewPager;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
