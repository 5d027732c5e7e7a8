package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import databinding.MainBinding;
import chat.pechpech.view.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

/**
 * Kind 0 shows or hides the scroll-to-top button. Every other kind swaps the floating button's
 * click action and icon by scroll direction.
 */
public final class MainScrollListener extends OnScrollListener {
    public final int kind;
    public final MainActivity activity;

    public MainScrollListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // recycler.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Show the scroll-to-top button only while the list is scrolled away from the top
                if (recyclerView.canScrollVertically(-1)) {
                    MainBinding mainBinding = activity.binding;
                    // binding is late-initialised and throws instead of returning null. The
                    // listener must only be attached after binding is assigned.
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE.
                    mainBinding.scrollTopButton.setVisibility(0);
                    return;
                }
                MainBinding mainBinding2 = activity.binding;
                if (mainBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 4 is View.INVISIBLE, so the button keeps its space in the layout and nothing
                // shifts.
                mainBinding2.scrollTopButton.setVisibility(4);
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Switch the action button when the scroll direction changes
                if (dy > 0) {
                    // selectedIndex remembers the last direction, 1 for down and -1 for up.
                    // Listener and icon are replaced only when the direction flips, not on every
                    // scroll frame.
                    if (activity.selectedIndex != 1) {
                        activity.selectedIndex = 1;
                        MainBinding mainBinding3 = activity.binding;
                        if (mainBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding3.fabInclude.fab.setOnClickListener(new MainActionClickListener(activity, 8));
                        MainBinding mainBinding4 = activity.binding;
                        if (mainBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding4.fabInclude.fab.setVisibility(0);
                        MainBinding mainBinding5 = activity.binding;
                        if (mainBinding5 != null) {
                            mainBinding5.fabInclude.fab.setImageResource(2131231278);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                } else if (dy >= 0 || activity.selectedIndex == -1) {
                    return;
                } else {
                    activity.selectedIndex = -1;
                    MainBinding mainBinding6 = activity.binding;
                    if (mainBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainBinding6.fabInclude.fab.setOnClickListener(new MainActionClickListener(activity, 9));
                    MainBinding mainBinding7 = activity.binding;
                    if (mainBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainBinding7.fabInclude.fab.setVisibility(0);
                    MainBinding mainBinding8 = activity.binding;
                    if (mainBinding8 != null) {
                        mainBinding8.fabInclude.fab.setImageResource(2131231280);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
        }
    }
}
