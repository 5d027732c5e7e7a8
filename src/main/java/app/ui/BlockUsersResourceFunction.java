package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.model.entity.Item;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.BlockUsersActivity;

import java.util.List;

import app.callbacks.ResourceObserver;
import app.chat.bubble.BaseItemAdapter;
import viewbinding.GalleryItemBinding;
import D9.l_2;
import E9.k_2;
import G3.g;
import util.GroupFactory;
import util.LiveDataObserver;
import q9.m_2;

/**
 * Kind 0 takes a User and calls loadItems for it; any other kind applies the list from the
 * returned Resource to the adapter.
 */
public final class BlockUsersResourceFunction implements l_2 {

    public final int kind;
    public final BlockUsersActivity activity;

    public BlockUsersResourceFunction(BlockUsersActivity blockUsersActivity,int i) {

        this.kind = i;
        this.activity = blockUsersActivity;


    }

    @Override
    public final Object b(Object obj) {

        m_2 unit = m_2.a;
        switch (kind){

            case 0:

                Item user = (User) obj;
                k_2.f(user, "user");
                BlockUsersActivity blockUsersActivity = this.activity;


                // The user is wrapped as a one-item list and its current checked flag is passed
                // along. ResourceObserver kind 2 keeps the user for the reply.
                LiveDataObserver.observe(blockUsersActivity.getViewModel().loadItems(GroupFactory.toList(user), user.getChecked()), blockUsersActivity, new ResourceObserver(blockUsersActivity, 2, user));
                return unit;

            default:

                Resource resource = (Resource) obj;
                BlockUsersActivity blockUsersActivity2 = this.activity;
                switch (resource.getStatus()) {
                    // Data carried by a loading resource is applied at once, so the list changes
                    // before the request ends.
                    case LOADING: {
                        BaseItemAdapter baseItemAdapter = blockUsersActivity2.adapter;
                        if (baseItemAdapter == null) {
                            k_2.k("adapter");
                            throw null;
                        }
                        baseItemAdapter.markChecked((List) resource.getData());
                        break;
                    }
                    // The refresh spinner is stopped before the error is shown;
                    // BlockUsersErrorAction kind 0 applies the data when it runs.
                    case ERROR: {
                        GalleryItemBinding galleryItemBinding = blockUsersActivity2.binding;
                        if (galleryItemBinding == null) {
                            k_2.k("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) galleryItemBinding.refreshView).setRefreshing(false);
                        blockUsersActivity2.showError(resource.getMsgRes(), new BlockUsersErrorAction(blockUsersActivity2, resource, 0));
                        break;
                    }
                    case SUCCESS: {
                        GalleryItemBinding galleryItemBinding3 = blockUsersActivity2.binding;
                        if (galleryItemBinding3 == null) {
                            k_2.k("binding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) galleryItemBinding3.refreshView).setRefreshing(false);
                        BaseItemAdapter baseItemAdapter2 = blockUsersActivity2.adapter;
                        if (baseItemAdapter2 == null) {
                            k_2.k("adapter");
                            throw null;
                        }
                        baseItemAdapter2.markChecked((List) resource.getData());
                        break;
                    }
                    // Any other status throws g.
                    default:
                        throw new g();
                }
                return unit;
        }

    }
}
