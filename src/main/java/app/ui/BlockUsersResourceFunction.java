/*
 * Acts as a one-argument function for BlockUsersActivity in two roles chosen by kind. Kind 0 takes
 * a User and calls the view model's loadItems with GroupFactory.toList of that user and its
 * checked flag. It observes the returned LiveData through a ResourceObserver of kind 2 that holds
 * the activity and the user. Other kinds take a Resource and route it by status. LOADING and
 * SUCCESS pass its data to the adapter's markChecked; ERROR and SUCCESS stop the swipe-refresh
 * spinner; ERROR also shows an error with a BlockUsersErrorAction of kind 0. Both roles return
 * Unit.INSTANCE.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.BlockUsersActivity;

import java.util.List;

import app.callbacks.ResourceObserver;
import app.chat.bubble.BaseItemAdapter;
import gallery.GalleryItemBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import app.util.GroupFactory;
import app.util.LiveDataObserver;
import kotlin.Unit;

public final class BlockUsersResourceFunction implements Function1 {

    /**
     * 0 expects User arguments and any other value expects Resource arguments; a mismatched
     * argument fails at the cast.
     */
    public final int kind;
    public final BlockUsersActivity activity;

    public BlockUsersResourceFunction(BlockUsersActivity blockUsersActivity,int i) {

        this.kind = i;
        this.activity = blockUsersActivity;


    }

    /** invoke, as the blocked-users list's click listener calls it. */
    public final Object apply(Object obj) {
        // Delegates straight to invoke, so both entry points behave the same for every kind.
        return invoke(obj);
    }

    @Override
    public final Object invoke(Object obj) {

        Unit unit = Unit.INSTANCE;
        switch (kind){

            case 0:

                Item user = (User) obj;
                // A null argument throws here, before any load starts.
                Intrinsics.checkNotNullParameter(user, "user");
                BlockUsersActivity blockUsersActivity = this.activity;


                // Each call starts a new load with a new observer, so two clicks on the same user
                // start two loads.
                LiveDataObserver.observe(blockUsersActivity.getViewModel().loadItems(GroupFactory.toList(user), user.getChecked()), blockUsersActivity, new ResourceObserver(blockUsersActivity, 2, user));
                return unit;

            default:

                Resource resource = (Resource) obj;
                BlockUsersActivity blockUsersActivity2 = this.activity;
                // A status outside the three handled ones throws NoWhenBranchMatchedException.
                switch (resource.getStatus()) {
                    case LOADING: {
                        // During LOADING the refresh spinner is left as it is; only the adapter is
                        // updated.
                        BaseItemAdapter baseItemAdapter = blockUsersActivity2.adapter;
                        if (baseItemAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        baseItemAdapter.markChecked((List) resource.getData());
                        break;
                    }
                    case ERROR: {
                        GalleryItemBinding galleryItemBinding = blockUsersActivity2.binding;
                        if (galleryItemBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) galleryItemBinding.refreshView).setRefreshing(false);
                        // When invoked, the kind 0 action shows the message and marks the
                        // resource's data in the adapter.
                        blockUsersActivity2.showError(resource.getMsgRes(), new BlockUsersErrorAction(blockUsersActivity2, resource, 0));
                        break;
                    }
                    case SUCCESS: {
                        GalleryItemBinding galleryItemBinding3 = blockUsersActivity2.binding;
                        if (galleryItemBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) galleryItemBinding3.refreshView).setRefreshing(false);
                        BaseItemAdapter baseItemAdapter2 = blockUsersActivity2.adapter;
                        if (baseItemAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The binding and the adapter must both be set; if either is null, the
                        // matching exception throws after the earlier steps have run.
                        baseItemAdapter2.markChecked((List) resource.getData());
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
        }

    }
}
