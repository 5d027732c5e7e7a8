// Stand-in name for RecyclerView's LinearLayoutManager, as the scroll-reset callback sees the list's layout manager.
package recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManagerBase extends LinearLayoutManager {
    public LayoutManagerBase(Context context) {
        super(context);
    }
}
