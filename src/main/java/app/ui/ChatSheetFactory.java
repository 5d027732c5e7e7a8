package app.ui;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.OnlineListAdapter;
import app.chat.viewmodel.ChatViewModel2;
import app.databinding.IncludeBinding;
import app.dispatch.ActivityContextHolder;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ChatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.sidesheet.SideSheetDialog;

import java.util.List;
import java.util.WeakHashMap;

/**
 * The kind picks one of three jobs, all reading the LazyValue held in source. Kind 0 builds the
 * online-user list binding. Kind 1 builds the side sheet dialog around that binding. Any other
 * kind shows the sheet and reloads the list.
 */
public final class ChatSheetFactory implements Function0 {
    public final int kind;
    public final ChatActivity activity;
    public final Object source;

    public ChatSheetFactory(ChatActivity chatActivity, Lazy initializer, int i) {
        this.kind = i;
        this.activity = chatActivity;
        this.source = initializer;
    }

    @Override // kt.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object source = this.source;
        ChatActivity activity = this.activity;
        switch (i) {
            case 0:
                int listFlags = ChatActivity.DEFAULT_FLAGS;
                // With a null parent and attachToRoot false, the root gets no layout params until
                // setContentView adds it to the sheet.
                IncludeBinding listBinding = IncludeBinding.bind(activity.getLayoutInflater().inflate(2131558577, null, false));
                RecyclerView recyclerView = listBinding.recyclerView;
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter((OnlineListAdapter) ((Lazy) source).getValue());
                listBinding.refreshLayout.setOnRefreshListener(new ChatMenuListener(activity));
                SearchView searchView = listBinding.searchView;
                searchView.setTag(Boolean.TRUE);
                searchView.setOnQueryTextListener(new ActivityContextHolder(activity, 19, listBinding));
                return listBinding;
            case 1:
                int sheetFlags = ChatActivity.DEFAULT_FLAGS;
                TypedValue typedValue = new TypedValue();
                // Uses the theme attribute's resource when it resolves, and the fixed style
                // otherwise.
                int themeResId = activity.getTheme().resolveAttribute(2130969977, typedValue, true) ? typedValue.resourceId : 2132017820;
                SideSheetDialog dialogController = new SideSheetDialog(activity, themeResId);
                dialogController.setCancelable(true);
                dialogController.setCanceledOnTouchOutside(true);
                dialogController.getBehavior().setState(SideSheetBehavior.STATE_EXPANDED);
                dialogController.setContentView(((IncludeBinding) ((Lazy) source).getValue()).root);
                View view = dialogController.findViewById(com.google.android.material.R.id.m3_side_sheet);
                // Both checks throw, so this has to run before the sheet is shown. Once the sheet
                // view has been laid out, its edge can no longer change.
                if (view == null) {
                    throw new IllegalStateException("Sheet view reference is null; sheet edge cannot be changed if the sheet view is null.");
                }
                if (view.isLaidOut()) {
                    throw new IllegalStateException("Sheet view has been laid out; sheet edge cannot be changed once the sheet has been laid out.");
                }
                // Attach the sheet to the edge given by gravity 5
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only FabLayoutParams carry a gravity. With any other params the sheet keeps its
                // default edge and applyEdge is skipped.
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    ((CoordinatorLayout.LayoutParams) layoutParams).gravity = 5;
                    dialogController.setSheetEdge(5);
                }
                return dialogController;
            default:
                int showFlags = ChatActivity.DEFAULT_FLAGS;
                ((SideSheetDialog) ((Lazy) source).getValue()).show();
                ChatViewModel2 viewModel = activity.getViewModel();
                Resource resource = (Resource) activity.getViewModel().loadingState.getValue();
                List list = resource != null ? (List) resource.getData() : null;
                // -3 is passed only when nothing has loaded yet, meaning the resource or its data
                // is null. Once a list exists, null is passed instead.
                ChatViewModel2.loadOnlineUsers(viewModel, list == null ? Integer.valueOf(-3) : null, 2);
                return Unit.INSTANCE;
        }
    }
}
