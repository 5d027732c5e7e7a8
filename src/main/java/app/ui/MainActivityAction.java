/*
 * Runs one of six no-argument actions on MainActivity, chosen by the kind fixed at construction.
 * Every branch returns Unit or throws. Kinds 0 to 2 start view-model work: a load, a contact
 * refresh and a user-data load. Kind 0 also drops the online list's selection, while kinds 3 and 4
 * only clear the online or contact selection. Any other kind scrolls the contact list to its top
 * and clears the contact adapter's pending item. The adapters and the binding must be initialised
 * before invoking, or an UninitializedPropertyAccessException is thrown.
 */
package app.ui;

import chat.pechpech.view.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.chat.viewmodel.ChatViewModel;
import app.chat.viewmodel.ContactSyncViewModel;
import kotlin.Unit;
import databinding.MainBinding;
import app.chat.bubble.BaseItemAdapter;
import app.chat.bubble.ContactListAdapter;

public final class MainActivityAction implements Function0 {
    /**
     * Values 0 to 4 pick a case; every other value, negative ones included, falls to the default
     * branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                int reloadSearchMode = MainActivity.NO_SEARCH;
                ChatViewModel.launchLoad(activity.getViewModel(), 3);
                BaseItemAdapter baseItemAdapter = activity.onlineListAdapter;
                if (baseItemAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                    throw null;
                }
                // The boolean returned by clearSelection is ignored here. Kind 3 does the same
                // clearing without starting the load.
                baseItemAdapter.clearSelection();
                return unit;
            case 1:
                int syncSearchMode = MainActivity.NO_SEARCH;
                ContactSyncViewModel.refresh(activity.getViewModel());
                return unit;
            case 2:
                int loadSearchMode = MainActivity.NO_SEARCH;
                // This is the same call and argument as the groups reload in
                // MainActivityObserver's owner-user branch.
                activity.getViewModel().loadUserData(-3);
                return unit;
            case 3:
                BaseItemAdapter baseItemAdapter2 = activity.onlineListAdapter;
                if (baseItemAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                    throw null;
                }
                baseItemAdapter2.clearSelection();
                return unit;
            case 4:
                BaseItemAdapter baseItemAdapter3 = activity.contactAdapter;
                if (baseItemAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                    throw null;
                }
                baseItemAdapter3.clearSelection();
                return unit;
            default:
                MainBinding mainBinding = activity.binding;
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The scroll runs before pendingItem is cleared, so when contactAdapter is not yet
                // set the list has already scrolled by the time the exception is thrown.
                mainBinding.contactList.scrollToPosition(0);
                ContactListAdapter contactListAdapter = activity.contactAdapter;
                if (contactListAdapter != null) {
                    contactListAdapter.pendingItem = null;
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                throw null;
        }
    }
}
