/*
 * Builds and runs the app's main screen: a chat list, a horizontal group strip, a search bar and a
 * drawer panel of online users, all fed by one activity-scoped ChatViewModel. onCreate looks up
 * each view of activity_main by id and assembles a MainBinding, which every other method reads
 * afterwards. It also wires the adapters, the LiveData observers and the numbered listener objects
 * that call back into this activity. Window insets are turned into list padding and floating-view
 * margins, and the guide bubble is added on the first inset pass. onStart launches the view
 * model's refresh and polling coroutines, replacing any earlier ones, and onStop cancels them, so
 * polling runs only while the screen is started.
 */
package chat.pechpech.view

import app.chat.bubble.ContactListAdapter as ChatListAdapter
import adapter.GroupsAdapter
import app.chat.bubble.ImageSize
import app.chat.bubble.OnlineListAdapter
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.ui.OrientedLinearLayoutManager as LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.Callback
import app.callbacks.LiveDataFunctionAdapter
import chat.pechpech.R
import chat.pechpech.model.entity.AppVersion
import chat.pechpech.view.component.CreditLevelImageView
import chat.pechpech.view.component.DotsTextView
import chat.pechpech.view.component.TouchRecyclerView
import chat.pechpech.view.component.bublelayout.BubbleLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import common.ConsumeClickListener
import databinding.IncludeBinding
import databinding.MainBinding
import app.ui.ViewClickForwarder as ClickDispatcher
import dialog.DialogVersionBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.ViewLookup as ViewBindings
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import com.google.android.material.color.MaterialColors
import app.ui.MainResultObserver
import chat.pechpech.model.entity.User
import online.OnlineSearchListener
import app.permission.PermissionCallback
import app.permission.PermissionHost
import app.permission.PermissionRequest
import search.SearchFocusListener
import session.ForegroundTracker
import state.AppState
import text.HtmlUtils
import app.ui.AppVersionObserver
import app.ui.AdminMenuActions
import app.ui.BaseActivity
import app.ui.ImageViewFactory
import app.ui.MainActionClickListener
import app.ui.MainActivityAction
import app.ui.MainActivityCallback
import app.ui.MainActivityObserver
import app.ui.MainQueryListener as MainEventListener
import app.ui.MainMenuListener
import app.ui.MainScrollListener
import app.ui.MainStateLauncher
import app.ui.StoreLinkClickListener
import app.ui.VpnCheckTask
import app.ui.WebProgressClient
import app.util.LiveDataObserver
import util.PrefsHolder
import app.chat.viewmodel.LoggedChatReset as AppSingletonFactory
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.PollingContinuation
import app.chat.viewmodel.PollingLoop
import viewmodel.ShutdownTask
import app.chat.viewmodel.StringDispatchTask

/**
 * Nearly all state is built in onCreate, so binding and the three lateinit adapters must not be
 * touched before onCreate has run; doing so throws UninitializedPropertyAccessException. The
 * Callback interface is served only through run().
 */
class MainActivity : BaseActivity(), Callback {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes; the jobs started in onStart live on it rather than on the activity.
     */
    val viewModel: ChatViewModel by viewModels()

    /**
     * Assigned once near the end of the view lookups in onCreate and read by every later method,
     * including onApplyWindowInsets.
     */
    lateinit var binding: MainBinding

    /**
     * The same instance is also stored in contactAdapter, so both names always refer to one
     * adapter once onCreate has finished.
     */
    lateinit var chatListAdapter: ChatListAdapter

    lateinit var groupsAdapter: GroupsAdapter

    lateinit var onlineListAdapter: OnlineListAdapter

    /**
     * Stays null until an inset pass runs while the showFabMainGuid preference is true; after
     * that, later passes only move it instead of inflating it again.
     */
    @JvmField
    var fabGuideBubble: BubbleLayout? = null

    @JvmField
    var helperBubble: BubbleLayout? = null

    /**
     * The chat selection toolbar. It is non-null only between a call of
     * onChatSelectionChanged(true) and the next call with false.
     */
    @JvmField
    var mainToolbar: MaterialToolbar? = null

    @JvmField
    var secondToolbar: MaterialToolbar? = null

    @JvmField
    var pendingJob: Job? = null

    @JvmField
    var selectedIndex = 0

    /** The chat list's adapter, for the Java listeners. */
    @JvmField
    var contactAdapter: ChatListAdapter? = null

    /** The guide bubble that points at the lock (the same as helperBubble). */
    var pvLockGuideBubble: BubbleLayout?
        get() = helperBubble
        set(value) {
            helperBubble = value
        }

    /**
     * Backed by BaseActivity's alertDialog, so the dialogs shown here and those the base class
     * tracks share one slot.
     */
    var currentDialog: AlertDialog?
        get() = alertDialog
        set(value) {
            alertDialog = value
        }

    fun showErrorMessage(msgRes: Int, onError: () -> Any?) = showError(msgRes, onError)

    fun showNotice(msgRes: Int) = showToast(msgRes)

    /**
     * A selection of chats puts a toolbar with its actions over the header (its title the count,
     * its navigation clears the selection); the end of the selection takes it away.
     */
    fun onChatSelectionChanged(hasSelection: Boolean) {
        // Ending a selection removes the toolbar from the root layout and drops the reference, so
        // the next selection builds a fresh one.
        if (!hasSelection) {
            binding.rootLayout.removeView(mainToolbar)
            mainToolbar = null
            return
        }
        // An existing toolbar is reused, so repeated calls during one selection only refresh its
        // title.
        val toolbar = mainToolbar ?: MaterialToolbar(this).also {
            it.id = View.generateViewId()
            it.inflateMenu(R.menu.menu_chat_selection)
            it.setOnMenuItemClickListener(MainMenuListener(this, 3))
            it.setNavigationIcon(R.drawable.ic_chat_close)
            it.setNavigationOnClickListener(MainActionClickListener(this, 5))
            it.setBackgroundColor(MaterialColors.getColor(binding.rootLayout, com.google.android.material.R.attr.colorSurface))
            // Height 0 together with top and bottom constraints on the avatar makes the toolbar
            // span exactly the avatar's vertical extent over the header.
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            params.topToTop = binding.avatarImage.id
            params.bottomToBottom = binding.avatarImage.id
            binding.rootLayout.addView(it, params)
            mainToolbar = it
        }
        // The title is the size of the adapter's items list, written as text; for example, 4 items
        // show "4".
        toolbar.title = chatListAdapter.items.size.toString()
    }

    /**
     * An item of the online users' selection toolbar. Invite sends the selected users a chat
     * request, and the selection is cleared once it is answered. The admin items act on the
     * selected users (AdminMenuActions) and clear the selection once done. Kick has no request
     * here; it only clears the selection.
     */
    fun applyMenuAction(viewModel: ChatViewModel, users: List<Any?>, itemId: Int, onDone: () -> Any?) {
        if (itemId == R.id.invite_user) {
            // filterIsInstance drops nulls and any non-User entries before the request.
            // MainResultObserver receives onDone, so the selection callback runs only when the
            // invite result arrives.
            LiveDataObserver.observe(viewModel.inviteUsers(users.filterIsInstance<User>()), this, MainResultObserver(this, onDone))
        } else if (!AdminMenuActions.run(this, itemId, users.filterIsInstance<User>().map { it.uid }, onDone)) {
            // AdminMenuActions.run returns false for an item it does not handle, and onDone is
            // then called at once so the selection still clears.
            onDone()
        }
    }

    /**
     * The Callback entry point. Whoever holds this activity as a Callback triggers the view
     * model's retry through it.
     */
    override fun run() {
        viewModel.retry()
    }

    /**
     * A null argument leaves the stored preference untouched, but the request below is sent either
     * way.
     */
    fun saveExitPreference(askForExit: Boolean?) {
        val listener = viewModel
        if (askForExit != null) {
            // The stored value is the negation of the argument: passing true writes false under
            // "askForExit".
            val shouldAsk = !askForExit
            val prefs = PrefsHolder.prefs
            val editor = prefs.edit()
            editor.putBoolean("askForExit", shouldAsk)
            editor.apply()
        }
        // The result of the LoggedChatReset request is delivered to AppVersionObserver, tied to
        // this activity's lifecycle.
        LiveDataObserver.observe(listener.request(AppSingletonFactory(1)), this, AppVersionObserver(this, 3))
    }

    /**
     * Toggles the search bar's AppBarLayout scroll flags together with the group strip's
     * visibility.
     */
    fun setAppBarVisible(visible: Boolean) {
        val layoutParams = binding.searchView.layoutParams as AppBarLayout.LayoutParams
        if (visible) {
            // Flag 1 is AppBarLayout's SCROLL_FLAG_SCROLL, so the search bar scrolls away with the
            // content.
            layoutParams.scrollFlags = 1
            binding.groupList.setVisibility(View.VISIBLE)
        } else {
            // Flag 0 pins the search bar. GONE removes the group strip from layout entirely, not
            // just from sight.
            layoutParams.scrollFlags = 0
            binding.groupList.setVisibility(View.GONE)
        }
    }

    /**
     * Each text field of the AppVersion decides one part of the dialog: an empty title,
     * description or button text hides that view. A non-empty webViewUrl replaces the description
     * with a live web page. Any dialog already held in currentDialog is dismissed first, so at
     * most one tracked dialog is shown.
     */
    fun showVersionDialog(version: AppVersion) {
        val dialogBinding: DialogVersionBinding = DialogVersionBinding.inflate(layoutInflater)
        val descriptionView = dialogBinding.descriptionText as AppCompatTextView
        val positiveButton = dialogBinding.positiveButton as MaterialButton
        val negativeButton = dialogBinding.negativeButton as MaterialButton
        val contentView = dialogBinding.rootLayout as ConstraintLayout
        val titleView = dialogBinding.titleText as AppCompatTextView

        if (version.titleDialog.length == 0) {
            titleView.setVisibility(View.GONE)
        } else {
            // API 24 and later go through HtmlUtils; older releases fall back to the
            // single-argument Html.fromHtml. LinkMovementMethod then makes links in the title
            // clickable.
            if (Build.VERSION.SDK_INT >= 24) {
                titleView.setText(HtmlUtils.fromHtml(version.titleDialog))
            } else {
                titleView.setText(Html.fromHtml(version.titleDialog))
            }
            titleView.setMovementMethod(LinkMovementMethod.getInstance())
        }

        if (version.webViewUrl.length > 0) {
            val loadingIndicator = CircularProgressIndicator(this, null)
            val webView = WebView(this)

            loadingIndicator.setId(View.generateViewId())
            webView.setId(View.generateViewId())

            // The web page replaces the scrollable description
            contentView.removeView(dialogBinding.scrollView as ScrollView)

            // JavaScript is enabled for the page, and WebProgressClient is handed the indicator
            // created above, which is added on top of the web view further down.
            webView.getSettings().setJavaScriptEnabled(true)
            webView.setWebViewClient(WebProgressClient(loadingIndicator))
            webView.loadUrl(version.webViewUrl)

            // Both sizes convert dp to pixels by density and truncate. At density 2.75, the 16dp
            // margin becomes 44px, and a webViewHeightDP of 300 becomes 825px.
            val margin = (getResources().getDisplayMetrics().density * 16.0f).toInt()
            val heightPx = (getResources().getDisplayMetrics().density * version.webViewHeightDP).toInt()

            // startToStart and endToEnd of 0 (the parent id) centre the web view horizontally. It
            // sits between the title and the negative button.
            val webParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx)
            webParams.topToBottom = titleView.getId()
            webParams.bottomToTop = negativeButton.getId()
            webParams.startToStart = 0
            webParams.endToEnd = 0
            webParams.topMargin = margin
            // When the title or button is gone, the gap doubles to twice the margin; at density
            // 2.75 that is 88px on both sides.
            webParams.goneTopMargin = margin * 2
            webParams.goneBottomMargin = webParams.goneTopMargin

            contentView.addView(webView, webParams)

            // The existing title and button constraints point at the removed scroll view, so they
            // are re-pointed at the web view. ConstraintSet sides 3 and 4 are TOP and BOTTOM: the
            // title's bottom meets the web view's top, and both buttons' tops meet its bottom.
            val constraintSet = ConstraintSet()
            constraintSet.clone(contentView)
            constraintSet.connect(titleView.getId(), 4, webView.getId(), 3)
            constraintSet.connect(negativeButton.getId(), 3, webView.getId(), 4)
            constraintSet.connect(positiveButton.getId(), 3, webView.getId(), 4)
            constraintSet.applyTo(contentView)

            // Indeterminate, because no page progress value is fed to the indicator here.
            loadingIndicator.setIndeterminate(true)

            // Centers the progress indicator over the web view
            val progressParams = ConstraintLayout.LayoutParams(-2, -2)
            progressParams.topToTop = webView.getId()
            progressParams.bottomToBottom = webView.getId()
            progressParams.startToStart = webView.getId()
            progressParams.endToEnd = webView.getId()
            loadingIndicator.setLayoutParams(progressParams)

            contentView.addView(loadingIndicator)
        } else {
            // Only reached without a web page, so the description is shown inside the original
            // scroll view.
            if (version.description.length == 0) {
                descriptionView.setVisibility(View.GONE)
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    descriptionView.setText(HtmlUtils.fromHtml(version.description))
                } else {
                    descriptionView.setText(Html.fromHtml(version.description))
                }
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance())
            }
        }

        if (version.positiveBtnTextDialog.length == 0) {
            positiveButton.setVisibility(View.GONE)
        } else {
            positiveButton.setText(version.positiveBtnTextDialog)
            // The positive button is wired only when it is visible; StoreLinkClickListener
            // receives the whole AppVersion.
            positiveButton.setOnClickListener(StoreLinkClickListener(this, version))
        }

        if (version.negativeBtnTextDialog.length == 0) {
            negativeButton.setVisibility(View.GONE)
        } else {
            negativeButton.setText(version.negativeBtnTextDialog)
        }

        // The negative button gets a different action depending on whether the update is required.
        // This listener is set even when the button itself is hidden.
        if (version.isRequiredResult) {
            negativeButton.setOnClickListener(MainActionClickListener(this, 6))
        } else {
            negativeButton.setOnClickListener(MainActionClickListener(this, 7))
        }

        val previousDialog = currentDialog
        if (previousDialog != null) {
            previousDialog.dismiss()
        }

        val builder = MaterialAlertDialogBuilder(this, 0).setView(contentView)
        // A required update cannot be dismissed
        val cancelable = !version.isRequiredResult
        builder.setCancelable(cancelable)
        // builder.show() returns the created dialog, which is kept so the next call or
        // BaseActivity can dismiss it.
        currentDialog = builder.show()
    }

    /**
     * Splits the insets so that only the bottom one is handled per view. The root takes the left,
     * top and right insets as padding but keeps its own bottom padding. The bottom inset becomes
     * padding at the end of both lists, so their last rows can scroll clear of it, and is added to
     * the margins of the floating views. Returning CONSUMED stops children from applying the same
     * insets again.
     */
    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // System bars, caption bar, display cutout and system overlays
        val padding = insets.getInsets(647)

        val bottomOffset = padding.bottom
        root.setPadding(padding.left, padding.top, padding.right, root.getPaddingBottom())

        val main = binding.chatList
        main.setPadding(main.getPaddingLeft(), main.getPaddingTop(), main.getPaddingRight(), bottomOffset)

        val drawerView = binding.onlinePanel.userList
        drawerView.setPadding(drawerView.getPaddingLeft(), drawerView.getPaddingTop(), drawerView.getPaddingRight(), bottomOffset)

        val notifier = binding.scrollUpButton
        val layoutParams = notifier.getLayoutParams() as ViewGroup.MarginLayoutParams
        val extra = (getResources().getDisplayMetrics().density * 16.0f).toInt()
        // For example, with a 48px bottom inset at density 3, the scroll-up button's bottom margin
        // is 48 + 48 = 96px.
        layoutParams.bottomMargin = extra + bottomOffset
        notifier.setLayoutParams(layoutParams)

        val dismissButton = binding.onlinePanel.switcher
        val dismissParams = dismissButton.getLayoutParams() as ViewGroup.MarginLayoutParams
        val dismissExtra = (getResources().getDisplayMetrics().density * 24.0f).toInt()
        // The same pattern with 24dp: at density 3 with a 48px inset this gives 72 + 48 = 120px.
        dismissParams.bottomMargin = dismissExtra + bottomOffset
        dismissButton.setLayoutParams(dismissParams)

        viewModel
        val prefs = PrefsHolder.prefs
        // The guide bubble is handled only while the preference is true, and the default is true
        // when the key is absent.
        if (prefs.getBoolean("showFabMainGuid", true)) {
            val overlay = fabGuideBubble
            if (overlay == null) {
                val contentView = getLayoutInflater().inflate(R.layout.auto_delete_overlay_bubble, null, false)
                // A layout lacking tv_message fails here with an exception that names the missing
                // id, instead of failing later with a bare null.
                val messageView = ViewBindings.findChildViewById(contentView, R.id.tv_message) as AppCompatTextView?
                if (messageView == null) {
                    val resourceName = contentView.getResources().getResourceName(R.id.tv_message)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

                // The inflated root of the overlay layout is itself the BubbleLayout, so the cast
                // applies to the whole inflated view.
                fabGuideBubble = contentView as BubbleLayout
                messageView.setText(R.string.auto_delete_message_guid)

                val fabContainer = binding.coordinator
                val fabParams = CoordinatorLayout.LayoutParams(-2, -2)
                // Gravity bottom | end
                fabParams.gravity = 85
                val guideBottomMargin = getResources().getDimension(R.dimen.container_margin_bottom).toInt()
                // The bubble sits above the bottom inset by the container_margin_bottom dimension,
                // and 78dp in from the end edge.
                fabParams.bottomMargin = guideBottomMargin + bottomOffset
                fabParams.rightMargin = (getResources().getDisplayMetrics().density * 78.0f).toInt()

                fabContainer.addView(fabGuideBubble, fabParams)

                // The popup animation plays only when the bubble is first added, not on later
                // inset passes.
                fabGuideBubble?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_show))
            } else {
                // Later inset passes, for instance after an inset change, only recompute the
                // bottom margin of the bubble that already exists.
                val guideParams = overlay.getLayoutParams() as ViewGroup.MarginLayoutParams
                val margin = getResources().getDimension(R.dimen.container_margin_bottom).toInt()
                guideParams.bottomMargin = margin + bottomOffset
                overlay.setLayoutParams(guideParams)
            }
        }

        return WindowInsetsCompat.CONSUMED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Blocks screenshots and screen recording
        val secureFlags = WindowManager.LayoutParams.FLAG_SECURE
        getWindow().setFlags(secureFlags, secureFlags)

        // Inflated without a parent. Each required view is then looked up by id, and a missing one
        // throws with the resource name, so a layout mismatch fails at startup naming the view.
        val root = getLayoutInflater().inflate(R.layout.activity_main, null, false)

        val appBar = ViewBindings.findChildViewById(root, R.id.appbar_container)
        if (appBar == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.appbar_container))
        }
        val appBarView = appBar as AppBarLayout

        val bottomSheet = ViewBindings.findChildViewById(root, R.id.bottom_sheet)
        if (bottomSheet == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.bottom_sheet))
        }
        val bottomSheetView = bottomSheet as SimpleDraweeView

        val coordinatorMain = ViewBindings.findChildViewById(root, R.id.coordinator_main)
        if (coordinatorMain == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.coordinator_main))
        }
        val coordinatorMainView = coordinatorMain as ConstraintLayout

        val dateElementList = ViewBindings.findChildViewById(root, R.id.dateElementList)
        if (dateElementList == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.dateElementList))
        }
        val dateElementListView = dateElementList as CoordinatorLayout

        val dateElementListAd = ViewBindings.findChildViewById(root, R.id.dateElementListAd)
        if (dateElementListAd == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.dateElementListAd))
        }
        val dateElementListAdView = dateElementListAd as SimpleDraweeView

        val frameLayout = ViewBindings.findChildViewById(root, R.id.frame_layout)
        if (frameLayout == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.frame_layout))
        }
        val frameLayoutView = frameLayout

        val incGroupChatMessage = ViewBindings.findChildViewById(root, R.id.inc_group_chat_message)
        if (incGroupChatMessage == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.inc_group_chat_message))
        }
        // The included group-chat message layout is wrapped in its own IncludeBinding rather than
        // cast.
        val incGroupChatMessageView = IncludeBinding.bind(incGroupChatMessage)

        // The layout's root must be a DrawerLayout; it is passed to MainBinding twice, as the root
        // and as the drawer.
        val drawer = root as DrawerLayout

        val ivDownImage = ViewBindings.findChildViewById(root, R.id.iv_down_image)
        if (ivDownImage == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.iv_down_image))
        }
        val ivDownImageView = ivDownImage as AppCompatImageView

        val materialButton = ViewBindings.findChildViewById(root, R.id.material_button)
        if (materialButton == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.material_button))
        }
        val materialButtonView = materialButton as FloatingActionButton

        val tvCounter = ViewBindings.findChildViewById(root, R.id.tv_counter)
        if (tvCounter == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_counter))
        }
        val tvCounterView = tvCounter as MaterialTextView

        val userCreditLevel = ViewBindings.findChildViewById(root, R.id.user_credit_level)
        if (userCreditLevel == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.user_credit_level))
        }
        val userCreditLevelView = userCreditLevel as CreditLevelImageView

        val userStar = ViewBindings.findChildViewById(root, R.id.user_star)
        if (userStar == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.user_star))
        }
        val userStarView = userStar as AppCompatImageView

        val groupList = ViewBindings.findChildViewById(root, R.id.group_list)
        if (groupList == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.group_list))
        }
        val groupListView = groupList as RecyclerView

        val recycleList = ViewBindings.findChildViewById(root, R.id.recycle_list)
        if (recycleList == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.recycle_list))
        }
        val recycleListView = recycleList as TouchRecyclerView

        val userVip = ViewBindings.findChildViewById(root, R.id.user_vip)
        if (userVip == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.user_vip))
        }
        val userVipView = userVip as AppCompatImageView

        val searchView = ViewBindings.findChildViewById(root, R.id.search_view)
        if (searchView == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.search_view))
        }
        val searchViewView = searchView as SearchView

        val swipeRefreshLayout = ViewBindings.findChildViewById(root, R.id.swipeRefreshLayout)
        if (swipeRefreshLayout == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.swipeRefreshLayout))
        }
        val swipeRefreshLayoutView = swipeRefreshLayout as SwipeRefreshLayout

        val tvTypingGroupChat = ViewBindings.findChildViewById(root, R.id.tv_typing_group_chat)
        if (tvTypingGroupChat == null) {
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.tv_typing_group_chat))
        }
        val tvTypingGroupChatView = tvTypingGroupChat as DotsTextView

        // Argument order must match MainBinding's constructor. The views are positional, and a
        // swap of two views of the same type would not be caught by the compiler.
        binding = MainBinding(drawer, appBarView, bottomSheetView, coordinatorMainView, dateElementListView, dateElementListAdView, frameLayoutView, incGroupChatMessageView, drawer, ivDownImageView, materialButtonView, tvCounterView, userCreditLevelView, userStarView, groupListView, recycleListView, userVipView, searchViewView, swipeRefreshLayoutView, tvTypingGroupChatView)

        setContentView(drawer)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older releases skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33) {
            val cfg = PermissionHost()
            cfg.activity = this

            val builder = PermissionRequest(cfg)
            builder.permissions = arrayOf("android.permission.POST_NOTIFICATIONS")
            builder.iconsEnabled = true
            builder.icons = intArrayOf(R.drawable.ic_notifications)
            builder.message = cfg.context().getString(R.string.txt_set_auto_start)
            builder.messageEnabled = true
            builder.setTitle(R.string.rationale_message)
            builder.request()
        }

        // Registering an enabled back callback means a back press no longer goes to the default
        // handling. MainActivityObserver receives the callback object, so it decides what happens.
        onBackPressedDispatcher.addCallback { MainActivityObserver(this@MainActivity, 2).invoke(this) }

        binding.downImage.setOnClickListener(MainActionClickListener(this, 3))
        binding.creditLevelImage.setOnClickListener(MainActionClickListener(this, 1))

        val clickListener = MainActivityObserver(this, 6)
        binding.counterText.setOnClickListener(ClickDispatcher(19, clickListener))

        val actionListener = MainActionClickListener(this, 0)
        binding.profileImage.setOnClickListener(actionListener)
        // The profile and banner images share one listener instance.
        binding.bannerImage.setOnClickListener(actionListener)

        val baseAccountAction = MainActivityAction(this, 2)
        // The group strip is built before the observers below, so the first LiveData values always
        // find the adapter set up.
        groupsAdapter = GroupsAdapter(this, baseAccountAction)
        binding.groupList.setHasFixedSize(true)
        binding.groupList.setLayoutManager(LinearLayoutManager(0))
        binding.groupList.setAdapter(groupsAdapter)

        val viewModelStateFlow = viewModel.groupsLiveData
        val observerGroup = MainActivityObserver(this, 1)
        // Every LiveData here is observed with this activity as lifecycle owner, so values are
        // delivered only while it is started and the observers are removed when it is destroyed.
        // Each value passes through LiveDataFunctionAdapter to a numbered MainActivityObserver.
        viewModelStateFlow.observe(this, LiveDataFunctionAdapter(observerGroup, 3))

        val globalState = AppState.globalEvents
        val observerGlobal = MainActivityObserver(this, 4)
        globalState.observe(this, LiveDataFunctionAdapter(observerGlobal, 3))

        val viewModelStatus = viewModel.statusLiveData
        val observerStatus = MainActivityObserver(this, 5)
        viewModelStatus.observe(this, LiveDataFunctionAdapter(observerStatus, 3))

        val viewModelGroupState = viewModel.groupStateLiveData
        val observerGroupState = MainActivityObserver(this, 3)
        viewModelGroupState.observe(this, LiveDataFunctionAdapter(observerGroupState, 3))

        // The socket refuses a closed account with 423, which AccountStateCollector posts as -3:
        // the closed-account screen takes over.
        viewModel.authState.observe(this) { state ->
            if (state?.status == chat.pechpech.model.entity.Resource.Status.ERROR && state.msgRes == -3) {
                // Finishing right after starting the closed-account screen removes this activity
                // from the back stack.
                startActivity(android.content.Intent(this, FiredActivity::class.java))
                finish()
            }
        }

        viewModel
        binding.scrollUpButton.setImageResource(R.drawable.ic_arrow_up)
        binding.scrollUpButton.setOnClickListener(MainActionClickListener(this, 2))

        binding.chatList.setHasFixedSize(true)
        binding.chatList.setLayoutManager(LinearLayoutManager(1))
        // With no item animator, list updates redraw rows in place instead of animating them.
        binding.chatList.setItemAnimator(null)
        binding.chatList.addOnScrollListener(MainScrollListener(this, 0))

        binding.swipeRefresh.setOnRefreshListener(MainMenuListener(this, 1))

        val chatItemAction = MainActivityAction(this, 1)
        val chatAdapter = ChatListAdapter(this, ImageSize.LARGE, 0.3f, chatItemAction)
        // The adapter is stored under both fields before it is attached to the list, so the
        // listeners can reach it from either name.
        chatListAdapter = chatAdapter
        contactAdapter = chatAdapter
        // Always scrolls back to the first row with a smooth scroll, whatever the current
        // position.
        binding.scrollTopButton.setOnClickListener { binding.chatList.smoothScrollToPosition(0) }
        binding.pvLockImage.setOnClickListener(MainActionClickListener(this, 1))
        binding.chatList.setAdapter(chatAdapter)

        binding.searchView.setOnQueryTextListener(MainEventListener(this))
        binding.searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(2, this))

        // Launched in lifecycleScope, so MainStateLauncher is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = MainStateLauncher(this, null))

        binding.onlinePanel.panel.setBackgroundResource(R.drawable.background_drawable)
        binding.onlinePanel.panel.setOnClickListener(ConsumeClickListener(3))

        val drawerLayout = binding.drawer
        val drawerListener = MainActivityCallback(this)
        drawerLayout.addDrawerListener(drawerListener)

        binding.onlinePanel.searchView.setTag(true)
        binding.onlinePanel.searchView.setOnQueryTextListener(OnlineSearchListener(this))

        binding.onlinePanel.userList.setHasFixedSize(true)
        binding.onlinePanel.userList.setItemAnimator(null)
        binding.onlinePanel.userList.setLayoutManager(LinearLayoutManager(1))

        val onlineListAction = MainActivityAction(this, 0)
        // The online panel gets its own adapter with small images, separate from the chat list's
        // large-image adapter.
        onlineListAdapter = OnlineListAdapter(this, ImageSize.SMALL, onlineListAction, 12)

        binding.onlinePanel.swipeRefresh.setOnRefreshListener(MainMenuListener(this, 0))
        binding.onlinePanel.userList.setAdapter(onlineListAdapter)

        // The switcher's views come from ImageViewFactory. The in and out animations are loaded
        // once here and reused on every switch.
        binding.onlinePanel.switcher.setFactory(ImageViewFactory(this, 1))
        binding.onlinePanel.switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_animation))
        binding.onlinePanel.switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_animation_down))

        binding.onlinePanel.userList.addOnScrollListener(MainScrollListener(this, 1))

        val onlineState = viewModel.onlineLiveData
        val observerOnline = MainActivityObserver(this, 0)
        onlineState.observe(this, LiveDataFunctionAdapter(observerOnline, 3))

        // Recorded last, after all observers and adapters are in place.
        viewModel.lastRequestTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        val viewModelInstance = viewModel
        // Launched in the view model's scope rather than lifecycleScope, because lifecycleScope is
        // cancelled while the activity is destroyed, and ShutdownTask could otherwise be stopped
        // before it runs.
        viewModelInstance.viewModelScope.launch(viewModelInstance.dispatcher, block = ShutdownTask(viewModelInstance, null))
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val viewModelInstance = viewModel
        val launcher = viewModelInstance.dispatcher
        ForegroundTracker.onForeground()

        // An earlier refresh job is cancelled before a new one is launched, so repeated onStart
        // calls never leave two refresh loops running.
        val refreshJob = viewModelInstance.refreshJob
        if (refreshJob != null) {
            refreshJob.cancel(null)
        }

        // Both jobs run on the view model's dispatcher and are stored back on the view model,
        // where onStop can find and cancel them.
        viewModelInstance.refreshJob = viewModelInstance.viewModelScope.launch(launcher, block = PollingContinuation(viewModelInstance, null))

        val pollJob = viewModelInstance.pollingJob
        if (pollJob != null) {
            pollJob.cancel(null)
        }

        // The polling loop is replaced in the same cancel-then-launch order as the refresh job.
        viewModelInstance.pollingJob = viewModelInstance.viewModelScope.launch(launcher, block = PollingLoop(viewModelInstance, null))

        // The VPN check runs in lifecycleScope on every start, so it is tied to this activity
        // instance rather than to the view model.
        lifecycleScope.launch(block = VpnCheckTask(this, null))
    }

    /**
     * Cancels both view-model jobs, which together with onStart means refresh and polling run only
     * while the activity is started; a null job is simply skipped.
     */
    override fun onStop() {
        super.onStop()
        val viewModelInstance = viewModel
        val refreshJob = viewModelInstance.refreshJob
        if (refreshJob != null) {
            refreshJob.cancel(null)
        }
        val pollJob = viewModelInstance.pollingJob
        if (pollJob != null) {
            pollJob.cancel(null)
        }
    }

    companion object {

        const val DEFAULT_STATE = 0

        /** Read by the Java listeners; no search mode of its own. */
        const val NO_SEARCH = 0

        /** Read by the Java listeners before they use the screen; no meaning of its own. */
        const val screenId = 0

        /** The searches after their pause: true filters the chats, false searches the online users. */
        @JvmStatic
        fun showMessage(activity: MainActivity, query: String?, clear: Boolean) = searchChats(activity, query, clear)

        /**
         * Delegates to searchChats with the same arguments, just as showMessage does.
         */
        @JvmStatic
        fun performSearch(activity: MainActivity, query: String?, clear: Boolean) = searchChats(activity, query, clear)

        /**
         * With clear set, the query goes straight to the view model's search. Otherwise an empty
         * query resets the search, and any other query, including null, is launched as a
         * StringDispatchTask on the view model's dispatcher.
         */
        @JvmStatic
        fun searchChats(activity: MainActivity, query: String?, clear: Boolean) {
            if (clear) {
                activity.viewModel.search(query)
                return
            }

            // Only a non-null empty string resets. A null query falls to the else branch, where
            // toString() turns it into the text "null".
            if (query != null && query.length == 0) {
                ChatViewModel.resetSearch(activity.viewModel, 2)
            } else {
                val viewModelInstance = activity.viewModel
                val queryStr = query.toString()
                val scope = viewModelInstance.viewModelScope
                val launcher = viewModelInstance.dispatcher
                // The task is launched in the view model's scope, so it keeps running even if the
                // activity goes away before it finishes.
                scope.launch(launcher, block = StringDispatchTask(viewModelInstance, -4, queryStr, null))
            }
        }
    }
}
