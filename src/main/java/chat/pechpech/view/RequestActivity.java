/*
 * Shows a list of requests backed by ContactListViewModel, which is created lazily through
 * viewModelDelegate. onCreate builds the view binding by hand and wires the back, sort, search,
 * swipe-refresh and auto-delete controls. It also reads the stored auto-delete choice from shared
 * preferences and starts observing the ViewModel's request LiveData, a lifecycle coroutine and its
 * result flow. onChatSelectionChanged adds, retitles or removes a selection toolbar on the root
 * layout, and highlightValue rewrites the auto-delete text. binding and adapter are assigned in
 * onCreate, so the other methods must run after it; onDestroy starts a refresh job in the
 * ViewModel's scope.
 */
package chat.pechpech.view;

import bindings.RequestBinding;

import androidx.preference.PreferenceManager;

import app.callbacks.ObserverAdapter;
import app.callbacks.ResultObserver;
import app.callbacks.ScrollVisibilityListener;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Reflection;

import viewmodels.ContactListRefreshJob;
import app.chat.viewmodel.ContactListViewModel;

import androidx.core.graphics.Insets;

import kotlin.text.StringsKt;

import androidx.core.view.WindowInsetsCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.R;
import chat.pechpech.view.component.DotsTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import app.chat.bubble.ContactListAdapter;
import app.chat.bubble.ImageSize;
import app.chat.bubble.BaseItemAdapter;

import flows.StateFlowHolder;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.viewbinding.ViewBindings;

import app.util.LiveDataObserver;

import kotlin.collections.ArraysKt;

import search.QueryTextListener;

import app.ui.BaseActivity;
import app.ui.RequestActivityProvider;
import app.ui.RequestChoiceClickListener;
import app.ui.RequestClickListener;
import app.ui.RequestMenuItemListener;
import app.ui.RequestResourceHandler;
import app.ui.RequestStateLauncher;
import app.ui.RequestTask;

public final class RequestActivity extends BaseActivity {
    public static final int $stable = 0;
    public static final int DEFAULT_FLAGS = 0;
    /** binding and adapter under the names some of the screen's listeners read. */
    public RequestBinding requestBinding;
    public BaseItemAdapter requestAdapter;
    /**
     * Set once in onCreate from the hand-built binding; highlightValue, onApplyWindowInsets and
     * onChatSelectionChanged all read it, so they must run after onCreate.
     */
    public RequestBinding binding;
    /**
     * Created in onCreate; onChatSelectionChanged reads its item count for the selection toolbar's
     * title.
     */
    public ContactListAdapter adapter;
    /**
     * Selection toolbar added by onChatSelectionChanged; it is null whenever no selection is
     * shown, and that null is how the method decides whether to build one.
     */
    public MaterialToolbar toolbar;
    public kotlinx.coroutines.Job job;
    /**
     * Creates the ViewModel on the first getValue call and returns that same instance afterwards;
     * the constructor supplies its producers.
     */
    public final ViewModelLazy viewModelDelegate;

    public RequestActivity() {
        RequestActivityProvider requestActivityProvider = new RequestActivityProvider(this, 0);
        // ViewModelLazy takes the store producer, then the factory producer, then the extras
        // producer, so provider 1 supplies the store, provider 0 the factory and provider 2 the
        // extras.
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ContactListViewModel.class), new RequestActivityProvider(this, 1), requestActivityProvider, new RequestActivityProvider(this, 2));
    }

    /**
     * Every call goes through the lazy delegate, so the first call creates the ViewModel and later
     * calls return the same one.
     */
    public final ContactListViewModel getViewModel() {
        return (ContactListViewModel) viewModelDelegate.getValue();
    }

    /**
     * Same instance as getViewModel, under a second name.
     */
    public final ContactListViewModel getRequestViewModel() {
        return getViewModel();
    }

    /**
     * The toolbar of a selection, shown over the header while requests are selected; its items go
     * to RequestMenuItemListener and its close button clears the selection.
     */
    public final void onChatSelectionChanged(boolean hasSelection) {
        RequestBinding requestBinding = this.binding;
        // Clearing removes the toolbar from the root and nulls the field, so the next selection
        // builds a fresh one; a second call with false does nothing because of the null check.
        if (!hasSelection) {
            if (toolbar != null) requestBinding.root.removeView(toolbar);
            toolbar = null;
            return;
        }
        // The toolbar is built only on the first call of a selection; later calls while it exists
        // only refresh its title.
        if (toolbar == null) {
            MaterialToolbar selection = new MaterialToolbar(this);
            selection.setId(View.generateViewId());
            selection.inflateMenu(R.menu.menu_request_selection);
            selection.setOnMenuItemClickListener(new RequestMenuItemListener(this));
            selection.setNavigationIcon(R.drawable.ic_record_cancel);
            selection.setNavigationOnClickListener(new RequestClickListener(this, 2));
            // Uses the theme's colorSurface, resolved against the root view, as the toolbar's
            // background.
            selection.setBackgroundColor(com.google.android.material.color.MaterialColors.getColor(requestBinding.root,
                    com.google.android.material.R.attr.colorSurface));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Only the top is constrained, to the parent, so the full-width toolbar sits at the
            // top of the root; because it is added last, it is drawn over the earlier children
            // there.
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            requestBinding.root.addView(selection, params);
            toolbar = selection;
        }
        // The title is the size of the adapter's items list as text, so 3 items give the title
        // "3"; it is rewritten on every call while the toolbar exists.
        toolbar.setTitle(String.valueOf(adapter.getItems().size()));
    }

    /** The selection's toolbar while requests are selected, otherwise null. */
    public final MaterialToolbar getActionMode() {
        return toolbar;
    }

    /** Ends the loading state of a failed request; retry shows the failure with its retry. */
    public final void showErrorWithRetry(int msgRes, kotlin.jvm.functions.Function0 retry) {
        showError(msgRes, retry);
    }

    public final void highlightValue(String str) {
        // The template depends on whether str equals the emoji_never text: that exact text uses
        // auto_delete_chat, and any other value uses auto_delete_text; in both cases str is
        // inserted as the format argument.
        String string2 = getString(R.string.emoji_never);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        TypedValue typedValue = new TypedValue();
        // Resolves colorPrimaryContainer from the current theme; with references resolved,
        // typedValue.data holds the final colour.
        getTheme().resolveAttribute(R.attr.colorPrimaryContainer, typedValue, true);
        int i = typedValue.data;
        SpannableString spannableString = new SpannableString(getString(Intrinsics.areEqual(str, string2) ? R.string.auto_delete_chat : R.string.auto_delete_text, str));
        // Finds the first case-sensitive occurrence of str in the formatted text and spans the
        // colour over exactly its length. For example, with str found at index 12 and 6 characters
        // long, characters 12 to 18 are coloured.
        int indexOf$default = StringsKt.indexOf(spannableString, str, 0, false);
        spannableString.setSpan(new ForegroundColorSpan(i), indexOf$default, str.length() + indexOf$default, 34);
        RequestBinding requestBinding = this.binding;
        // The text goes into autoDeleteText, so this needs the binding that onCreate sets; before
        // that it throws.
        if (requestBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((MaterialTextView) requestBinding.autoDeleteText).setText(spannableString);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Insets insets = windowInsets.getInsets(647);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // The root pads by the left, top and right insets but keeps its own bottom padding, which
        // leaves the bottom inset for the list.
        view.setPadding(insets.left, insets.top, insets.right, view.getPaddingBottom());
        RequestBinding requestBinding = this.binding;
        if (requestBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The list keeps its own padding except for the bottom inset
        View recyclerView = (RecyclerView) requestBinding.recyclerView;
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), insets.bottom);
        // Returning CONSUMED reports every inset as handled here, so none is passed on as unused.
        WindowInsetsCompat CONSUMED = WindowInsetsCompat.CONSUMED;
        Intrinsics.checkNotNullExpressionValue(CONSUMED, "CONSUMED");
        return CONSUMED;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_SECURE: keep the screen out of screenshots and recents
        getWindow().setFlags(8192, 8192);
        // Builds the binding by hand: each required child is looked up in turn, and i is updated
        // before every lookup, so if one is missing the exception after the nested checks names
        // that view's resource.
        View view = getLayoutInflater().inflate(2131558448, null, false);
        int i = 2131361968;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, 2131361968);
        if (appBarLayout != null) {
            i = 2131361980;
            AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131361980);
            if (backButton != null) {
                i = 2131362075;
                // This child is only checked for presence; it is not kept in the binding.
                if ((CoordinatorLayout) ViewBindings.findChildViewById(view, 2131362075) != null) {
                    i = 2131362099;
                    AppCompatImageView sortButton = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362099);
                    if (sortButton != null) {
                        i = 2131362110;
                        MaterialTextView autoDeleteText = (MaterialTextView) ViewBindings.findChildViewById(view, 2131362110);
                        if (autoDeleteText != null) {
                            i = 2131362128;
                            View divider = ViewBindings.findChildViewById(view, 2131362128);
                            if (divider != null) {
                                i = 2131362616;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362616);
                                if (recyclerView != null) {
                                    i = 2131362670;
                                    SearchView searchView = (SearchView) ViewBindings.findChildViewById(view, 2131362670);
                                    if (searchView != null) {
                                        i = 2131362747;
                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131362747);
                                        if (swipeRefresh != null) {
                                            i = 2131362806;
                                            DotsTextView loadingDots = (DotsTextView) ViewBindings.findChildViewById(view, 2131362806);
                                            if (loadingDots != null) {
                                                ConstraintLayout root;
                                                this.binding = new RequestBinding(root = (ConstraintLayout) view, appBarLayout, backButton,
                                                        sortButton, autoDeleteText, divider, recyclerView, searchView, swipeRefresh, loadingDots);
                                                setContentView(root);
                                                this.requestBinding = this.binding;
                                                RequestBinding requestBinding = this.binding;
                                                if (requestBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((AppCompatImageView) requestBinding.backButton).setOnClickListener(new RequestClickListener(this, 0));
                                                // The callback is added with this activity as
                                                // lifecycle owner and starts enabled, so it handles
                                                // system back only while the activity is at least
                                                // started, and it is removed on destroy.
                                                OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new RequestResourceHandler(this, 0));
                                                ObjectRef eventRef = new ObjectRef();
                                                // The stored choice falls back to the after_period
                                                // string when the key is absent; the literal below
                                                // applies only if getString still returns null.
                                                String string = PreferenceManager.getDefaultSharedPreferences(this)
                                                        .getString("pref_auto_delete_requests", getString(R.string.after_period));
                                                eventRef.element = string == null ? "21600000" : string;
                                                String[] stringArray = getResources().getStringArray(R.array.values_array);
                                                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                                                String[] stringArray2 = getResources().getStringArray(R.array._30_minutes_array);
                                                Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
                                                IntRef intRef = new IntRef();
                                                // values_array holds the stored values and
                                                // _30_minutes_array their labels at matching
                                                // positions, so a stored value at index 2 is shown
                                                // with label 2. A value missing from values_array
                                                // gives index -1, and the array read below then
                                                // throws ArrayIndexOutOfBoundsException.
                                                int index = intRef.element = ArraysKt.indexOf(stringArray, eventRef.element);
                                                ObjectRef eventRef2 = new ObjectRef();
                                                String label = stringArray2[index];
                                                eventRef2.element = label;
                                                Intrinsics.checkNotNullExpressionValue(label, "element");
                                                // Puts the chosen label into the auto-delete text
                                                // with the label itself coloured.
                                                highlightValue(label);
                                                // The choice listener receives the Ref holders
                                                // themselves, not their current contents, so the
                                                // index, label and value it works with are the same
                                                // objects this setup filled.
                                                RequestBinding requestBinding2 = this.binding;
                                                if (requestBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((MaterialTextView) requestBinding2.autoDeleteText)
                                                        .setOnClickListener(new RequestChoiceClickListener(intRef, eventRef2, eventRef, this, stringArray2,
                                                        stringArray));
                                                this.adapter = new ContactListAdapter(this, ImageSize.LARGE, 0.4f, new RequestTask(this, 3));
                                                this.requestAdapter = this.adapter;
                                                // Fixed size lets the list skip re-measuring itself
                                                // when items change, and a null item animator turns
                                                // off the animations for row changes and moves.
                                                RequestBinding requestBinding3 = this.binding;
                                                if (requestBinding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((RecyclerView) requestBinding3.recyclerView).setHasFixedSize(true);
                                                RequestBinding requestBinding4 = this.binding;
                                                if (requestBinding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((RecyclerView) requestBinding4.recyclerView).setItemAnimator(null);
                                                RequestBinding requestBinding5 = this.binding;
                                                if (requestBinding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((RecyclerView) requestBinding5.recyclerView).setLayoutManager(new LinearLayoutManager(this));
                                                RequestBinding requestBinding6 = this.binding;
                                                if (requestBinding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                RecyclerView list = (RecyclerView) requestBinding6.recyclerView;
                                                ContactListAdapter contactListAdapter = this.adapter;
                                                if (contactListAdapter == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                    throw null;
                                                }
                                                list.setAdapter(contactListAdapter);
                                                RequestBinding requestBinding7 = this.binding;
                                                if (requestBinding7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((RecyclerView) requestBinding7.recyclerView).addOnScrollListener(new ScrollVisibilityListener(4, this));
                                                // Swipe-to-refresh goes to RequestMenuItemListener,
                                                // the same listener type the selection toolbar's
                                                // menu uses.
                                                RequestBinding requestBinding8 = this.binding;
                                                if (requestBinding8 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((SwipeRefreshLayout) requestBinding8.swipeRefresh).setOnRefreshListener(new RequestMenuItemListener(this));
                                                // The sort button uses RequestClickListener with 1,
                                                // the back button with 0 and the selection close
                                                // button with 2, so one listener class handles all
                                                // three.
                                                RequestBinding requestBinding9 = this.binding;
                                                if (requestBinding9 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((AppCompatImageView) requestBinding9.sortButton).setOnClickListener(new RequestClickListener(this, 1));
                                                RequestBinding requestBinding10 = this.binding;
                                                if (requestBinding10 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((SearchView) requestBinding10.searchView).setOnQueryTextListener(new QueryTextListener(this));
                                                RequestBinding requestBinding11 = this.binding;
                                                if (requestBinding11 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((DotsTextView) requestBinding11.loadingDots).setDotingEnabled(false);
                                                androidx.lifecycle.LiveData requestsLiveData = getViewModel().requestsLiveData;
                                                RequestResourceHandler requestResourceHandler = new RequestResourceHandler(this, 1);
                                                // Observed with this activity as owner: the handler
                                                // gets updates only while the activity is at least
                                                // started, receives the latest value when it becomes
                                                // active, and is removed on destroy.
                                                requestsLiveData.observe(this, new ObserverAdapter(requestResourceHandler, 12));
                                                // Launched in the lifecycle scope, so the
                                                // RequestStateLauncher coroutine is cancelled when
                                                // the activity is destroyed.
                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestStateLauncher(this, null));
                                                LiveDataObserver.collect((StateFlowHolder) getViewModel().resultFlow.getValue(), this, new ResultObserver(9, this));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // The refresh job runs in the ViewModel's scope on its dispatcher, not in lifecycleScope,
        // which the destroy cancels; it is launched before the activity's own teardown.
        ContactListViewModel viewModel = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new ContactListRefreshJob(viewModel, null));
        super.onDestroy();
    }
}
