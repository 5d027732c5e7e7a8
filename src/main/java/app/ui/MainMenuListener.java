/*
 * Handles pull-to-refresh and toolbar menu clicks for MainActivity, with mode choosing the path.
 * onRefresh asks the ChatViewModel to reload and then clears the online list's selection; mode 0
 * calls launchLoad with 3, and other modes call initialize(null, true). In onMenuItemClick, mode 2
 * passes a copy of the online list adapter's items to applyMenuAction. Any other mode either
 * toggles select-all on the contact list for one menu item or hands a copy of the contact
 * adapter's items to ActivityUtils.handleMenuAction. The activity's adapters must be set before
 * any callback fires, or an UninitializedPropertyAccessException is thrown.
 */
package app.ui;

import android.view.MenuItem;

import app.chat.bubble.BaseItemAdapter;
import app.chat.bubble.ContactListAdapter;
import app.chat.viewmodel.ChatViewModel;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.view.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.collections.CollectionsKt;

public final class MainMenuListener implements SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    public final int mode;
    public final MainActivity activity;

    @Override
    public void onRefresh() {
        // onRefresh treats only mode 0 differently; mode 2 and every other mode take the default
        // branch.
        switch (this.mode) {
            case 0:
                int i = MainActivity.NO_SEARCH;
                ChatViewModel.launchLoad(this.activity.getViewModel(), 3);
                BaseItemAdapter onlineListAdapter = this.activity.onlineListAdapter;
                if (onlineListAdapter != null) {
                    // The selection is cleared right after the reload starts, so rows picked
                    // before the refresh are no longer selected.
                    onlineListAdapter.clearSelection();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                    throw null;
                }
            default:
                int i2 = MainActivity.NO_SEARCH;
                this.activity.getViewModel().initialize(null, true);
                BaseItemAdapter onlineListAdapter2 = this.activity.onlineListAdapter;
                if (onlineListAdapter2 != null) {
                    onlineListAdapter2.clearSelection();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                    throw null;
                }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only mode 2 has its own case; modes 0 and 1 both fall into the contact-list default.
        switch (this.mode) {
            case 2:
                int i = MainActivity.NO_SEARCH;
                MainActivity mainActivity = this.activity;
                ChatViewModel viewModel = mainActivity.getViewModel();
                BaseItemAdapter baseItemAdapter2 = this.activity.onlineListAdapter;
                if (baseItemAdapter2 != null) {
                    // toList makes a new list, so later changes to the adapter's list do not alter
                    // what applyMenuAction received.
                    mainActivity.applyMenuAction(viewModel, CollectionsKt.toList(baseItemAdapter2.getItems()), menuItem.getItemId(), new MainActivityAction(this.activity, 3));
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                throw null;
            default:
                int i2 = MainActivity.NO_SEARCH;
                // Every item except the select-all toggle goes to handleMenuAction with a copy of
                // the contact adapter's items, as in mode 2.
                if (menuItem.getItemId() != 2131362683) {
                    ChatViewModel viewModel2 = this.activity.getViewModel();
                    BaseItemAdapter contactListAdapter = this.activity.contactAdapter;
                    if (contactListAdapter != null) {
                        ActivityUtils.handleMenuAction(this.activity, viewModel2, CollectionsKt.toList(contactListAdapter.getItems()), menuItem.getItemId(), false, new MainActivityAction(this.activity, 4), 56);
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                    throw null;
                }
                ContactListAdapter contactListAdapter2 = this.activity.contactAdapter;
                if (contactListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                    throw null;
                }
                // Select all toggles: clear when every user is already selected, otherwise select every user
                int userCount = 0;
                // Users are counted among all displayed rows through getItemCount and getItem, not
                // among the getItems() list.
                for (int j = 0; j < contactListAdapter2.getItemCount(); j++) {
                    if (((Contact) contactListAdapter2.getItem(j)).isUser()) {
                        userCount++;
                    }
                }
                // Equal sizes lead to a clear, including the case with no users and an empty list,
                // where 0 equals 0. With 4 rows, 3 of them users, and 2 entries in the list, 2
                // differs from 3, so every user gets selected.
                if (contactListAdapter2.getItems().size() == userCount) {
                    BaseItemAdapter baseItemAdapter = this.activity.contactAdapter;
                    if (baseItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                        throw null;
                    }
                    baseItemAdapter.clearSelection();
                } else {
                    ContactListAdapter contactListAdapter3 = this.activity.contactAdapter;
                    if (contactListAdapter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                        throw null;
                    }
                    // The selection is rebuilt from scratch and only contacts with isUser() true
                    // are added. With 5 contacts of which 3 are users, the selection size is 3,
                    // which matches the user count, so the next press clears.
                    contactListAdapter3.getItems().clear();
                    // Rows whose isUser() is false are neither checked nor added.
                    int itemCount = contactListAdapter3.getItemCount();
                    for (int i3 = 0; i3 < itemCount; i3++) {
                        Contact contact = (Contact) contactListAdapter3.getItem(i3);
                        if (contact.isUser()) {
                            contact.setChecked(true);
                            contactListAdapter3.getItems().add(contact);
                        }
                    }
                    // Every row is notified, with the byte -1 passed as the payload to
                    // onBindViewHolder.
                    contactListAdapter3.notifyItemRangeChanged(0, contactListAdapter3.getItemCount(), (byte) -1);
                    // Called only on the select path; the clear path leaves notification to
                    // clearSelection.
                    contactListAdapter3.onSelectionChanged(true);
                }
                // Returning true marks the click as handled.
                return true;
        }
    }

    public MainMenuListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }
}
