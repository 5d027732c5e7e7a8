/*
 * Shows a user's avatars full screen in a swipeable pager with a page indicator, the user's name
 * and bio, a close button, and an edit button that appears only when the intent's "owner" extra is
 * true. onCreate builds the view binding by hand, reads the user, avatar list and start index from
 * the intent, and wires the pager, indicator, click handlers and result observer. The other
 * overrides read that binding later, so they rely on onCreate having set it. The window is marked
 * secure and given black system bars, and applied insets move the indicator and the container
 * clear of the system bars. Landscape hides the container and portrait shows it again.
 */
package chat.pechpech.view

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import binding.RequestBinding
import chat.pechpech.R
import chat.pechpech.model.entity.User
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.util.LiveDataObserver
import fullscreen.FullScreenHelper
import app.callbacks.ResultObserver
import app.compat.ParcelUtils
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher
import app.listeners.ActivityTransitions
import app.ui.AvatarClickListener
import app.ui.AvatarPagerAdapter
import app.ui.BaseActivity
import app.chat.viewmodel.EmptyBaseViewModel
import app.avatar.AvatarLogTag
import app.navigation.AvatarIntentFactory

class AvatarActivity : BaseActivity() {

    /**
     * Filled in onCreate from the views found by id. onApplyWindowInsets and
     * onConfigurationChanged read it, so they depend on onCreate having run first.
     */
    lateinit var binding: RequestBinding
    private val viewModelLazy = viewModels<EmptyBaseViewModel>()
    /**
     * Returns the same lazily created instance as viewModelLazy. Only its result LiveData is
     * observed here.
     */
    val viewModel: EmptyBaseViewModel get() = viewModelLazy.value
    lateinit var avatarAdapter: AvatarPagerAdapter
    /**
     * Holds the avatar strings from the intent's "avatarList" extra. It is null when the extra is
     * absent, and then the pager is not moved to selectedIndex.
     */
    @JvmField var avatarList: List<String>? = null
    lateinit var user: User
    /**
     * visibilityGroup and fullScreenHelper end up pointing at the same FullScreenHelper, which is
     * built over binding.group.
     */
    private lateinit var visibilityGroup: FullScreenHelper
    lateinit var fullScreenHelper: FullScreenHelper

    override fun finish() {
        super.finish()
        // super.finish() runs first so the transition override applies to the closing activity. On
        // API 34 and up the transition goes through ActivityTransitions; earlier versions use
        // overridePendingTransition with no enter animation and R.anim.no_anim as the exit.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.clearTransition(this)
        } else {
            overridePendingTransition(0, R.anim.no_anim)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The inset type mask is passed as the raw int 647.
        val navInsets = insets.getInsets(647)
        val resources = resources
        
        // Update Indicator Margin
        binding.pagerIndicator.layoutParams = (binding.pagerIndicator.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // 36 dp are converted to pixels and added on top of the bottom inset, e.g. density
            // 2.75 and a 48 px inset give 48 + 99 = 147 px. The layoutParams are reassigned so the
            // view lays out again with the new margin.
            bottomMargin = navInsets.bottom + (resources.displayMetrics.density * 36f).toInt()
        }

        // Update Container Padding
        binding.container.setPadding(navInsets.left, navInsets.top, navInsets.right, binding.container.paddingBottom)

        // The insets are handed on to the view's default handling rather than consumed here.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only landscape and portrait are handled, so any other orientation value leaves the
        // container and the group's tag unchanged. The tag is set to 0 in landscape and cleared to
        // null in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.container.visibility = View.GONE
            binding.group.setTag(2131362279, 0)
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.container.visibility = View.VISIBLE
            binding.group.setTag(2131362279, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        val black = ContextCompat.getColor(this, R.color.black)
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors set below to take effect.
        // Light status bars are turned off so the bar icons stay readable on black.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        @Suppress("DEPRECATION")
        window.statusBarColor = black
        @Suppress("DEPRECATION")
        window.navigationBarColor = black

        val view = layoutInflater.inflate(R.layout.activity_avatar, null, false)
        // Each required view is looked up by id, and a missing one fails at once with a
        // NullPointerException naming the resource.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361981)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361981))
        val layout = view as ConstraintLayout
        val editButton = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362098)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362098))
        val bioText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362116)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362116))
        val group = ViewBindings.findChildViewById<Group>(view, 2131362291)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362291))
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362301)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362301))
        val pagerIndicator = ViewBindings.findChildViewById<ScrollingPagerIndicator>(view, 2131362546)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362546))
        // The progress indicator is only checked for presence; it is not stored in the binding.
        ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131362583)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362583))
        val nameText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362806)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362806))
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362857)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362857))

        val requestBinding = RequestBinding()
        requestBinding.root = layout
        requestBinding.closeButton = closeButton
        requestBinding.editButton = editButton
        requestBinding.bioText = bioText
        requestBinding.group = group
        requestBinding.container = container
        requestBinding.pagerIndicator = pagerIndicator
        requestBinding.nameText = nameText
        requestBinding.pager = pager
        // The same ViewPager2 is stored under both pager and viewPager.
        requestBinding.viewPager = pager
        binding = requestBinding
        setContentView(layout)

        // On API 33 and up the user is read through ParcelUtils; earlier versions read the
        // deprecated "user" extra. In both cases a missing user falls back to an empty User().
        user = if (Build.VERSION.SDK_INT >= 33) {
            ParcelUtils.getParcelable(intent) ?: User()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("user") ?: User()
        }

        visibilityGroup = FullScreenHelper(this, arrayOf<View>(binding.group))
        fullScreenHelper = visibilityGroup
        // One AvatarClickListener class serves the root, close and edit clicks, and the integer
        // (0, 2 or 1) picks the case.
        binding.root.setOnClickListener(AvatarClickListener(this, 0))

        // Without the "owner" extra this is false, and the edit button is GONE.
        val isOwner = intent.getBooleanExtra("owner", false)
        binding.nameText.setText(user.name)
        binding.bioText.setText(user.bio)

        binding.closeButton.setOnClickListener(AvatarClickListener(this, 2))
        binding.editButton.visibility = if (isOwner) View.VISIBLE else View.GONE

        avatarList = intent.getStringArrayListExtra("avatarList")
        val selectedIndex = intent.getIntExtra("selectedIndex", 0)

        avatarAdapter = AvatarPagerAdapter(this)
        // The adapter is attached before setCurrentItem, because ViewPager2 ignores a current item
        // set while it has no adapter.
        binding.pager.setAdapter(avatarAdapter)
        binding.pagerIndicator.attachToPager(binding.pager, ViewPager2Attacher())

        // The start page is applied only when the list is non-empty and the index is below its
        // size. For example, 3 avatars with selectedIndex 5 leave the pager on its first page.
        // Passing false jumps to the page without a scroll animation.
        avatarList?.let { list ->
            if (list.isNotEmpty() && selectedIndex < list.size) {
                binding.pager.setCurrentItem(selectedIndex, false)
            }
        }

        binding.editButton.setOnClickListener(AvatarClickListener(this, 1))

        val viewModel = viewModelLazy.value
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        LiveDataObserver.observe(viewModel.getResult(), this, ResultObserver(3, this))
    }

    companion object : AvatarIntentFactory() {
        /** Starts the avatar viewer on a user's avatars (not as their owner). */
        @JvmField
        val DIMENSION_CALCULATOR = AvatarLogTag()
    }
}
