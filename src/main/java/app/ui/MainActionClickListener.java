/*
 * Handles clicks for MainActivity; the action index given at construction picks one of ten
 * behaviours. Actions 0 to 7 open the owner profile, show the lock settings dialog, open the
 * drawer, ask before exiting, clear the selection in the online or contact list, call
 * finishAffinity, or dismiss the dialog. Action 8 scrolls the online list to its last item, and
 * any other index scrolls it to the top. Several actions share the activity's single alertDialog
 * slot and dismiss whatever it holds before showing a new dialog. The activity's binding, adapters
 * and PrefsHolder.prefs must be set before the click, or the branch using them throws.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.bubble.BaseItemAdapter;

import chat.pechpech.model.entity.Contact;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.User;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.ProfileOwnerActivity;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import c7.PhotoViewBinding;
import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBindings;
import app.util.PrefsHolder;
import databinding.MainBinding;

public final class MainActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; values above 8 all take the default branch, which scrolls to
     * the top.
     */
    public final int action;
    public final MainActivity activity;

    public MainActionClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int clickType = action;
        MainActivity client = activity;
        switch (clickType) {
            case 0:
                {
                    int mask = MainActivity.NO_SEARCH;
                    OwnerUser ownerUser = client.getViewModel().getOwnerUser();
                    User user;
                    // Falls back to an empty User when the view model has no owner user or the
                    // owner has none, so the profile screen always receives a Contact under the
                    // "contact" extra.
                    if (ownerUser == null || (user = ownerUser.getUser()) == null) {
                        user = new User();
                    }
                    Contact contact = new Contact(user);
                    Intent intent = new Intent(client, ProfileOwnerActivity.class);
                    intent.putExtra("contact", contact);
                    client.startActivity(intent);
                    return;
                }
            case 1:
                {
                    // If the lock guide bubble is still showing, it is removed from its container
                    // and from the activity, switched off in the view model, and false is written
                    // under "showPvLockGuid" before the dialog opens.
                    View helperBubble = client.helperBubble;
                    if (helperBubble != null) {
                        helperBubble.clearAnimation();
                        MainBinding binding = client.binding;
                        if (binding == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it never runs; the same pattern guards each such
                            // field below.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.guideContainer.removeView(helperBubble);
                        activity.helperBubble = null;
                        activity.getViewModel().showPvLockGuide = false;
                        SharedPreferences prefs = PrefsHolder.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("showPvLockGuid", false);
                        // apply writes the change in the background without blocking the click.
                        editor.apply();
                    }
                    LayoutInflater inflater = client.getLayoutInflater();
                    // Inflates the dialog layout without a parent, then looks up each required
                    // child by id in turn.
                    View dialogView = inflater.inflate(2131558491, null, false);
                    // viewId always holds the id of the lookup being tried, so when any lookup
                    // returns null the exception at the end names that view; for example, a
                    // missing photo lock toggle leaves 2131362377 in it.
                    int viewId = 2131362000;
                    View fingerprintIcon = ViewBindings.findChildViewById(dialogView, 2131362000);
                    if (fingerprintIcon != null) {
                        viewId = 2131362377;
                        MaterialSwitch photoLockToggle =
                                (MaterialSwitch) ViewBindings.findChildViewById(dialogView, 2131362377);
                        if (photoLockToggle != null) {
                            viewId = 2131362378;
                            MaterialSwitch requestLockToggle =
                                    (MaterialSwitch) ViewBindings.findChildViewById(dialogView, 2131362378);
                            if (requestLockToggle != null) {
                                viewId = 2131362379;
                                MaterialSwitch pvLockToggle =
                                        (MaterialSwitch) ViewBindings.findChildViewById(dialogView, 2131362379);
                                if (pvLockToggle != null) {
                                    // The layout's root must be a FrameLayout; it becomes the
                                    // dialog's content view.
                                    FrameLayout root = (FrameLayout) dialogView;
                                    viewId = 2131362589;
                                    MaterialTextView photoLockLabel =
                                            (MaterialTextView) ViewBindings.findChildViewById(dialogView, 2131362589);
                                    if (photoLockLabel != null) {
                                        viewId = 2131362590;
                                        MaterialTextView requestLockLabel =
                                                (MaterialTextView) ViewBindings.findChildViewById(dialogView, 2131362590);
                                        if (requestLockLabel != null) {
                                            viewId = 2131362668;
                                            ScrollView infoScroll =
                                                    (ScrollView) ViewBindings.findChildViewById(dialogView, 2131362668);
                                            if (infoScroll != null) {
                                                viewId = 2131362816;
                                                View infoTextView = ViewBindings.findChildViewById(dialogView, 2131362816);
                                                if (infoTextView != null) {
                                                    // Bundles the found views for the ScrollHintTask
                                                    // created below.
                                                    PhotoViewBinding dialogBinding =
                                                            new PhotoViewBinding(
                                                                    root,
                                                                    fingerprintIcon,
                                                                    photoLockToggle,
                                                                    requestLockToggle,
                                                                    pvLockToggle,
                                                                    photoLockLabel,
                                                                    requestLockLabel,
                                                                    infoScroll,
                                                                    infoTextView);
                                                    // With no owner user, a default OwnerUser supplies
                                                    // the toggle states and visibility.
                                                    OwnerUser currentUser = client.getViewModel().getOwnerUser();
                                                    if (currentUser == null) {
                                                        currentUser = new OwnerUser();
                                                    }
                                                    // Each toggle is checked only when its stored value
                                                    // is exactly 1; any other value shows it off.
                                                    pvLockToggle.setChecked(currentUser.getPvLock() == 1);
                                                    photoLockToggle.setChecked(currentUser.getPvPhotoLock() == 1);
                                                    requestLockToggle.setChecked(currentUser.getPvRequestLock() == 1);
                                                    // The photo lock toggle and its label are shown only
                                                    // when photo lock is enabled, with one of two text
                                                    // pairs chosen by getFilterPvNsfw; otherwise both
                                                    // are set to GONE.
                                                    if (currentUser.getPvPhotoLockEnabled()) {
                                                        if (currentUser.getFilterPvNsfw()) {
                                                            photoLockToggle.setText(2131951896);
                                                            photoLockLabel.setText(2131951895);
                                                        } else {
                                                            photoLockToggle.setText(2131951960);
                                                            photoLockLabel.setText(2131951961);
                                                        }
                                                        photoLockToggle.setVisibility(View.VISIBLE);
                                                        photoLockLabel.setVisibility(View.VISIBLE);
                                                    } else {
                                                        photoLockToggle.setVisibility(View.GONE);
                                                        photoLockLabel.setVisibility(View.GONE);
                                                    }
                                                    // The request lock pair is shown or removed in the
                                                    // same way, according to getPvRequestLockEnabled.
                                                    if (currentUser.getPvRequestLockEnabled()) {
                                                        requestLockToggle.setVisibility(View.VISIBLE);
                                                        requestLockLabel.setVisibility(View.VISIBLE);
                                                    } else {
                                                        requestLockToggle.setVisibility(View.GONE);
                                                        requestLockLabel.setVisibility(View.GONE);
                                                    }
                                                    // Dismissing any dialog already in the slot keeps
                                                    // only one open; the new one is stored back in
                                                    // alertDialog.
                                                    AlertDialog currentDialog = client.alertDialog;
                                                    if (currentDialog != null) {
                                                        currentDialog.dismiss();
                                                    }
                                                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(client, 0);
                                                    builder.setIcon(2131231378);
                                                    builder.setTitle(2131951958);
                                                    // Both buttons have null listeners, so either one
                                                    // only closes the dialog.
                                                    client.alertDialog =
                                                            builder.setView(root)
                                                                    .setPositiveButton(2131952135, null)
                                                                    .setNegativeButton(2131951728, null)
                                                                    .show();
                                                    // Listeners are attached after setChecked, so
                                                    // setting the initial states does not fire them.
                                                    // MainToggleListener indexes 0, 1 and 2 go with the
                                                    // pv lock, photo lock and request lock toggles.
                                                    pvLockToggle.setOnCheckedChangeListener(
                                                            new MainToggleListener(client, 0));
                                                    photoLockToggle.setOnCheckedChangeListener(
                                                            new MainToggleListener(client, 1));
                                                    requestLockToggle.setOnCheckedChangeListener(
                                                            new MainToggleListener(client, 2));
                                                    // One ScrollHintTask serves as both scroll and
                                                    // global layout listener.
                                                    // View.setOnScrollChangeListener exists only from
                                                    // API 23, so older devices get only the layout
                                                    // callback.
                                                    ScrollHintTask scrollHint = new ScrollHintTask(dialogBinding);
                                                    if (Build.VERSION.SDK_INT >= 23) {
                                                        infoScroll.setOnScrollChangeListener(
                                                                scrollHint);
                                                    }
                                                    infoScroll.getViewTreeObserver()
                                                            .addOnGlobalLayoutListener(scrollHint);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any lookup fails; the resource name of viewId goes into the
                    // message.
                    String name = dialogView.getResources().getResourceName(viewId);
                    String message = "Missing required view with ID: ".concat(name);
                    throw new NullPointerException(message);
                }
            case 2:
                {
                    if (client.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    {
                        // Opens the drawer found for gravity 8388611, throwing
                        // IllegalArgumentException when DrawerFinder finds no drawer view for it.
                        DrawerLayout drawer = client.binding.drawerLayout;
                        View drawerView = DrawerFinder.find(drawer, 8388611);
                        if (drawerView == null) {
                            String msg = "No drawer view found with gravity " + DrawerFinder.gravityToString(8388611);
                            throw new IllegalArgumentException(msg);
                        }
                        drawer.openDrawer(drawerView);
                    }
                    // If the fab guide bubble is present, it is removed and cleared from the
                    // activity, and false is written under "showFabMainGuid".
                    View fabGuide = client.fabGuideBubble;
                    if (fabGuide != null) {
                        fabGuide.clearAnimation();
                        MainBinding binding = client.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.fabGuideContainer.removeView(client.fabGuideBubble);
                        activity.fabGuideBubble = null;
                        client.getViewModel();
                        SharedPreferences prefs = PrefsHolder.prefs;
                        if (prefs == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("showFabMainGuid", false);
                        editor.apply();
                    }
                    return;
                }
            case 3:
                {
                    int mask = MainActivity.NO_SEARCH;
                    client.getViewModel();
                    SharedPreferences prefs = PrefsHolder.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    boolean askExit;
                    // askForExit defaults to true when the key is absent, so the confirmation
                    // shows unless false was stored.
                    askExit = prefs.getBoolean("askForExit", true);
                    // The positive button calls saveExitPreference(false), and the negative one
                    // only closes the dialog. With the prompt turned off, saveExitPreference(null)
                    // runs directly.
                    if (askExit) {
                        AlertDialog currentDialog = client.alertDialog;
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(client, 2132017502);
                        builder.setTitle(2131951832);
                        String msg = client.getString(2131951831);
                        builder.setMessage(msg);
                        client.alertDialog =
                                builder.setPositiveButton(2131952310, (dialog, which) -> client.saveExitPreference(false))
                                        .setNegativeButton(2131952106, null)
                                        .show();
                    } else {
                        client.saveExitPreference(null);
                    }
                    return;
                }
            case 4:
                {
                    // Actions 4 and 5 clear the selection in the online list adapter and in the
                    // contact adapter respectively.
                    BaseItemAdapter adapter = client.onlineListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                        throw null;
                    }
                    adapter.clearSelection();
                    return;
                }
            case 5:
                {
                    BaseItemAdapter adapter = client.contactAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                        throw null;
                    }
                    adapter.clearSelection();
                    return;
                }
            case 6:
                {
                    int mask = MainActivity.NO_SEARCH;
                    // Calls finishAffinity without asking, unlike action 3.
                    client.finishAffinity();
                    return;
                }
            case 7:
                {
                    int mask = MainActivity.NO_SEARCH;
                    // Dismisses whatever dialog is in the slot; the field still references the
                    // dismissed dialog afterwards.
                    AlertDialog currentDialog = client.alertDialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    return;
                }
            case 8:
                {
                    MainBinding binding = client.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView recyclerView = binding.content.onlineList;
                    BaseItemAdapter adapter = client.onlineListAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                        throw null;
                    }
                    // Scrolls to the last position, itemCount - 1; for example, 25 items scroll to
                    // position 24. The scroll button's visibility is then set to 4 and
                    // selectedIndex reset to 0.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    MainBinding binding1 = client.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding1.content.scrollButton.setVisibility(4);
                    activity.selectedIndex = 0;
                    return;
                }
            default:
                {
                    MainBinding binding = client.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Scrolls the online list back to position 0, with the same button visibility
                    // and selectedIndex reset as action 8.
                    binding.content.onlineList.scrollToPosition(0);
                    MainBinding binding1 = client.binding;
                    if (binding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding1.content.scrollButton.setVisibility(4);
                    activity.selectedIndex = 0;
                    return;
                }
        }
    }
}
