/*
 * Handles the values and callbacks MainActivity wires up, one handler per instance, picked by the
 * kind fixed at construction. Every branch returns Unit or throws. Kinds 0 and 3 render a
 * Resource's LOADING, ERROR and SUCCESS states for the online-user list and the groups list. Kind
 * 1 renders the owner user's avatar, crown, lock icon and related views, then starts a version
 * check. Kind 2 runs the back-press chain, kind 4 tints and fills the credit level image, kind 5
 * styles the status text, and any other kind opens the purchase bottom sheet. All branches except
 * the last go through activity.binding or an adapter, which must be set before the first call.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.callbacks.PurchaseSheetFragment;
import app.chat.viewmodel.ChatViewModel;
import app.chat.viewmodel.VersionChecker;

import chat.pechpech.R;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.UserList;
import chat.pechpech.view.MainActivity;
import chat.pechpech.view.component.CreditLevelImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import fonts.FontLoader;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import media.CrownImages;
import media.MediaUtils;
import common.ColorUtils;
import androidx.viewbinding.ViewBindings;
import app.util.LiveDataObserver;
import app.util.PrefsHolder;
import kotlin.Unit;
import databinding.MainBinding;
import app.chat.bubble.BaseItemAdapter;
import androidx.appcompat.app.AlertDialog;

/**
 * Implementing Function1 lets one instance serve as any single-argument callback; invoke casts the
 * raw argument according to kind.
 */
public final class MainActivityObserver implements Function1 {
    /**
     * Kind fixes the type invoke casts its argument to: Resource for 0, 3 and 5, a List of
     * OwnerUser for 1, an OnBackPressedCallback for 2, an Integer for 4 and a View otherwise. A
     * value of another type throws ClassCastException.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Used as the count when the online list's data is null, so the search hint then shows
        // zero users.
        long emptyCount = 0;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // The Resource's data may be null. It is cast to List for the adapter and to
                // UserList for the count.
                Resource resource = (Resource) obj;
                int onlineSearchMode = MainActivity.NO_SEARCH;
                Resource.Status status = resource.getStatus();
                switch (status) {
                    case LOADING:
                        BaseItemAdapter baseItemAdapter = activity.onlineListAdapter;
                        if (baseItemAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                            throw null;
                        }
                        // While loading, whatever data the Resource already carries is pushed to
                        // the adapter, and both refresh spinners are left running.
                        baseItemAdapter.markChecked((List) resource.getData());
                        break;
                    case ERROR:
                        MainBinding mainBinding = activity.binding;
                        if (mainBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // On error and on success, both the online list's own swipe refresh and
                        // the main one are stopped. The groups branch stops only the main one.
                        mainBinding.onlineList.swipeRefresh.setRefreshing(false);
                        MainBinding mainBinding2 = activity.binding;
                        if (mainBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding2.swipeRefresh.setRefreshing(false);
                        // MainUiTask kind 1 carries this resource to the error message. The groups
                        // and status branches pass kinds 0 and 2 with their own resources.
                        activity.showErrorMessage(resource.getMsgRes(), new MainUiTask(activity, resource, 1));
                        break;
                    case SUCCESS:
                        MainBinding mainBinding3 = activity.binding;
                        if (mainBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding3.onlineList.swipeRefresh.setRefreshing(false);
                        MainBinding mainBinding4 = activity.binding;
                        if (mainBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding4.swipeRefresh.setRefreshing(false);
                        BaseItemAdapter baseItemAdapter2 = activity.onlineListAdapter;
                        if (baseItemAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                            throw null;
                        }
                        // Success hands the full list to the same markChecked call used while
                        // loading.
                        baseItemAdapter2.markChecked((List) resource.getData());
                        MainBinding mainBinding5 = activity.binding;
                        if (mainBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        SearchView searchView = mainBinding5.onlineList.searchView;
                        UserList userList = (UserList) resource.getData();
                        // The hint is a string resource formatted with the list size, shortened by
                        // MediaUtils.formatShortNumber. A null list gives 0.
                        searchView.setQueryHint(activity.getString(2131952211, MediaUtils.formatShortNumber(userList != null ? userList.size() : emptyCount, activity)));
                        break;
                    default:
                        // Reached only if the status is a value outside LOADING, ERROR and
                        // SUCCESS.
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 1:
                List<? extends OwnerUser> list = (List) obj;
                int ownerSearchMode = MainActivity.NO_SEARCH;
                // A null list throws here. An empty list skips every profile update, the groups
                // handling and the version check.
                Intrinsics.checkNotNull(list);
                if (!list.isEmpty()) {
                    // Only the first owner user is rendered; any further entries are ignored.
                    OwnerUser ownerUser = (OwnerUser) list.get(0);
                    MainBinding mainBinding6 = activity.binding;
                    if (mainBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    mainBinding6.avatarImage.setImageURI(ownerUser.getAvatar());
                    MainBinding mainBinding7 = activity.binding;
                    if (mainBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CrownImages.loadCrown(mainBinding7.crownImage, ownerUser.getRank(), 36, ownerUser.getCrownRatio());
                    // This works as a flag: it stays 1 when the request lock is on and drops to 0
                    // when getPvRequestLock returns anything but 1.
                    int requestLocked = 1;
                    // The lock icon follows a two-level choice. A pvLock of 1 selects one pair of
                    // drawables and any other value selects the other pair. Within a pair, the
                    // request-lock drawable is used only when getPvRequestLockEnabled is true and
                    // getPvRequestLock is 1, and only then is pvRequestBadge shown. Example:
                    // pvLock 0 with the request lock enabled at 1 shows 2131231445 with the badge;
                    // at 2 it shows 2131231446 without it.
                    if (ownerUser.getShowPvLock()) {
                        int pvRequestLock = 1;
                        if (ownerUser.getPvLock() == 1) {
                            if (ownerUser.getPvRequestLockEnabled()) {
                                if (ownerUser.getPvRequestLock() != 1) {
                                    requestLocked = 0;
                                }
                                if (requestLocked != 0) {
                                    MainBinding mainBinding8 = activity.binding;
                                    if (mainBinding8 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    mainBinding8.pvLockImage.setImageResource(2131231381);
                                    MainBinding mainBinding9 = activity.binding;
                                    if (mainBinding9 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    mainBinding9.pvRequestBadge.setVisibility(0);
                                } else {
                                    MainBinding mainBinding10 = activity.binding;
                                    if (mainBinding10 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    mainBinding10.pvLockImage.setImageResource(2131231378);
                                    MainBinding mainBinding11 = activity.binding;
                                    if (mainBinding11 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    mainBinding11.pvRequestBadge.setVisibility(8);
                                }
                            } else {
                                MainBinding mainBinding12 = activity.binding;
                                if (mainBinding12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding12.pvLockImage.setImageResource(2131231378);
                                MainBinding mainBinding13 = activity.binding;
                                if (mainBinding13 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding13.pvRequestBadge.setVisibility(8);
                            }
                        } else if (ownerUser.getPvRequestLockEnabled()) {
                            if (ownerUser.getPvRequestLock() != 1) {
                                pvRequestLock = 0;
                            }
                            if (pvRequestLock != 0) {
                                MainBinding mainBinding14 = activity.binding;
                                if (mainBinding14 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding14.pvLockImage.setImageResource(2131231445);
                                MainBinding mainBinding15 = activity.binding;
                                if (mainBinding15 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding15.pvRequestBadge.setVisibility(0);
                            } else {
                                MainBinding mainBinding16 = activity.binding;
                                if (mainBinding16 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding16.pvLockImage.setImageResource(2131231446);
                                MainBinding mainBinding17 = activity.binding;
                                if (mainBinding17 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                mainBinding17.pvRequestBadge.setVisibility(8);
                            }
                        } else {
                            MainBinding mainBinding18 = activity.binding;
                            if (mainBinding18 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            mainBinding18.pvLockImage.setImageResource(2131231446);
                            MainBinding mainBinding19 = activity.binding;
                            if (mainBinding19 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            mainBinding19.pvRequestBadge.setVisibility(8);
                        }
                        MainBinding mainBinding20 = activity.binding;
                        if (mainBinding20 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Whichever drawable was chosen, the lock image is made visible last,
                        // after its image and the badge have been set.
                        mainBinding20.pvLockImage.setVisibility(0);
                    } else {
                        MainBinding mainBinding21 = activity.binding;
                        if (mainBinding21 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // With the lock hidden, the badge is hidden too, so the badge never
                        // appears without the lock icon.
                        mainBinding21.pvLockImage.setVisibility(8);
                        MainBinding mainBinding22 = activity.binding;
                        if (mainBinding22 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding22.pvRequestBadge.setVisibility(8);
                    }
                    MainBinding mainBinding23 = activity.binding;
                    if (mainBinding23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The credit level image is VISIBLE when getShowStore is true and GONE
                    // otherwise.
                    mainBinding23.creditLevelImage.setVisibility(ownerUser.getShowStore() ? 0 : 8);
                    if (ownerUser.getRemoveGroups()) {
                        MainBinding mainBinding24 = activity.binding;
                        if (mainBinding24 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // This takes the groups section out of the root layout. Nothing in this
                        // method adds it back if removeGroups later turns false.
                        mainBinding24.root.removeView(mainBinding24.groupsView);
                    } else if (activity.getViewModel().groupStateView.getValue() == null) {
                        // Groups are kept and groupStateView holds no value yet, so a load is
                        // requested. A non-null value skips the request.
                        activity.getViewModel().loadUserData(-3);
                    }
                    // Allow screenshots again (FLAG_SECURE)
                    if (ownerUser.getPvScreenshot()) {
                        activity.getWindow().clearFlags(8192);
                    }
                    ChatViewModel viewModel = activity.getViewModel();
                    androidx.lifecycle.MutableLiveData versionData = new androidx.lifecycle.MutableLiveData();
                    // refreshing guards the version check. Only a call that finds it false flips
                    // it and launches VersionChecker on the view model's scope and dispatcher,
                    // which writes into versionData.
                    if (!viewModel.refreshing) {
                        viewModel.refreshing = true;
                        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new VersionChecker(versionData, viewModel, null));
                    }
                    // A new LiveData is created and observed on every call, with the activity as
                    // lifecycle owner. When refreshing is already true, this method launches no
                    // checker for it.
                    LiveDataObserver.observe(versionData, activity, new AppVersionObserver(activity, 0));
                }
                return unit;
            case 2:
                androidx.activity.OnBackPressedCallback backCallback = (androidx.activity.OnBackPressedCallback) obj;
                int backSearchMode = MainActivity.NO_SEARCH;
                // The callback is only null-checked. This handler never disables it, so every back
                // press reaches the chain below.
                Intrinsics.checkNotNullParameter(backCallback, "$this$addCallback");
                activity.getViewModel();
                BaseItemAdapter baseItemAdapter3 = activity.onlineListAdapter;
                if (baseItemAdapter3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                    throw null;
                }
                // Back press unwinds in order: clear an online-list selection, close an open start
                // drawer, clear a contact selection, show the comment dialog if due, clear a
                // search query, and only then move the task to the back. A clearSelection that
                // returns true ends the chain at that step.
                if (!baseItemAdapter3.clearSelection()) {
                    MainBinding mainBinding25 = activity.binding;
                    if (mainBinding25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 8388611 is Gravity.START. A layout with no such drawer counts as closed.
                    View drawerView = DrawerFinder.find(mainBinding25.drawerLayout, 8388611);
                    if (drawerView != null ? mainBinding25.drawerLayout.isDrawerOpen(drawerView) : false) {
                        MainBinding mainBinding26 = activity.binding;
                        if (mainBinding26 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        DrawerLayout drawerLayout = mainBinding26.drawerLayout;
                        // The drawer is looked up again on the freshly read binding. If it is
                        // missing now, the IllegalArgumentException names the gravity through
                        // DrawerFinder.gravityToString.
                        View startDrawer = DrawerFinder.find(drawerLayout, 8388611);
                        if (startDrawer == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity "
                                    + DrawerFinder.gravityToString(8388611));
                        }
                        // Passing true animates the close.
                        drawerLayout.closeDrawer(startDrawer, true);
                    } else {
                        BaseItemAdapter baseItemAdapter4 = activity.contactAdapter;
                        if (baseItemAdapter4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
                            throw null;
                        }
                        if (!baseItemAdapter4.clearSelection()) {
                            ChatViewModel viewModel2 = activity.getViewModel();
                            // Starts true and is cleared below only when the search query is
                            // empty.
                            boolean hasQuery = true;
                            // Set to 1 once the dialog is shown. That keeps the query-clearing and
                            // move-to-back steps from also running on the same press.
                            int shownDialog = 0;
                            // Show the comment request dialog on leaving, when it is due
                            commentRequest:
                            {
                                // Two gates must both pass. More than 1800000 ms, which is 30
                                // minutes, must have passed since viewModel2.lastRequestTime, and
                                // the current time must be past the nextRequestComment preference.
                                // That preference reads as 0 when the key is absent, so it then
                                // always passes. PrefsHolder.prefs must already be initialised.
                                if (System.currentTimeMillis() - viewModel2.lastRequestTime > 1800000) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferences sharedPreferences = PrefsHolder.prefs;
                                    if (sharedPreferences == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                        throw null;
                                    }
                                    if (currentTimeMillis > sharedPreferences.getLong("nextRequestComment", 0L)) {
                                        View inflate = activity.getLayoutInflater().inflate(2131558483, null, false);
                                        // missingId follows the check in progress, so the
                                        // exception below names the first required view absent
                                        // from the inflated layout. Each view that is found moves
                                        // it on to the next id.
                                        int missingId = R.id.negativeButton;
                                        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.negativeButton);
                                        if (materialButton != null) {
                                            missingId = 2131362175;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362175);
                                            if (materialButton2 != null) {
                                                missingId = R.id.titleTv;
                                                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.titleTv);
                                                if (materialTextView != null) {
                                                    missingId = R.id.topTv;
                                                    if (((MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.topTv)) != null) {
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                        OwnerUser ownerUser2 = activity.getViewModel().getOwnerUser();
                                                        String ownerName;
                                                        // The title falls back to an empty name when there
                                                        // is no owner user or the owner has no name.
                                                        if (ownerUser2 == null || (ownerName = ownerUser2.getName()) == null) {
                                                            ownerName = "";
                                                        }
                                                        materialTextView.setText(activity.getString(2131951759, ownerName));
                                                        // show() builds and displays the dialog in one call.
                                                        // The returned AlertDialog goes, with the activity,
                                                        // to both button listeners, as kinds 0 and 1 for the
                                                        // negative button and the other button.
                                                        AlertDialog dialog = new MaterialAlertDialogBuilder(activity, 0).setView(constraintLayout).show();
                                                        materialButton.setOnClickListener(new MainDialogClickListener(dialog, activity, 0));
                                                        materialButton2.setOnClickListener(new MainDialogClickListener(dialog, activity, 1));
                                                        activity.getViewModel();
                                                        // Called as soon as the dialog appears, before
                                                        // either button has been pressed.
                                                        ChatViewModel.postponeCommentRequest(1);
                                                        shownDialog = 1;
                                                        // Leaving the labelled block skips the
                                                        // NullPointerException below.
                                                        break commentRequest;
                                                    }
                                                }
                                            }
                                        }
                                        // Reached only when one of the four required children is
                                        // absent. getResourceName turns missingId into the
                                        // resource's name for the message.
                                        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                                    }
                                }
                            }
                            if (shownDialog == 0) {
                                MainBinding mainBinding27 = activity.binding;
                                if (mainBinding27 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                CharSequence query = mainBinding27.searchView.getQuery();
                                Intrinsics.checkNotNullExpressionValue(query, "getQuery(...)");
                                // A non-empty query means this press only clears the search.
                                if (query.length() <= 0) {
                                    hasQuery = false;
                                }
                                if (hasQuery) {
                                    MainBinding mainBinding28 = activity.binding;
                                    if (mainBinding28 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    // After the query is cleared, the app bar is made visible
                                    // again.
                                    mainBinding28.searchView.setQuery("", true);
                                    activity.setAppBarVisible(true);
                                } else {
                                    // Nothing is left to undo, so the whole task goes to the
                                    // background. The activity is not finished.
                                    activity.moveTaskToBack(true);
                                }
                            }
                        }
                    }
                }
                return unit;
            case 3:
                Resource resource2 = (Resource) obj;
                int groupsSearchMode = MainActivity.NO_SEARCH;
                Resource.Status status2 = resource2.getStatus();
                switch (status2) {
                    case LOADING:
                        // Same three-state handling as the online list, but on groupsAdapter. Only
                        // the main swipe refresh is stopped, and the search hint is not updated.
                        BaseItemAdapter baseItemAdapter5 = activity.groupsAdapter;
                        if (baseItemAdapter5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("groupsAdapter");
                            throw null;
                        }
                        baseItemAdapter5.markChecked((List) resource2.getData());
                        break;
                    case ERROR:
                        MainBinding mainBinding29 = activity.binding;
                        if (mainBinding29 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding29.swipeRefresh.setRefreshing(false);
                        activity.showErrorMessage(resource2.getMsgRes(), new MainUiTask(activity, resource2, 0));
                        break;
                    case SUCCESS:
                        MainBinding mainBinding30 = activity.binding;
                        if (mainBinding30 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding30.swipeRefresh.setRefreshing(false);
                        BaseItemAdapter baseItemAdapter6 = activity.groupsAdapter;
                        if (baseItemAdapter6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("groupsAdapter");
                            throw null;
                        }
                        baseItemAdapter6.markChecked((List) resource2.getData());
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 4:
                Integer level = (Integer) obj;
                int creditSearchMode = MainActivity.NO_SEARCH;
                // A null level throws before any view is touched.
                Intrinsics.checkNotNull(level);
                int intValue = level.intValue();
                MainBinding mainBinding31 = activity.binding;
                if (mainBinding31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                CreditLevelImageView creditLevelImageView = mainBinding31.creditLevelImage;
                Context context = creditLevelImageView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // ColorUtils.getColor maps the level to the tint colour, resolved against the
                // image view's own context.
                ColorStateList tintList = ColorStateList.valueOf(ColorUtils.getColor(context, intValue));
                Intrinsics.checkNotNullExpressionValue(tintList, "valueOf(...)");
                creditLevelImageView.setImageTintList(tintList);
                // Drawable levels run from 0 to 10000, so the level is scaled against 500.
                // Example: 250 gives (250 / 500) * 10000 = 5000, and 500 gives 10000. The cast
                // truncates the float product toward zero.
                creditLevelImageView.setImageLevel((int) ((intValue / 500.0f) * 10000));
                return unit;
            case 5:
                Resource resource3 = (Resource) obj;
                int statusSearchMode = MainActivity.NO_SEARCH;
                Resource.Status status3 = resource3.getStatus();
                switch (status3) {
                    case LOADING:
                        MainBinding mainBinding32 = activity.binding;
                        if (mainBinding32 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // getDimension returns pixels, so unit 0 (TypedValue.COMPLEX_UNIT_PX)
                        // applies the size without further scaling.
                        mainBinding32.statusText.setTextSize(0, activity.getResources().getDimension(2131166118));
                        MainBinding mainBinding33 = activity.binding;
                        if (mainBinding33 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView = mainBinding33.statusText;
                        TypedValue typedValue = new TypedValue();
                        // Passing true resolves references, and typedValue.data is used directly
                        // as the colour, so the attribute must resolve to a colour value.
                        activity.getTheme().resolveAttribute(2130969041, typedValue, true);
                        textView.setTextColor(typedValue.data);
                        MainBinding mainBinding34 = activity.binding;
                        if (mainBinding34 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding34.statusText.setTypeface(FontLoader.loadFont(activity, 2131296259));
                        MainBinding mainBinding35 = activity.binding;
                        if (mainBinding35 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding35.statusText.setText(2131951781);
                        MainBinding mainBinding36 = activity.binding;
                        if (mainBinding36 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // LOADING sets size, colour, font and text first, then turns doting on.
                        // SUCCESS turns it off before applying its own set.
                        mainBinding36.statusText.setDotingEnabled(true);
                        break;
                    case ERROR:
                        // On error, statusText keeps whatever style and text it last had,
                        // including doting if loading had turned it on.
                        activity.showErrorMessage(resource3.getMsgRes(), new MainUiTask(activity, resource3, 2));
                        break;
                    case SUCCESS:
                        MainBinding mainBinding37 = activity.binding;
                        if (mainBinding37 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding37.statusText.setDotingEnabled(false);
                        MainBinding mainBinding38 = activity.binding;
                        if (mainBinding38 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding38.statusText.setTextSize(0, activity.getResources().getDimension(2131166121));
                        MainBinding mainBinding39 = activity.binding;
                        if (mainBinding39 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView2 = mainBinding39.statusText;
                        TypedValue typedValue2 = new TypedValue();
                        activity.getTheme().resolveAttribute(2130969039, typedValue2, true);
                        textView2.setTextColor(typedValue2.data);
                        MainBinding mainBinding40 = activity.binding;
                        if (mainBinding40 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding40.statusText.setTypeface(FontLoader.loadFont(activity, 2131296264));
                        MainBinding mainBinding41 = activity.binding;
                        if (mainBinding41 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        mainBinding41.statusText.setText(2131951659);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return unit;
            default:
                // Kinds above 5 treat their argument as the clicked view, which is only
                // null-checked.
                View view = (View) obj;
                int sheetSearchMode = MainActivity.NO_SEARCH;
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                // The sheet gets rechargeTime 0 and empty false as arguments. It is added under
                // the tag CreditProductsBottomSheet, by which the fragment manager can find it.
                PurchaseSheetFragment purchaseSheetFragment = new PurchaseSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("rechargeTime", 0L);
                bundle.putBoolean("empty", false);
                purchaseSheetFragment.setArguments(bundle);
                purchaseSheetFragment.show(activity.getSupportFragmentManager(), "CreditProductsBottomSheet");
                return unit;
        }
    }

    /** As a click handler the clicked view is the value passed to invoke. */
    public final void onViewClicked(View view) {
        // Any kind from 0 to 5 would cast the view to its own argument type and throw
        // ClassCastException. This therefore suits only instances built with a kind above 5.
        invoke(view);
    }
}
