/*
 * Backs two kinds of RecyclerView list with one adapter. Mode 0 is built from MainActivity and
 * shows groups matched by uid; mode 1 is built by either of the other constructors and shows
 * themes matched by background. The constructor fixes mode and context4 for the adapter's life.
 * onCreateViewHolder switches first on the mode and then on the view type, and hands any type it
 * does not build to the base class's createItemHolder.
 */
package app.chat.bubble;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.view.MainActivity;

import com.google.android.material.textview.MaterialTextView;

import io.getstream.avatarview.AvatarView;

import app.callbacks.ActionTask;
import app.rows.PopupMenuHelper;
import app.ui.MainActivityAction;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ContactListAdapter2 extends BaseItemAdapter {

    /**
     * Used to inflate view holders; in mode 0 it is cast back to MainActivity.
     */
    public final Context context4;
    /**
     * 0 for the group list, 1 for the theme list. Set once in each constructor.
     */
    public final int mode;

    /**
     * The mode 0 constructor sets this to a lazy value, which getNoUnreadColor reads.
     */
    public Object lazyPlaceholder;

    /**
     * Shared by all mode 0 adapters. Kind 2 makes the callback compare Group objects by uid.
     */
    public static final EntityDiffCallback placeholderDiff = new EntityDiffCallback(2);
    /**
     * Shared by both mode 1 constructors. Kind 7 compares Theme objects and matches them by
     * background.
     */
    public static final EntityDiffCallback themeDiff = new EntityDiffCallback(7);

    public ContactListAdapter2(MainActivity context, MainActivityAction task) {
        super(context, placeholderDiff, 2131558592, task, 2131558581, false, 0, null, 480);
        this.mode = 0;
        this.context4 = context;
        // NONE skips synchronisation, so the lazy value should be read on one thread only.
        this.lazyPlaceholder = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActionTask(15, this));
    }

    /** The theme list of the theme sheet, whose retry row reloads the themes. */
    public ContactListAdapter2(Context context, app.callbacks.ItemCallback retry) {
        super(context, themeDiff, 2131558596, retry, 2131558579, false, 0, null, 480);
        this.mode = 1;
        this.context4 = context;
    }

    public ContactListAdapter2(Context context, ActionTask actionTask) {
        // Builds the same mode 1 adapter as the constructor above. The base-class slot that takes
        // the ItemCallback there takes an ActionTask here.
        super(context, themeDiff, 2131558596, actionTask, 2131558579, false, 0, null, 480);
        this.mode = 1;
        this.context4 = context;
    }

    /** The screen of a mode 0 list, where a tapped group opens. */
    public final Context getActivity() {
        return this.context4;
    }

    /** Mode 0: the badge colour of a group with no unread messages, read from the theme. */
    @SuppressWarnings("unchecked")
    public final Lazy<Integer> getNoUnreadColor() {
        return (Lazy<Integer>) this.lazyPlaceholder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = this.context4;
        switch (this.mode) {
            case 0:
                if (i == -1) {
                    // This cast holds because mode 0 is set only by the constructor that takes a
                    // MainActivity.
                    View inflate = LayoutInflater.from((MainActivity) context).inflate(2131558518, viewGroup, false);

                    // missingId starts at the first child checked and moves to whichever later
                    // lookup fails, so the exception names the first child the layout lacks. For
                    // example, if the avatar and name are found but the status is not, the message
                    // names the status id.
                    int missingId = 2131361978;
                    AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(inflate, 2131361978);
                    if (avatarView != null) {

                        int nameId = 2131362471;
                        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362471);
                        if (materialTextView != null) {

                            int statusId = 2131362701;
                            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362701);
                            if (materialTextView2 != null) {
                                // All three children were found, so they are wrapped in a binding
                                // and a holder.
                                return new BindingViewHolder(this, new PopupMenuHelper((ConstraintLayout) inflate, avatarView, materialTextView, materialTextView2));
                            }
                            missingId = statusId;
                        } else {
                            missingId = nameId;
                        }
                    }
                    String resourceName = inflate.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return super.createItemHolder(viewGroup, i);
            // Every mode other than 0 lands here. View types -1 and 1 both get a ThemeViewHolder
            // and differ only in its last argument; type 2 gets an ItemViewHolder2. All three use
            // the PopupMenuHelper.inflate layout.
            default:
                BaseItemViewHolder holder;
                if (i != -1) {
                    if (i != 1) {
                        if (i != 2) {
                            // Types other than -1, 1 and 2 fall back to the base adapter.
                            return super.createItemHolder(viewGroup, i);
                        }
                        LayoutInflater inflater = LayoutInflater.from(context);
                        holder = new ItemViewHolder2(this, PopupMenuHelper.inflate(inflater, viewGroup));
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        holder = new ThemeViewHolder(this, PopupMenuHelper.inflate(inflater, viewGroup), 0);
                    }
                } else {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    holder = new ThemeViewHolder(this, PopupMenuHelper.inflate(inflater, viewGroup), 1);
                }
                return holder;
        }
    }
}
