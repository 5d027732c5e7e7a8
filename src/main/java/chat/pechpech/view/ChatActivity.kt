/*
 * Runs the screen for one chat conversation: onCreate binds the layout by hand, sets up the
 * message list (MessageAdapter on a SpeedyLinearLayoutManager, with swipe-to-reply outside private
 * groups), the input row and the header, then observes the view model's update streams. applyTheme
 * recolors the window, the input row, the dividers, the background image, the reply box and the
 * voice bar, and other methods read the same theme colors through viewModel().themeColor. The
 * reply or edit box is inflated by showReply and removed by closeReply; both find it by the same
 * view id, and its anchoring depends on whether the voice bar (replyBar) is showing. onStart and
 * onStop switch isResumed, the view model's foreground flag and its sync job, and markSeenUpTo
 * only marks messages while isResumed is set. binding is assigned only in onCreate, so every
 * member that touches a view must run after it. The many short members near the end forward to
 * these core methods under the names the helper classes call.
 */
package chat.pechpech.view

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.recyclerview.widget.ItemTouchHelper.Callback
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import chat.pechpech.view.component.ColorBlend as ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat as Impl20
import androidx.core.view.WindowInsetsControllerCompat as Impl23
import androidx.core.view.WindowInsetsControllerCompat as Impl26
import androidx.core.view.WindowInsetsControllerCompat as Impl30
import androidx.core.view.WindowInsetsControllerCompat as Impl35
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelLazy
import app.chat.bubble.MessageAdapter
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import media.CrownImages as RankBadge
import callbacks.ClickCallback
import callbacks.LayoutChangeCallback
import chat.pechpech.App
import chat.pechpech.model.entity.Contact
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.component.SpeedyLinearLayoutManager
import app.ui.BaseActivity
import chatui.ChatAdapterListener
import chatui.ChatCallback
import chatui.ChatClickListener
import chatui.ChatDeniedCallback
import chatui.ChatDismissTask
import chatui.ChatGroupObserver
import chatui.ChatLazyProvider
import chatui.GroupSheetClickListener as ChatMenuClickListener
import chatui.ChatProvider
import chatui.ChatResourceObserver
import chatui.ChatScrollListener
import chatui.ChatSwipeListener
import chatui.ChatTextWatcher
import app.ui.TouchHandler
import chatui.ChatViewFactory
import chatui.ChatViewModelProducer
import chatui.SoundPoolHolder
import chatui.ChatVisibilityTask
import chatvm.ChatSyncTask
import chatvm.ChatThemeLoadTask
import app.chat.viewmodel.ChatViewModel2 as ChatViewModel
import chatvm.ImageSendTask
import chatvm.SeenReportTask
import chatvm.ThemeSaveTask
import chatvm.VideoSendTask
import com.aghajari.emojiview.view.AXEmojiEditText
import com.aghajari.emojiview.view.AXEmojiPopupLayout
import com.aghajari.emojiview.view.AXEmojiTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import databinding.ActivityChatBinding
import grants.RecordGrantCallback
import app.util.ContextHolder
import app.util.LiveDataObserver
import app.util.PrefsHolder
import java.io.File
import kotlin.jvm.internal.Ref
import listeners.MediaPickListener
import listeners.MessageAction
import chatui.ChatObserverAdapter as ObserverAdapter
import listeners.ThemePickListener
import listeners.VoiceRecordListener
import loaders.PhotoLoader
import androidx.viewbinding.ViewBindings
import app.permission.PermissionHost
import app.permission.PermissionRequest
import app.permission.PermissionCallback as PermissionResultHandler
import utils.Fonts
import utils.InsetsHelper
import app.util.TimeFormatter
import app.text.CustomTypefaceSpan
import app.widget.ChatInputView as InputBar
import widgets.SwipeReplyCallback
import androidx.lifecycle.viewModelScope
import androidx.constraintlayout.widget.ConstraintSet
import android.app.Dialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.chat.viewmodel.MessageListNoticeItem
import app.chat.viewmodel.SendMessage
import chat.pechpech.R
import androidx.appcompat.app.AppCompatDialog
import com.aghajari.emojiview.view.AXEmojiPager
import java.util.function.BiFunction
import chat.pechpech.model.entity.User
import com.google.gson.Gson
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The screen is its own voice-record, media-pick, theme-pick and window-insets listener, so those
 * callbacks arrive as the override methods below.
 */
class ChatActivity : BaseActivity(), VoiceRecordListener, MediaPickListener, ThemePickListener, OnApplyWindowInsetsListener {
    /**
     * Assigned once in onCreate, after every required child view has been found; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChatBinding
    /**
     * Created in onCreate as a 0 to 30 animator over 2000 ms; messageEditTextSizeAnimator builds
     * the same animator if this is still null.
     */
    var blinkAnimator: ValueAnimator? = null
    lateinit var layoutManager: SpeedyLinearLayoutManager
    lateinit var messageAdapter: MessageAdapter
    /**
     * Lowered by one for each message markSeenUpTo marks, and only while it is above zero, with
     * unreadBadge showing the new value; newMessageCount reads and writes this same field.
     */
    var unreadCount: Int = 0
    var photoLoader: PhotoLoader? = null
    /**
     * The voice InputBar while one is shown, otherwise null. While it is set,
     * requestRecordPermission does nothing, startVoiceRecording returns early, and showReply
     * anchors the reply box above the bar rather than above the input.
     */
    var replyBar: InputBar? = null
    var scrollDownButton: FloatingActionButton? = null
    var isFabShown: Boolean = false
    /**
     * Set by startVoiceRecording and cleared by stopVoiceRecording.
     */
    var isRecording: Boolean = false
    /**
     * Where the finger last came down on the record button; touchStartX and touchStartY read and
     * write these two fields.
     */
    var lastTouchX: Float = 0f
    var isTouchDown: Boolean = false
    var lastTouchY: Float = 0f
    var isReplying: Boolean = false
    /**
     * Holds the job started by launchVisibilityJob, not a recording. Each new call cancels the
     * previous job first, and onRecordCancel cancels it.
     */
    var recordJob: Job? = null
    var typingJob: Job? = null
    // Its accessors take other JVM names, as Activity.isResumed() has that one.
    @get:JvmName("isChatResumed") @set:JvmName("setChatResumed")
    var isResumed: Boolean = false
    /**
     * In ViewModelLazy the producers come in the order store, factory, extras, so producer 1
     * supplies the store, producer 0 the factory and producer 2 the creation extras. The view
     * model is made on the first read of value and then cached.
     */
    val viewModelDelegate = ViewModelLazy(
        ChatViewModel::class,
        ChatViewModelProducer(this, 1),
        ChatViewModelProducer(this, 0),
        ChatViewModelProducer(this, 2)
    )
    /**
     * Recomputed by updateScrollState: true while the lowest visible message is one of the last
     * two items.
     */
    var autoScroll = true
    /**
     * The font resource id and a text scale. onCreate replaces it with the font for the
     * "pref_message_font" preference. The input shows scale × 15 sp and the reply preview shows
     * the adapter's scale × 12.5 sp.
     */
    var fontSetting: Pair<Int, Float> = Pair(2131296263, 1.0f)

    /** fontSetting, as the send button's text-size animation reads it. */
    val fontSizeSetting: Pair<Int, Float>
        get() = fontSetting

    /**
     * These lazies use LazyThreadSafetyMode.NONE, so they compute on first read without a lock and
     * must only be read on the main thread. Each is filled by a ChatProvider variant chosen by its
     * number.
     */
    val fgColorLazy = lazy(LazyThreadSafetyMode.NONE, ChatProvider(this, 0))
    val transitionLazy = lazy(LazyThreadSafetyMode.NONE, ChatProvider(this, 2))
    val detailsColorLazy = lazy(LazyThreadSafetyMode.NONE, ChatProvider(this, 4))
    /**
     * Read as a Number and converted with toInt wherever the default background color is needed,
     * including defaultBackgroundColor.
     */
    val defaultBgColorLazy = lazy(LazyThreadSafetyMode.NONE, ChatProvider(this, 6))
    /**
     * Its SoundPool is released and its fields set to null in onDestroy.
     */
    val soundPoolHolder = SoundPoolHolder(1, false)
    @JvmField
    val scrollListener = ChatScrollListener(this, 0)
    /**
     * Variant 0 is also exposed as sendTouchListener; variant 1 is put on the action switcher, but
     * only for user contacts.
     */
    val imageSwitcherTouchListener = TouchHandler(0, this)
    @JvmField
    val voiceTouchListener = TouchHandler(1, this)
    /** The waiting dialog while a connection is tried (ContactUpdateEvent.start); null when none shows. */
    var timerDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Before the box is added, the input's start (ConstraintSet START, 6) is connected to the
     * parent's start (id 0), and closeReply(false) removes any earlier box without restoring
     * constraints, so only one box exists. Each child view is then looked up by id. If one is
     * missing, the bind block returns early and the method throws a NullPointerException that
     * names the missing id's resource.
     */
    fun showReply(message: Message, onClose: () -> Unit) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(binding.input.id, 6, 0, 6)
        constraintSet.applyTo(binding.root)
        // Passing true here would reconnect the input to the attach button and undo the constraint
        // that was just applied.
        closeReply(false)
        val root: ViewGroup = binding.root
        // Inflated with no parent, so the layout params set further down are the only ones the box
        // gets.
        val view = layoutInflater.inflate(2131558590, null, false)
        // Each lookup first stores its id here, so if the block returns early this holds the id
        // that was not found, and the exception after the block reports it.
        var missingId = 2131362057
        run bind@{
            missingId = 2131362057
            val closeButton = ViewBindings.findChildViewById(view, 2131362057) as AppCompatImageView? ?: return@bind
            val replyBox = view as ConstraintLayout
            missingId = 2131362630
            ViewBindings.findChildViewById<View>(view, 2131362630) ?: return@bind
            missingId = 2131362631
            val replyImage = ViewBindings.findChildViewById(view, 2131362631) as SimpleDraweeView? ?: return@bind
            missingId = 2131362632
            val senderName = ViewBindings.findChildViewById(view, 2131362632) as AXEmojiTextView? ?: return@bind
            missingId = 2131362633
            val replyText = ViewBindings.findChildViewById(view, 2131362633) as AXEmojiTextView? ?: return@bind

            // The box is tinted only under a custom theme; otherwise the layout's own drawable
            // stays. mutate() keeps the color change from reaching other views that share the
            // drawable's state. The stroke is 4 dp truncated to pixels: at density 2.75 that is 11
            // px.
            if (viewModel().customTheme() != null) {
                val vm = viewModel()
                val value = TypedValue()
                theme.resolveAttribute(2130969082, value, true)
                val colorList = ColorStateList.valueOf(vm.themeColor(Theme.Type.INPUT, value.data))
                val drawable = replyBox.background as GradientDrawable
                drawable.mutate()
                drawable.setColor(ColorUtils.blendARGB(colorList.defaultColor, 0.2f, -1))
                drawable.setStroke((resources.displayMetrics.density * 4.0f).toInt(), colorList)
            }
            // Width 0 lets the constraints set the width, and -2 is WRAP_CONTENT.
            val params = ConstraintLayout.LayoutParams(0, -2)
            val bar = replyBar
            // Without a voice bar, the box spans the input's width just above it, and the input
            // takes focus and opens the keyboard. With a bar, the box spans the parent (id 0)
            // above the bar, and the bar takes the input color with its divider INVISIBLE (4), so
            // the box and bar read as one block.
            if (bar == null) {
                params.startToStart = binding.input.id
                params.endToEnd = binding.input.id
                params.bottomToTop = binding.input.id
                binding.input.requestFocus()
                val input = binding.input
                val imm = getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(input, 0)
            } else {
                params.startToStart = 0
                params.endToEnd = 0
                params.bottomToTop = bar.id
                replyBar?.let {
                    val vm = viewModel()
                    val value = TypedValue()
                    theme.resolveAttribute(2130969007, value, true)
                    it.setBackgroundColor(vm.themeColor(Theme.Type.INPUT, value.data))
                    it.divider.visibility = 4
                }
            }
            // The box takes this background in the input, and closeReply sets a different one when
            // the box is removed.
            root.addView(replyBox, params)
            binding.input.setBackgroundResource(2131230857)
            senderName.text = message.senderName
            // Types 16, 4, 6 and 20 each show a fixed string in the theme's details color. Type 6
            // also shows an image: the media path's last extension is replaced by ".png", so
            // "a/b.mp4" becomes "a/b.png" and a path with no dot just gains ".png". The media base
            // URL is put in front unless the path is a file URL. Any other type shows the message
            // text in the adapter's font for message.font.
            val type = message.type.toInt()
            if (type == 16) {
                replyText.setText(2131952244)
                val value = TypedValue()
                theme.resolveAttribute(2130969041, value, true)
                replyText.setTextColor(value.data)
            } else if (type == 4) {
                replyText.setText(2131952304)
                val value = TypedValue()
                theme.resolveAttribute(2130969041, value, true)
                replyText.setTextColor(value.data)
            } else if (type == 6) {
                replyText.setText(2131952300)
                val value = TypedValue()
                theme.resolveAttribute(2130969041, value, true)
                replyText.setTextColor(value.data)
                replyImage.visibility = 0
                var path = message.mediaPath.substringBeforeLast(".") + ".png"
                if (!URLUtil.isFileUrl(path)) {
                    path = ContextHolder.mediaBaseUrl() + path
                }
                replyImage.setImageURI(path)
            } else if (type == 20) {
                replyText.setText(2131951809)
                val value = TypedValue()
                theme.resolveAttribute(2130969041, value, true)
                replyText.setTextColor(value.data)
            } else {
                val pair = messageAdapter.fontFor(message.font)
                replyText.typeface = pair.first
                // The size is in sp (unit 2): a font scale of 1.2 gives 1.2 × 12.5 = 15 sp.
                replyText.setTextSize(2, pair.second.toFloat() * 12.5f)
                replyText.text = message.text
                val mediaPath = message.mediaPath
                // Here the media base URL is always put in front, with no file-URL check as in the
                // type 6 branch.
                if (mediaPath.length > 0) {
                    replyImage.setImageURI(ContextHolder.mediaBaseUrl() + mediaPath)
                    replyImage.visibility = 0
                }
            }
            // The close button runs onClose through ClickCallback variant 17. The callers in this
            // class pass a lambda that calls closeReply(true) and clears their pending state.
            closeButton.setOnClickListener(ClickCallback(17, onClose))
            // Returning here skips the exception thrown after the block.
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A colored theme supplies all four colors; otherwise they come from theme attributes and
     * defaultBgColorLazy. When the system night mode (uiMode masked with 0x30, equal to 32 for
     * night) differs from the view model's darkMode, the new mode is stored; for a colored theme
     * the view model is then asked to reload through reloadTheme(vm, 2), and this call applies
     * nothing further.
     */
    fun applyTheme(theme: Theme) {
        val bgColor: Int
        val fgColor: Int
        val inputBgColor: Int
        val detailsColor: Int
        if (theme.isColored) {
            bgColor = theme.bgColor()
            fgColor = theme.fgColor()
            inputBgColor = theme.inputBgColor()
            detailsColor = theme.detailsColor()
        } else {
            bgColor = (defaultBgColorLazy.value as Number).toInt()
            fgColor = TypedValue().also {
                this.theme.resolveAttribute(2130969048, it, true)
            }.data
            inputBgColor = TypedValue().also {
                this.theme.resolveAttribute(2130969082, it, true)
            }.data
            detailsColor = TypedValue().also {
                this.theme.resolveAttribute(2130969041, it, true)
            }.data
        }
        val isDark = (resources.configuration.uiMode and 0x30) == 32
        if (isDark != viewModel().darkMode) {
            viewModel().darkMode = isDark
            if (theme.isColored) {
                ChatViewModel.reloadTheme(viewModel(), 2)
                return
            }
        }
        val customThemeTint = ColorStateList.valueOf(inputBgColor)
        val bgTint = ColorStateList.valueOf(bgColor)
        val fgTint = ColorStateList.valueOf(fgColor)
        // Int.MIN_VALUE is the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS bit; without it the
        // statusBarColor set below has no effect.
        window.run {
            addFlags(Int.MIN_VALUE)
            val insetsCtrl = decorView
            // The controller variant is chosen by API level, highest first. The argument passed to
            // setAppearanceLightStatusBars is true in light mode.
            when {
                Build.VERSION.SDK_INT >= 35 -> Impl35(this, insetsCtrl)
                Build.VERSION.SDK_INT >= 30 -> Impl30(this, insetsCtrl)
                Build.VERSION.SDK_INT >= 26 -> Impl26(this, insetsCtrl)
                Build.VERSION.SDK_INT >= 23 -> Impl23(this, insetsCtrl)
                else -> Impl20(this, insetsCtrl)
            }.setAppearanceLightStatusBars(!isDark)
            // Status bar icons follow isDark, as set just above, and the bar takes the chat
            // background color.
            statusBarColor = bgColor
        }
        binding.input.setHintTextColor(detailsColor)
        binding.input.backgroundTintList = customThemeTint
        binding.sendButton.backgroundTintList = customThemeTint
        binding.scrollButton.backgroundTintList = bgTint

        binding.galleryButton.imageTintList = fgTint
        binding.cameraButton.imageTintList = fgTint
        binding.attachButton.imageTintList = fgTint
        binding.sendButton.imageTintList = fgTint
        binding.scrollButton.imageTintList = fgTint
        binding.backButton.imageTintList = fgTint
        binding.emojiButton.imageTintList = fgTint
        binding.moreButton.imageTintList = fgTint

        // One divider color, made from the background color with ColorUtils.blendARGB at 0.17, is
        // used for both dividers; the voice bar's divider gets the same mix further down.
        val divider = ColorUtils.blendARGB(bgColor, 0.17f, -16777216)
        binding.topDivider.setBackgroundColor(divider)
        binding.bottomDivider.setBackgroundColor(divider)
        // The ImageSwitcher's children come from ChatViewFactory, and each one is tinted with a
        // color filter rather than a tint list.
        val childCount = binding.actionSwitcher.childCount
        for (i in 0 until childCount) {
            (binding.actionSwitcher.getChildAt(i) as ImageView).setColorFilter(fgColor)
        }
        // The background image is found by a fixed id. A default theme removes it. Otherwise it is
        // created once and inserted at index 0 so it draws behind the other children. A colored
        // theme fills the whole screen (-1, -1) from bg() with "&large=true" appended. Any other
        // theme copies the message list's layout params and loads bgDark, decoded at screen size.
        var bgImage: SimpleDraweeView? = binding.root.findViewById(2131362803)
        if (theme.isDefault) {
            binding.root.removeView(bgImage)
        } else {
            if (bgImage == null) {
                bgImage = SimpleDraweeView(this)
                bgImage.inflateHierarchy(this, null)
                bgImage.init(this, null)
                bgImage.id = 2131362803
                binding.root.addView(bgImage, 0)
            }
            if (theme.isColored) {
                bgImage.layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                bgImage.setImageURI(theme.bg() + "&large=true")
            } else {
                bgImage.layoutParams = binding.messages.layoutParams
                val resize = com.facebook.imagepipeline.common.ResizeOptions(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
                // bgDark is used as is when it is a file URL; any other value is taken as a path
                // under the media base URL.
                val uri = if (URLUtil.isFileUrl(theme.bgDark)) {
                    Uri.parse(theme.bgDark)
                } else {
                    Uri.parse(ContextHolder.mediaBaseUrl() + theme.bgDark)
                }
                val processedImg = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).also {
                    it.mResizeOptions = resize
                }.build()
                val controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                // Passing the current controller as the old one lets Fresco reuse it instead of
                // building a new one for every theme change.
                controllerBuilder.mOldController = bgImage.controller
                controllerBuilder.mImageRequest = processedImg
                bgImage.controller = controllerBuilder.build()
            }
        }
        // The header is redrawn because showContact colors the bio from the theme.
        showContact(viewModel().contact)

        // An open reply box gets the same tint as in showReply, so a theme change while replying
        // keeps it in step.
        val replyBox = findViewById<View>(2131362628)
        if (replyBox != null) {
            (replyBox.background as GradientDrawable).run {
                mutate()
                setColor(ColorUtils.blendARGB(customThemeTint.defaultColor, 0.2f, -1))
                setStroke((resources.displayMetrics.density * 4.0f).toInt(), customThemeTint)
            }
        }

        // With a reply box open, the voice bar takes the input color and hides its divider, and
        // the method ends there. Without one, the bar is transparent and shows a divider colored
        // from the BG theme color.
        val bar = replyBar
        if (bar != null) {
            bar.send.imageTintList = fgTint
            bar.delete.imageTintList = fgTint
            bar.backgroundView.backgroundTintList = fgTint
            if (replyBox != null) {
                bar.setBackgroundColor(viewModel().themeColor(Theme.Type.INPUT, null))
                bar.divider.visibility = 4
                return
            }
            bar.setBackgroundColor(0)
            bar.divider.setBackgroundColor(ColorUtils.blendARGB(viewModel().themeColor(Theme.Type.BG, null), 0.17f, -16777216))
            bar.divider.visibility = 0
        }
    }

    /**
     * The LayoutTransition comes from ChatProvider variant 2 the first time this is read.
     */
    fun inputTransition(): LayoutTransition {
        return transitionLazy.value as LayoutTransition
    }

    /**
     * The first call makes the view model, and onCreate relies on that.
     */
    fun viewModel(): ChatViewModel {
        return viewModelDelegate.value as ChatViewModel
    }

    /**
     * The dismiss task starts on lifecycleScope with the caller's action, so it is cancelled if
     * the screen is destroyed. The keyboard is hidden only when some view holds focus, and the
     * emoji popup is always dismissed.
     */
    fun closeInput(action: () -> Unit) {
        lifecycleScope.launch(block = ChatDismissTask(this, action, null))
        val focused = currentFocus
        if (focused != null) {
            val imm = getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        binding.emojiPopup.dismiss()
    }

    // Marks received chat messages up to the given position as seen, stopping at the first one already seen
    fun markSeenUpTo(position: Int) {
        // isResumed is set in onStart and cleared in onStop, so nothing is marked while the screen
        // is not visible.
        if (isResumed) {
            val seen = ArrayList<Message>()
            // Walks from position toward the top. Example: position 5, where 5 and 4 are received
            // with delivery 1 and 3 already has delivery 3: 5 and 4 become 3 and are collected,
            // then the loop stops at 3.
            for (index in position downTo 0) {
                try {
                    val message = messageAdapter.getMessage(index)
                    // Only received (transfer 2) chat messages count; other rows are passed over
                    // without stopping the walk.
                    if (message != null && message.transfer.toInt() == 2 && message.isChatMessage) {
                        // Delivery 4 or 3 ends the walk: messages above an already seen one are
                        // not looked at.
                        if (message.delivery.toInt() == 4 || message.delivery.toInt() == 3) {
                            break
                        }
                        message.delivery = 3
                        seen.add(message)
                        var count = unreadCount
                        if (count > 0) {
                            count--
                            unreadCount = count
                            binding.unreadBadge.text = count.toString()
                        }
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            if (!seen.isEmpty()) {
                val vm = viewModel()
                val itemCount = messageAdapter.itemCount
                var isLast = true
                // isLast is true only when position is the adapter's final index, for example 9
                // out of 10 items.
                if (position != itemCount - 1) {
                    isLast = false
                }
                // The report is sent only for user contacts. For other contacts the messages still
                // have delivery 3 locally and the badge is still lowered.
                if (vm.contact.isUser) {
                    App.scope.launch(vm.dispatcher, block = SeenReportTask(vm, seen, isLast, null))
                }
            }
        }
    }

    /**
     * The box is found by the same id showReply's layout uses. resetConstraints reconnects the
     * input's start (6) to the attach button's end (7), undoing showReply's pin to the parent. The
     * voice bar, if shown, goes back to a transparent background with a visible divider.
     */
    fun closeReply(resetConstraints: Boolean) {
        val replyBox = findViewById<View>(2131362628)
        if (replyBox != null) {
            val root: ViewGroup = binding.root
            root.removeView(replyBox)
            binding.input.setBackgroundResource(2131231573)
        }
        if (resetConstraints) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            val id = binding.input.id
            constraintSet.connect(id, 6, binding.attachButton.id, 7)
            constraintSet.applyTo(binding.root)
        }
        // With text in the input, the gallery, camera and attach buttons become GONE (8).
        // Transition type 3 (DISAPPEARING) is turned off around the change so they vanish at once,
        // then turned back on for later changes.
        if (binding.input.length() > 0) {
            inputTransition().disableTransitionType(3)
            binding.galleryButton.visibility = 8
            binding.cameraButton.visibility = 8
            binding.attachButton.visibility = 8
            inputTransition().enableTransitionType(3)
        }
        val bar = replyBar
        if (bar != null) {
            bar.setBackgroundColor(0)
            val divider = bar.divider
            val vm = viewModel()
            val value = TypedValue()
            // The attribute's color is the fallback when the theme gives no BG color; the mix at
            // 0.17 matches the dividers set in applyTheme.
            theme.resolveAttribute(2130969046, value, true)
            divider.setBackgroundColor(ColorUtils.blendARGB(vm.themeColor(Theme.Type.BG, value.data), 0.17f, -16777216))
            bar.divider.visibility = 0
        }
    }

    /**
     * For a user with onlineTime 0 the text is cleared and the background follows gender 1 or 2;
     * any other gender keeps the previous background. Otherwise the text shows the time since
     * onlineTime, so 90000 ms ago is passed to TimeFormatter.elapsed as 90000. Either way the
     * stroke is 1 dp in the BG theme color. A contact that is not a user hides the status (GONE).
     */
    fun showOnlineStatus(contact: Contact) {
        if (contact.isUser) {
            if (contact.onlineTime == 0L) {
                binding.onlineStatus.text = ""
                val gender = contact.gender.toInt()
                if (gender == 1) {
                    binding.onlineStatus.setBackgroundResource(2131231460)
                } else if (gender == 2) {
                    binding.onlineStatus.setBackgroundResource(2131231457)
                }
            } else {
                binding.onlineStatus.text = TimeFormatter.elapsed(System.currentTimeMillis() - contact.onlineTime)
                binding.onlineStatus.setBackgroundResource(2131231459)
            }
            val drawable = binding.onlineStatus.background as GradientDrawable
            drawable.mutate()
            drawable.setStroke(
                (resources.displayMetrics.density * 1.0f).toInt(),
                viewModel().themeColor(Theme.Type.BG, (defaultBgColorLazy.value as Number).toInt())
            )
            return
        }
        binding.onlineStatus.visibility = 8
    }

    /**
     * Does nothing while the voice bar is shown. startAfterGrant is a shared Ref handed to
     * RecordGrantCallback, so a change made after the callback is built is still seen by it.
     */
    fun requestRecordPermission(start: Boolean) {
        val startAfterGrant = Ref.BooleanRef()
        startAfterGrant.element = start
        if (replyBar == null) {
            val host = PermissionHost()
            host.activity = this
            val request = PermissionRequest(host)
            request.permissions = arrayOf("android.permission.RECORD_AUDIO")
            request.skipIfGranted = true
            request.icons = intArrayOf(2131231392)
            request.message = host.context().getString(2131952021)
            request.allowDismiss = true
            request.setTitle(2131952022)
            val onDenied = ChatDeniedCallback(this, 3)
            request.onDenied = onDenied
            val onGranted = RecordGrantCallback(this, 2, startAfterGrant)
            request.onGranted = onGranted
            val onPermanentDenial = request.onPermanentDenial
            val onComplete = request.onComplete
            val onDismiss = request.onDismiss
            // The handler holds the request's callbacks as they stand now; setting them on request
            // later would not reach it.
            val handler = PermissionResultHandler(onGranted, onDenied, onPermanentDenial, onComplete, onDismiss)
            // Already granted: report every permission as granted without asking
            if (request.skipIfGranted && host.isGranted(request.permissions)) {
                // 0 is PackageManager.PERMISSION_GRANTED, so the handler sees every permission
                // granted and none needing a rationale (an all-false BooleanArray).
                val length = request.permissions.size
                val results = IntArray(length)
                for (i in 0 until length) {
                    results[i] = 0
                }
                val permissions = request.permissions
                handler.onRequestResult(permissions, results, BooleanArray(permissions.size))
                return
            }
            // Both fields are set just above, so any request not already granted shows the
            // rationale. startAfterGrant is cleared so the grant callback sees false, and the
            // keyboard and emoji popup are closed so they do not cover the rationale.
            if (request.message != null && request.icons != null) {
                request.showRationale(handler)
                startAfterGrant.element = false
                val focused = currentFocus
                if (focused != null) {
                    val imm = getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(focused.windowToken, 0)
                }
                binding.emojiPopup.dismiss()
                return
            }
            request.request(handler)
        }
    }

    /**
     * A sent recording only asks the view model to refresh.
     */
    override fun onRecordSend() {
        viewModel().refresh()
    }

    /** The preview of a picked background; the theme sheet keeps it when it closes on it. */
    @JvmField
    var themePreviewJob: Job? = null

    /** Shows or hides the input controls; the theme sheet hides them while it is open. */
    fun setControlsVisibility(visibility: Int) = launchVisibilityJob(visibility)

    /** Runs one of the chat's actions, such as picking a photo as the background. */
    fun launchAction(action: app.ui.ChatActionLambda) {
        // Runs the action on the calling thread, with no scope of its own.
        action.invoke()
    }

    /** Draws the chat in the default theme at once, before the stored theme is reloaded. */
    fun applyDefaultTheme(theme: Theme) = applyTheme(theme)

    /**
     * Cancelling first means only the most recent visibility request keeps running.
     */
    fun launchVisibilityJob(visibility: Int) {
        recordJob?.cancel(null)
        recordJob = lifecycleScope.launch(block = ChatVisibilityTask(this, visibility, null))
    }

    /**
     * RankBadge.bind gets the rank badge view, the rank, 38 and the crown ratio. For users the
     * name is followed by a space and the rank name, or a fixed fallback label when the rank name
     * is null. The three spans start at name.length and run to the end, so only the rank part
     * changes: a 4-character name with rank "Gold" gets spans over characters 4 to 9, in the rank
     * color (or a fixed fallback color), at 0.66 size and in the given font.
     */
    fun showContact(contact: Contact) {
        RankBadge.bind(binding.rankBadge, contact.rank, 38, contact.crownRatio)
        if (contact.isUser) {
            val name = contact.name
            val rankName = contact.rankName
            val string = SpannableString(name + " " + (rankName ?: "\u0639\u0636\u0648"))
            val rankColor = contact.rankColor
            string.setSpan(ForegroundColorSpan(rankColor ?: -7829368), name.length, string.length, 34)
            string.setSpan(RelativeSizeSpan(0.66f), name.length, string.length, 0)
            string.setSpan(CustomTypefaceSpan(androidx.core.content.res.ResourcesCompat.getFont(this, 2131296263)), name.length, string.length, 34)
            binding.name.text = string
        } else {
            binding.name.text = contact.name
        }
        if (viewModel().customTheme() != null) {
            binding.bio.setTextColor(viewModel().themeColor(Theme.Type.DETAILS, null))
        }
        val bio = contact.bio
        // An empty bio hides the view (GONE), so the header closes the gap.
        if (bio.length == 0) {
            binding.bio.visibility = 8
        } else {
            binding.bio.text = bio
            binding.bio.visibility = 0
        }
        binding.avatar.setImageURI(contact.avatar)
        showOnlineStatus(contact)
    }

    /**
     * Cancels only the visibility job; the recording bar is not touched here.
     */
    override fun onRecordCancel() {
        recordJob?.cancel(null)
    }

    /**
     * A true argument hides the controls with GONE, which frees their space; false uses INVISIBLE,
     * which keeps it.
     */
    override fun onRecordStart(generating: Boolean) {
        if (generating) {
            launchVisibilityJob(View.GONE)
        } else {
            launchVisibilityJob(View.INVISIBLE)
        }
    }

    /**
     * The insets for mask 647 give the top, bottom and side values. The top goes to the rank
     * badge's margin and, plus 8 dp, to the avatar's margin when its anchor is gone. The bottom
     * goes to the emoji popup, and the sides go to the list's margins. Private groups, whose input
     * group onCreate hides, pad the list's bottom by the inset and lift the scroll button by 16 dp
     * plus the inset: at density 3 with a 48 px inset that is 48 + 48 = 96 px. Returning CONSUMED
     * stops the insets from reaching child views.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navInsets = insets.getInsets(647)
        val top = navInsets.top
        val bottom = navInsets.bottom
        val spacing = (resources.displayMetrics.density * 8.0f).toInt()
        binding.rankBadge.layoutParams = (binding.rankBadge.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = top
        }
        binding.avatar.layoutParams = (binding.avatar.layoutParams as ConstraintLayout.LayoutParams).apply {
            goneTopMargin = top + spacing
        }
        binding.emojiPopup.layoutParams = (binding.emojiPopup.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = bottom
        }
        binding.messages.layoutParams = (binding.messages.layoutParams as ViewGroup.MarginLayoutParams).apply {
            rightMargin = navInsets.right
            leftMargin = navInsets.left
        }
        if (viewModel().contact.isPvGroup) {
            binding.messages.setPadding(
                binding.messages.paddingLeft,
                binding.messages.paddingTop,
                binding.messages.paddingRight,
                bottom
            )
            binding.scrollButton.layoutParams = (binding.scrollButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = spacing * 2 + bottom
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * A temporary theme for this contact with the picked media as bgDark and itemType 2 is saved
     * on App.scope, which can outlive the screen. The LiveData starts in the loading state and is
     * observed only while this screen's lifecycle allows.
     */
    override fun onThemeMediaPicked(media: MediaGallery) {
        val vm = viewModel()
        val tempTheme = Theme(
            contactUid = viewModel().contact.uid,
            bgDark = media.uri
        )
        tempTheme.itemType = 2
        val uiState = MutableLiveData(Resource.loading<Any>())
        App.scope.launch(vm.dispatcher, block = ThemeSaveTask(vm, tempTheme, uiState, null))
        LiveDataObserver.observe(uiState, this, ChatResourceObserver(this, 1))
    }

    /**
     * The list is cast to MediaGallery without a check. Each item gets its own coroutine, so sends
     * can finish in any order. The reply box closes once every send has been launched, not when
     * they finish.
     */
    override fun onMediaPicked(mediaList: List<*>) {
        val vm = viewModel()
        val dispatcher = vm.dispatcher
        for (media in mediaList as List<MediaGallery>) {
            if (media.isVideo) {
                App.scope.launch(dispatcher, block = VideoSendTask(vm, media, null))
                continue
            }
            App.scope.launch(dispatcher, block = ImageSendTask(vm, media, null))
        }
        closeReply(true)
    }

    /**
     * Flag 8192 is FLAG_SECURE, which blocks screenshots and hides the content in the recent-apps
     * view. The layout is then bound child by child as in showReply, and a missing view throws
     * with its resource name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(8192, 8192)
        val view = layoutInflater.inflate(2131558432, null, false)
        var missingId = 2131361928
        run bind@{
            missingId = 2131361928
            val moreButton = ViewBindings.findChildViewById(view, 2131361928) as AppCompatImageView? ?: return@bind
            missingId = 2131361972
            val attachButton = ViewBindings.findChildViewById(view, 2131361972) as AppCompatImageView? ?: return@bind
            missingId = 2131361978
            val avatar = ViewBindings.findChildViewById(view, 2131361978) as SimpleDraweeView? ?: return@bind
            missingId = 2131361980
            val backButton = ViewBindings.findChildViewById(view, 2131361980) as AppCompatImageView? ?: return@bind
            missingId = 2131361990
            val bio = ViewBindings.findChildViewById(view, 2131361990) as MaterialTextView? ?: return@bind
            missingId = 2131362085
            val rankBadge = ViewBindings.findChildViewById(view, 2131362085) as SimpleDraweeView? ?: return@bind
            missingId = 2131362128
            val topDivider = ViewBindings.findChildViewById<View>(view, 2131362128) ?: return@bind
            missingId = 2131362157
            val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131362157) ?: return@bind
            missingId = 2131362163
            val sendButton = ViewBindings.findChildViewById(view, 2131362163) as AppCompatImageView? ?: return@bind
            missingId = 2131362164
            val emojiPopup = ViewBindings.findChildViewById(view, 2131362164) as AXEmojiPopupLayout? ?: return@bind
            missingId = 2131362236
            val scrollButton = ViewBindings.findChildViewById(view, 2131362236) as AppCompatImageView? ?: return@bind
            missingId = 2131362347
            val inputGroup = ViewBindings.findChildViewById(view, 2131362347) as Group? ?: return@bind
            missingId = 2131362415
            val galleryButton = ViewBindings.findChildViewById(view, 2131362415) as AppCompatImageView? ?: return@bind
            missingId = 2131362417
            val input = ViewBindings.findChildViewById(view, 2131362417) as AXEmojiEditText? ?: return@bind
            missingId = 2131362418
            val cameraButton = ViewBindings.findChildViewById(view, 2131362418) as AppCompatImageView? ?: return@bind
            missingId = 2131362429
            val emojiButton = ViewBindings.findChildViewById(view, 2131362429) as AppCompatImageView? ?: return@bind
            missingId = 2131362471
            val name = ViewBindings.findChildViewById(view, 2131362471) as MaterialTextView? ?: return@bind
            missingId = 2131362526
            val onlineStatus = ViewBindings.findChildViewById(view, 2131362526) as MaterialTextView? ?: return@bind
            missingId = 2131362616
            val messages = ViewBindings.findChildViewById(view, 2131362616) as RecyclerView? ?: return@bind
            missingId = 2131362689
            val actionSwitcher = ViewBindings.findChildViewById(view, 2131362689) as ImageSwitcher? ?: return@bind
            missingId = 2131362847
            val unreadBadge = ViewBindings.findChildViewById(view, 2131362847) as MaterialTextView? ?: return@bind

            val root = view as ConstraintLayout
            binding = ActivityChatBinding(
                root, moreButton, attachButton, avatar, backButton, bio, rankBadge, topDivider,
                bottomDivider, sendButton, emojiPopup, scrollButton, inputGroup, galleryButton, input,
                cameraButton, emojiButton, name, onlineStatus, messages, actionSwitcher, unreadBadge
            )
            // The binding must exist before this call, because the listeners and helpers set up
            // below read it.
            setContentView(root)
            binding.backButton.setOnClickListener(ChatClickListener(this, 8))
            // Window insets reach onApplyWindowInsets through ChatCallback variant 1, set on the
            // root view.
            InsetsHelper.setListener(rootView(), ChatCallback(this, 1))

            // One listener on all four header views, so tapping any of them does the same thing.
            val openProfile = ChatClickListener(this, 0)
            binding.avatar.setOnClickListener(openProfile)
            binding.name.setOnClickListener(openProfile)
            binding.bio.setOnClickListener(openProfile)
            binding.rankBadge.setOnClickListener(openProfile)
            // Private groups have no input row.
            if (viewModel().contact.isPvGroup) {
                binding.inputGroup.visibility = 8
            }

            val manager = SpeedyLinearLayoutManager()
            layoutManager = manager
            binding.messages.layoutManager = manager
            // Fixed size tells RecyclerView that adapter changes do not change the list's own
            // size, so it skips a full relayout on each change.
            binding.messages.setHasFixedSize(true)
            val adapter = MessageAdapter(this, binding.messages)
            messageAdapter = adapter
            adapter.topReachedListener = ChatProvider(this, 1)
            adapter.itemClickListener = ChatCallback(this, 3)
            adapter.itemLongClickListener = MessageAction(4, this)
            adapter.mediaClickListener = ChatCallback(this, 4)
            binding.messages.adapter = adapter
            binding.messages.addOnScrollListener(scrollListener)
            binding.messages.addOnLayoutChangeListener(LayoutChangeCallback(3, this))
            // Every contact gets the factory and the animations, but only user contacts get the
            // voice touch listener and the first image.
            binding.actionSwitcher.run {
                setFactory(ChatViewFactory(this@ChatActivity, 0))
                if (viewModel().contact.isUser) {
                    setOnTouchListener(voiceTouchListener)
                    setImageResource(2131231391)
                } else {
                    setOnTouchListener(null)
                    setImageResource(2131231429)
                }
                inAnimation = AnimationUtils.loadAnimation(this@ChatActivity, 2130772022)
                outAnimation = AnimationUtils.loadAnimation(this@ChatActivity, 2130772019)
            }

            // forces the view model's creation
            viewModel()
            val context = ContextHolder.context()
            // A missing preference reads as "0". A stored value that is not a number throws
            // NumberFormatException at toByte.
            val string = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("pref_message_font", "0")
            val font = Fonts.forId((string ?: "0").toByte())
            fontSetting = font
            binding.input.typeface = androidx.core.content.res.ResourcesCompat.getFont(this, font.first)
            // In sp: a font scale of 1.2 makes the input 18 sp.
            binding.input.setTextSize(2, fontSetting.second * 15.0f)

            val animator = ValueAnimator.ofInt(0, 30).setDuration(2000L)
            blinkAnimator = animator
            // These two Refs are handed to ChatTextWatcher, so the state they hold lasts across
            // text changes.
            val isTyping = Ref.BooleanRef()
            isTyping.element = true
            val lastText = Ref.LongRef()
            binding.input.addTextChangedListener(ChatTextWatcher(isTyping, this, lastText))

            // Groups hide the attach button; its click listener is still set.
            if (viewModel().contact.isGroup) {
                binding.attachButton.visibility = 8
            }
            binding.attachButton.setOnClickListener(ChatClickListener(this, 3))
            binding.cameraButton.setOnClickListener(ChatClickListener(this, 4))
            binding.galleryButton.setOnClickListener(ChatClickListener(this, 5))
            binding.scrollButton.setOnClickListener(ChatClickListener(this, 1))

            // Private groups get no swipe-to-reply. The helper is freshly made, so the detach
            // block below does nothing and only the attach steps run: the escape and maximum swipe
            // velocities come from resources, the slop from the system touch slop, the helper
            // becomes an item decoration and item touch listener, and it gets a new gesture
            // detector.
            if (!viewModel().contact.isPvGroup) {
                val swipeListener = ChatSwipeListener(this)
                val callback = SwipeReplyCallback(this, swipeListener)
                val touchHelper = ItemTouchHelper(callback)
                val recyclerView = binding.messages
                val current = touchHelper.mRecyclerView
                // attaches the swipe helper to the message list, detaching it from any previous one
                if (current != recyclerView) {
                    val itemTouchListener = touchHelper.mOnItemTouchListener
                    if (current != null) {
                        current.removeItemDecoration(touchHelper)
                        val attached = touchHelper.mRecyclerView
                        attached.mOnItemTouchListeners.remove(itemTouchListener)
                        if (attached.mInterceptingOnItemTouchListener == itemTouchListener) {
                            attached.mInterceptingOnItemTouchListener = null
                        }
                        val childListeners = touchHelper.mRecyclerView.mOnChildAttachStateListeners
                        childListeners?.remove(touchHelper)
                        val recoverAnimations = touchHelper.mRecoverAnimations
                        for (index in recoverAnimations.size - 1 downTo 0) {
                            val animation = recoverAnimations[0]
                            animation.mValueAnimator.cancel()
                            val holder = animation.mViewHolder
                            callback.clearView(current, holder)
                        }
                        recoverAnimations.clear()
                        touchHelper.mOverdrawChild = null
                        val velocityTracker = touchHelper.mVelocityTracker
                        if (velocityTracker != null) {
                            velocityTracker.recycle()
                            touchHelper.mVelocityTracker = null
                        }
                        val gestureListener = touchHelper.mItemTouchHelperGestureListener
                        if (gestureListener != null) {
                            gestureListener.mShouldReactToLongPress = false
                            touchHelper.mItemTouchHelperGestureListener = null
                        }
                        if (touchHelper.mGestureDetector != null) {
                            touchHelper.mGestureDetector = null
                        }
                    }
                    touchHelper.mRecyclerView = recyclerView
                    val res = recyclerView.resources
                    touchHelper.mSwipeEscapeVelocity = res.getDimension(2131165406)
                    touchHelper.mMaxSwipeVelocity = res.getDimension(2131165405)
                    touchHelper.mSlop = ViewConfiguration.get(touchHelper.mRecyclerView.context).scaledTouchSlop
                    touchHelper.mRecyclerView.addItemDecoration(touchHelper)
                    touchHelper.mRecyclerView.mOnItemTouchListeners.add(itemTouchListener)
                    val attachedView = touchHelper.mRecyclerView
                    // The child-attach listener list is created here when the RecyclerView does
                    // not have one yet.
                    if (attachedView.mOnChildAttachStateListeners == null) {
                        attachedView.mOnChildAttachStateListeners = ArrayList()
                    }
                    attachedView.mOnChildAttachStateListeners.add(touchHelper)
                    touchHelper.mItemTouchHelperGestureListener = touchHelper.newGestureListener()
                    val helperContext = touchHelper.mRecyclerView.context
                    val gestureListener = touchHelper.mItemTouchHelperGestureListener
                    touchHelper.mGestureDetector = androidx.core.view.GestureDetectorCompat(helperContext, gestureListener)
                }
            }

            // Both message menus later send their item clicks to this listener.
            messageAdapter.replyListener = ChatAdapterListener(this)
            // In groups the three lazies form a chain (group, then messages, then shared media),
            // and none is computed until the menu click or the group observer first reads it. A
            // contact with itemType 1 instead loads its theme on the view model's scope and shows
            // the more button.
            if (viewModel().contact.isGroup) {
                val mode = LazyThreadSafetyMode.NONE
                val groupLazy = lazy(mode, ChatProvider(this, 8))
                val messageLazy = lazy(mode, ChatLazyProvider(this, groupLazy, 0))
                val sharedMedia = lazy(mode, ChatLazyProvider(this, messageLazy, 1))
                binding.moreButton.setImageResource(2131231450)
                binding.moreButton.visibility = 0
                binding.moreButton.setOnClickListener(ChatMenuClickListener(this, 0, sharedMedia))
                viewModel().groupUpdates.observe(this, ObserverAdapter(ChatGroupObserver(this, groupLazy, messageLazy, 2), 1))
            } else if (viewModel().contact.itemType == 1) {
                val vm = viewModel()
                val uiState = MutableLiveData<Resource<Any?>>()
                vm.viewModelScope.launch(vm.dispatcher, block = ChatThemeLoadTask(uiState, vm, null))
                LiveDataObserver.observe(uiState, this, ChatResourceObserver(this, 0))
                // A user's chat shows the more button, which opens the theme sheet.
                app.ui.ChatObserver(this, 0).onChanged(viewModel().contact)
            }
            binding.emojiButton.setOnClickListener(ChatClickListener(this, 2))

            // Each stream is wrapped in ObserverAdapter variant 1 around a ChatCallback variant
            // and observed only while this lifecycle allows.
            viewModel().messageUpdates.observe(this, ObserverAdapter(ChatCallback(this, 6), 1))
            viewModel().statusUpdates.observe(this, ObserverAdapter(ChatCallback(this, 5), 1))
            viewModel().contactUpdates.observe(this, ObserverAdapter(ChatCallback(this, 2), 1))
            viewModel().eventUpdates.observe(this, ObserverAdapter(ChatCallback(this, 0), 1))
            viewModel().liveEvents.value.observe(this, ObserverAdapter(ChatCallback(this, 8), 1))
            return
        }
        // Reached only when a required view was not found; missingId holds its id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The adapter's player is cast to ExoPlayer and released. The sound pool is released and its
     * fields set to null, so any later use finds nothing to play with.
     */
    override fun onDestroy() {
        super.onDestroy()
        (messageAdapter.player.value as androidx.media3.exoplayer.ExoPlayer).release()
        val holder = soundPoolHolder
        val soundPool = holder.soundPool
        soundPool?.release()
        holder.soundPool = null
        holder.sounds = null
    }

    /**
     * isResumed is set here in onStart rather than onResume, so messages become seen as soon as
     * the screen is visible. A sync job from an earlier start is cancelled before a new one is
     * launched.
     */
    override fun onStart() {
        super.onStart()
        isResumed = true
        val vm = viewModel()
        ChatViewModel.isForeground = true
        vm.syncJob?.cancel(null)
        vm.syncJob = vm.viewModelScope.launch(vm.dispatcher, block = ChatSyncTask(vm, null))
    }

    /**
     * findOneVisibleChild with these arguments searches from the last child backward for the first
     * child that is completely visible. For a contact whose _id is "focusable", that message's uid
     * is stored under "focusableContactMessageUid" plus the contact uid. Playback is paused
     * through playWhenReady rather than released.
     */
    override fun onStop() {
        super.onStop()
        isResumed = false
        val manager = layoutManager
        val lastView = manager.findOneVisibleChild(manager.childCount - 1, -1, true, false)
        val pos = if (lastView == null) -1 else manager.getPosition(lastView)
        val message = if (pos != -1) messageAdapter.getMessage(pos) else null
        val vm = viewModel()
        ChatViewModel.isForeground = false
        vm.syncJob?.cancel(null)
        if (vm.contact._id == "focusable" && message != null) {
            val contactUid = vm.contact.uid
            val messageUid = message.uid
            val editor = PrefsHolder.prefs.edit()
            editor.putString("focusableContactMessageUid" + contactUid, messageUid)
            editor.apply()
        }
        (messageAdapter.player.value as androidx.media3.exoplayer.ExoPlayer).run {
            verifyApplicationThread()
            playWhenReady = false
        }
        val focused = currentFocus
        if (focused != null) {
            val imm = getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(focused.windowToken, 0)
        }
        binding.emojiPopup.dismiss()
    }

    // What the chat's helpers ask of the screen.

    /** The chat's view model, as the message menu and the Java helpers name it. */
    val viewModel: ChatViewModel
        get() = viewModel()

    /** The dialog the message menu keeps open, dismissed before the next one. */
    var dialog: Dialog? = null

    /**
     * Also the view the insets listener is set on in onCreate.
     */
    fun rootView(): View = binding.root

    /** The newest message is (nearly) in view. */
    fun isAtBottom(): Boolean = layoutManager.findLastVisibleItemPosition() >= messageAdapter.itemCount - 2

    /** Shows the newest message and clears the count of those that came while it was out of view. */
    @JvmOverloads
    fun scrollToBottom(animate: Boolean = true) {
        // An empty list gives -1, and nothing happens. The scroll button and badge become
        // INVISIBLE, which keeps their layout space.
        val last = messageAdapter.itemCount - 1
        if (last < 0) return
        if (animate) binding.messages.smoothScrollToPosition(last) else layoutManager.scrollToPosition(last)
        binding.scrollButton.visibility = View.INVISIBLE
        binding.unreadBadge.visibility = View.INVISIBLE
    }

    /** The list scrolled so that lastVisible is the lowest message in view. */
    fun updateScrollState(lastVisible: Int) {
        // With 10 items, a lowest visible index of 8 keeps autoScroll on and 7 turns it off. A
        // negative index skips the marking.
        autoScroll = lastVisible >= messageAdapter.itemCount - 2
        if (lastVisible >= 0) markSeenUpTo(lastVisible)
    }

    /** Sends the text in the input (or the edit of a message), then empties the input. */
    fun sendText() {
        // A null text or one that is only whitespace sends nothing.
        val text = binding.input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        val vm = viewModel()
        val message = Message(text = text, type = 0)
        // The input is cleared and the reply box closed before the send coroutine starts on
        // App.scope.
        binding.input.setText("")
        closeReply(true)
        App.scope.launch(vm.dispatcher) { SendMessage(vm, message).execute() }
    }

    /** The next message answers message; the reply box shows it above the input. */
    fun replyTo(message: Message) {
        // The pending edit is cleared so a reply and an edit never stand together. The box's close
        // button drops replyTo.
        val vm = viewModel()
        vm.pendingMessage = null
        vm.replyTo = message
        showReply(message) {
            closeReply(true)
            vm.replyTo = null
        }
    }

    /** A message the user edits: its text goes into the input and the box above says so. */
    fun editMessage(message: Message) {
        // The reply target is cleared and the cursor put after the last character. The box shows a
        // copy of the message whose sender name is the editing label. Closing it drops the edit
        // and empties the input.
        val vm = viewModel()
        vm.replyTo = null
        vm.pendingMessage = message
        binding.input.setText(message.text)
        binding.input.setSelection(message.text.length)
        showReply(message.copy(senderName = getString(R.string.editing))) {
            closeReply(true)
            vm.pendingMessage = null
            binding.input.setText("")
        }
    }

    /** The reply or edit box, as the message menu names it. */
    fun showMessagePreview(message: Message, onClose: () -> Any?) = showReply(message) { onClose() }

    /**
     * Runs on App.scope with the view model's dispatcher, so leaving the screen does not cancel
     * it.
     */
    fun retryMessage(message: Message) {
        val vm = viewModel()
        App.scope.launch(vm.dispatcher) { vm.resendMessage(message) }
    }

    /**
     * The menu of a long-pressed message: reply, copy, and for the user's own text, edit; delete;
     * report for another's message, and an admin's items. A report row has its own menu.
     */
    fun showMessageMenu(anchor: View, message: Message) {
        // Type 60 rows get the report menu, and rows that are not chat messages get no menu.
        if (message.type.toInt() == 60) return showReportMenu(anchor, message)
        if (!message.isChatMessage) return
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.menu_message, popup.menu)
        // transfer 1 marks the user's own message. Edit shows only for their own type 0 text in a
        // user chat, and report only for others' messages.
        val own = message.transfer.toInt() == 1
        popup.menu.findItem(R.id.edit).isVisible = own && message.type.toInt() == 0 && viewModel().contact.isUser
        popup.menu.findItem(R.id.report).isVisible = !own
        // The admin's items, on a message of someone the owner outranks, each where the owner may:
        // mutes (in the private chat, or in groups in a group), hiding from groups, bans, and in a
        // private chat the sender's name and photo.
        val owner = app.storage.OwnerUserStore.load()
        if (!own && owner != null && owner.isAdminTo(message.senderRank)) {
            val group = viewModel().contact.isGroup
            if (owner.adminMutePv) popup.menuInflater.inflate(if (group) R.menu.menu_message_group_admin else R.menu.menu_message_admin, popup.menu)
            if (group && owner.adminHideGroup) popup.menuInflater.inflate(R.menu.menu_message_hide, popup.menu)
            if (owner.adminFire) popup.menuInflater.inflate(R.menu.menu_message_ban, popup.menu)
            if (!group) popup.menuInflater.inflate(R.menu.menu_message_profile_admin, popup.menu)
            // The photo or other media of the message, and the sender's gender.
            if (message.mediaPath.isNotEmpty()) popup.menuInflater.inflate(R.menu.menu_message_media, popup.menu)
            if (owner.adminGenderCorrection) popup.menuInflater.inflate(R.menu.menu_message_gender, popup.menu)
        }
        // Each item passes the message, the item id, false (not from a report row) and the media
        // path to the reply listener; a null listener ignores the click.
        val actions = messageAdapter.replyListener
        popup.setOnMenuItemClickListener { item ->
            actions?.onAction(message, item.itemId, false, message.mediaPath)
            true
        }
        popup.show()
    }

    /**
     * The menu of a long-pressed report row (type 60): an admin who outranks its reporter mutes the
     * reporter, an action on the report.
     */
    private fun showReportMenu(anchor: View, report: Message) {
        // The menu opens only for an owner with adminMutePv who outranks the reporter. Its items
        // pass true and an empty media path to the same listener.
        val owner = app.storage.OwnerUserStore.load()
        if (owner == null || !owner.adminMutePv || !owner.isAdminTo(report.reporterRank)) return
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.menu_message_report, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            messageAdapter.replyListener?.onAction(report, item.itemId, true, "")
            true
        }
        popup.show()
    }

    /** The credit of the user ran out: the message was not sent; the notice leads to the store. */
    fun showNotice(notice: MessageListNoticeItem) {
        // Kind 0 or less: the message was refused; the store opens at once with the time the
        // credit comes back. A positive kind is the server's own notice, told by its texts.
        if (notice.count <= 0) return openCreditStore(notice.timestamp)
        // Only one notice dialog stays open at a time.
        dialog?.dismiss()
        dialog = MaterialAlertDialogBuilder(this)
            .setTitle(notice.title)
            .setMessage(notice.description)
            .setPositiveButton(notice.buttonText) { _, _ -> openCreditStore(notice.timestamp) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The credit store sheet (PurchaseSheetFragment, made by name so the chat does not wait for
     * the store's screens to be built).
     */
    fun openCreditStore(rechargeTime: Long) {
        // "empty" is always true here, and rechargeTime is passed on to the sheet unchanged.
        showSheet(CREDIT_STORE, CREDIT_STORE_TAG, Bundle().apply {
            putLong("rechargeTime", rechargeTime)
            putBoolean("empty", true)
        })
    }

    /**
     * The sheet is built by class name through the fragment factory. If it cannot be instantiated,
     * the stack trace is printed and a server-error message is shown instead.
     */
    private fun showSheet(className: String, tag: String, arguments: Bundle) {
        try {
            val sheet = supportFragmentManager.fragmentFactory.instantiate(classLoader, className) as DialogFragment
            sheet.arguments = arguments
            sheet.show(supportFragmentManager, tag)
        } catch (e: Fragment.InstantiationException) {
            e.printStackTrace()
            showMessage(R.string.server_error)
        }
    }

    /** Shows the voice recording bar in place of the input; what it records is sent to the chat. */
    fun startVoiceRecording() {
        // Only one bar at a time. A generated id lets showReply anchor the box above the bar. The
        // bar spans the parent, with its bottom lined up to the input's bottom, and the controls
        // are hidden with INVISIBLE.
        if (replyBar != null) return
        val bar = InputBar(this)
        bar.id = View.generateViewId()
        // Sending removes the bar first and then hands the recorded file to the view model.
        bar.setOnSend { file ->
            stopVoiceRecording()
            viewModel().sendVoice(file)
        }
        bar.setOnDelete { stopVoiceRecording() }
        val params = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = binding.input.id
        binding.root.addView(bar, params)
        replyBar = bar
        isRecording = true
        onRecordStart(false)
    }

    /**
     * Does nothing when no bar is shown. The GONE job is started and then cancelled at once by the
     * VISIBLE job, so the controls end up visible.
     */
    fun stopVoiceRecording() {
        val bar = replyBar ?: return
        binding.root.removeView(bar)
        replyBar = null
        isRecording = false
        onRecordStart(true)
        launchVisibilityJob(View.VISIBLE)
    }

    /**
     * Photos and videos from the gallery (videos where the owner may send them) for the chat, in
     * the media picker sheet (MediaPickerFragment, with the options ImagePicker gives a chat's media).
     */
    fun pickMedia(kind: Int) {
        // Videos are allowed in user chats when the owner has pvVideo, and in groups when the
        // owner has groupVideo; with no owner both are false. contactUid is given only for user
        // chats.
        val contact = viewModel().contact
        val owner = messageAdapter.owner
        val video = (contact.isUser && owner?.pvVideo == true) || (contact.isGroup && owner?.groupVideo == true)
        showSheet(MEDIA_PICKER, MEDIA_PICKER, Bundle().apply {
            putBoolean("isMultiple", true)
            putBoolean("hasGalleryCrop", false)
            putBoolean("forceCircleCrop", false)
            putBoolean("resultOnFragment", false)
            putBoolean("pickTheme", false)
            putString("contactUid", if (contact.isUser) contact.uid else null)
            putBoolean("pickVideo", video)
        })
    }

    // What the chat's first helpers (app.ui) ask of the screen.

    /** The theme's default background color, as an Int. */
    val defaultBackgroundColor: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { (defaultBgColorLazy.value as Number).toInt() }

    /** The round button beside the voice bar while a long press records (overlayView). */
    var actionButton: FloatingActionButton?
        get() = overlayView
        set(value) {
            // Writes go straight to overlayView, which recordButton also reaches through this
            // property.
            overlayView = value
        }

    /** The voice recording bar of the list task and its handlers (chatInputView), or none. */
    var inputView: InputBar?
        get() = chatInputView
        set(value) {
            // Writes go to chatInputView, a field separate from replyBar.
            chatInputView = value
        }

    /** The messages received while the list was away from the bottom. */
    var newMessageCount: Int
        get() = unreadCount
        set(value) {
            // Same field as unreadCount, so markSeenUpTo's decrements show here.
            unreadCount = value
        }

    /** The warning before the first photo, kept so only one is open. */
    var safePhotoDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * The same holder onDestroy releases.
     */
    val soundPlayer: SoundPoolHolder get() = soundPoolHolder

    /** The messages up to position were read. */
    fun updateReadPosition(position: Int) = markSeenUpTo(position)

    /** Runs action once the screen has laid out what is pending. */
    fun post(action: () -> Any?) {
        // The root's message queue runs the action on the main thread after what is already
        // queued, usually after the next layout pass.
        binding.root.post { action() }
    }

    /** Runs action at once, as a dialog button asks. */
    fun perform(action: () -> Any?) {
        // Runs synchronously on the caller's thread.
        action()
    }

    /** Runs action on the main thread. */
    fun runAction(action: () -> Any?) {
        // When already on the main thread, runOnUiThread runs the action at once instead of
        // queuing it.
        runOnUiThread { action() }
    }

    /** The input takes text again once the reply or edit box closes (enabled) or not. */
    fun setComposerEnabled(enabled: Boolean) {
        // Enabling also closes the reply box and restores the input's constraints; disabling
        // leaves the box as it is.
        binding.input.isEnabled = enabled
        if (enabled) closeReply(true)
    }

    /** Reports messages to the admins; onDone runs once the report went out. */
    fun processMessages(viewModel: ChatViewModel, messages: List<Message>, onDone: () -> Any?) {
        // Passes R.string.user_reported and onDone to adminAction with a block that calls
        // reportMessage on the messages; the view model argument is not read.
        adminAction(R.string.user_reported, onDone) { reportMessage(messages) }
    }

    // The admin actions of the message menu, on the senders (or the reporters) of a message. The
    // minutes are how long the action holds, 0 undoes it; fromReport ties it to the report
    // reportMessageUid.

    fun restrictSenders(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, reportMessageUid: String) {
        // Like the other admin actions below, only the users' uids are passed on, with the minutes
        // and the report's uid.
        adminAction { changeNameByAdmin(fromReport, users.map { it.uid }, minutes, reportMessageUid) }
    }

    fun limitSenders(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, reportMessageUid: String) {
        adminAction { deletePhotoByAdmin(fromReport, users.map { it.uid }, minutes, reportMessageUid) }
    }

    fun suspendSendersForMessage(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, message: Message, reportMessageUid: String) {
        // The message goes along as JSON from a new Gson on each call, as in the two actions that
        // follow.
        adminAction { muteGroup(fromReport, users.map { it.uid }, minutes, Gson().toJson(message), reportMessageUid) }
    }

    fun warnSendersForMessage(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, message: Message, reportMessageUid: String) {
        adminAction { mutePv(fromReport, users.map { it.uid }, minutes, Gson().toJson(message), reportMessageUid) }
    }

    fun flagSendersForMessage(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, message: Message, reportMessageUid: String) {
        adminAction { hideGroup(fromReport, users.map { it.uid }, minutes, Gson().toJson(message), reportMessageUid) }
    }

    fun banSenders(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, reportMessageUid: String) {
        adminAction { fireByAdmin(fromReport, users.map { it.uid }, minutes, reportMessageUid) }
    }

    fun removeSenders(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, reportMessageUid: String, onDone: (() -> Any?)?) {
        // This action takes no duration, and it passes R.string.made and the optional onDone to
        // adminAction.
        adminAction(R.string.made, onDone) { genderCorrection(fromReport, users.map { it.uid }, reportMessageUid) }
    }

    fun penalizeReporters(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, minutes: Int, reportMessageUid: String) {
        adminAction { muteReport(fromReport, users.map { it.uid }, minutes, reportMessageUid) }
    }

    /** A profile photo of the sender removed (status -1 for a while, 1 allowed again, 0 removed). */
    fun restrictMedia(viewModel: ChatViewModel, fromReport: Boolean, users: List<User>, mediaPath: String, minutes: Int, status: Byte, reportMessageUid: String) {
        // The media path and status go along with the uids.
        adminAction { deleteProfilePhotoByAdmin(fromReport, users.map { it.uid }, mediaPath, minutes, status, reportMessageUid) }
    }

    // What the chat's Java helpers (app.ui) ask of the screen.

    /** The messages below the list's first unread one, for its badge. */
    @JvmField var newMessagesCount: Int = 0

    /** The voice recording bar the list task puts in place of the input (inputView), or none. */
    @JvmField var chatInputView: InputBar? = null

    /** The round button beside the voice bar while a long press records (actionButton). */
    @JvmField var overlayView: FloatingActionButton? = null

    /** The dialog the list's notices keep open, dismissed before the next one. */
    @JvmField var activeDialog: AppCompatDialog? = null

    /** The pages of the emoji panel once they are built. */
    @JvmField var emojiPager: AXEmojiPager? = null

    /** While set, edits of the input tell the peer nothing (the text was set by the screen). */
    @JvmField var ignoreTextChange: Boolean = false

    /** The send button's touch listener (the one of the image switcher). */
    @JvmField val sendTouchListener: View.OnTouchListener = imageSwitcherTouchListener

    /** How far the input row's side buttons slide out: one 48dp button width. */
    @JvmField val buttonOffset: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { (resources.displayMetrics.density * 48f).toInt() }

    /** Brings the list to its newest message, animated or not. */
    @JvmField val listScrollHelper: BiFunction<ChatActivity, Boolean, Unit> = BiFunction { activity, animate -> activity.scrollToBottom(animate) }

    /** The input row's layout transition, as the Java helpers name it. */
    val transitionController: LayoutTransition get() = inputTransition()
    /**
     * The property and the method of the same name can both exist because the property compiles to
     * getInputTransition on the JVM.
     */
    val inputTransition: LayoutTransition get() = inputTransition()

    /**
     * Another name for viewModel().
     */
    val chatViewModel: ChatViewModel get() = viewModel()

    /**
     * Forwards the string resource id unchanged to showMessage.
     */
    fun showStringRes(msgRes: Int) = showMessage(msgRes)

    fun showErrorDialog(msgRes: Int, onError: () -> Any?) = showError(msgRes, onError)

    /** The text of msgRes with a retry button that runs onRetry. */
    fun showErrorWithRetry(msgRes: Int, onRetry: () -> Any?) {
        // Uses activeDialog, separate from the dialog field of the message menu and notices, and
        // dismisses the old one before showing the new one.
        activeDialog?.dismiss()
        activeDialog = MaterialAlertDialogBuilder(this)
            .setMessage(msgRes)
            .setPositiveButton(R.string.try_again_please) { _, _ -> onRetry() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** The input is usable again (enabled) once the voice bar is gone, or not. */
    fun updateInputState(enabled: Boolean) = setComposerEnabled(enabled)

    /** Runs action once the screen has laid out what is pending. */
    fun runWhenReady(action: () -> Any?) {
        // Same behavior as post: it waits behind the root view's queue.
        binding.root.post { action() }
    }

    /** Runs action after what the main thread has queued. */
    fun enqueueAction(action: () -> Any?) {
        // The same root-view post again, under the name the Java helpers call.
        binding.root.post { action() }
    }

    /** Only the online state of the header changes. */
    fun refreshContactHeader(contact: Contact) = showOnlineStatus(contact)

    /** The whole header shows contact. */
    fun bindContact(contact: Contact) {
        // showContact already ends with showOnlineStatus, so the status is bound a second time
        // with the same contact.
        showContact(contact)
        showOnlineStatus(contact)
    }

    /**
     * Forwards to processMessages, which reports the messages.
     */
    fun handleMessages(viewModel: ChatViewModel, messages: List<Message>, onDone: () -> Any?) =
        processMessages(viewModel, messages, onDone)

    // What the send and record buttons' touch handler (app.ui.TouchHandler) reads and sets.

    /** The send button is held; its press grows the input's text until the release. */
    var sendButtonPressed: Boolean = false

    /**
     * The send button's press grows the text only where the system runs animations: with the
     * animator duration scale at 0 the size would jump to its end at once.
     */
    val animateMessageSize: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
        // The global animator duration scale defaults to 1.0 when the setting is absent, so the
        // animation is off only when it is set to exactly 0.
        android.provider.Settings.Global.getFloat(contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) != 0.0f
    }

    /** The 0 to 30 the input's text grows by over two seconds while the send button is held (blinkAnimator). */
    val messageEditTextSizeAnimator: ValueAnimator
        get() = blinkAnimator ?: ValueAnimator.ofInt(0, 30).setDuration(2000L).also { blinkAnimator = it }

    /** The message font and its scale (fontSetting). */
    val messageTextScale: Pair<Int, Float>
        get() = fontSetting

    /** A message went out from the send button: the reply box closes, as after sendText. */
    fun onMessageSent(resetConstraints: Boolean) = closeReply(resetConstraints)

    /** Where the finger came down on the record button (lastTouchX and lastTouchY). */
    var touchStartX: Float
        get() = lastTouchX
        set(value) {
            // Stored in lastTouchX, the field written when the finger comes down.
            lastTouchX = value
        }
    var touchStartY: Float
        get() = lastTouchY
        set(value) {
            // Stored in lastTouchY.
            lastTouchY = value
        }

    /** The finger left the record button (isTouchDown cleared). */
    var touchReleased: Boolean
        get() = !isTouchDown
        set(value) {
            // Inverted: setting touchReleased to true makes isTouchDown false, and reading it
            // returns true while isTouchDown is false.
            isTouchDown = !value
        }

    /** The record button was held past the long press time, so the recording runs while it is held. */
    var longPressed: Boolean = false

    /** The finger dragged left into the cancel zone: the release throws the recording away. */
    var swipedToCancel: Boolean = false

    /** The finger dragged up: the recording is locked on and goes on after the release. */
    var swipedToLock: Boolean = false

    /** The round button that follows the finger while a long press records (actionButton). */
    var recordButton: FloatingActionButton?
        get() = actionButton
        set(value) {
            // Goes through actionButton to overlayView, so all three names share one field.
            actionButton = value
        }

    /** The voice recording bar in place of the input (inputView), or none. */
    var recorderView: InputBar?
        get() = inputView
        set(value) {
            // Goes through inputView to chatInputView.
            inputView = value
        }

    /**
     * The record button's press: asks for the microphone, then the voice bar takes the input's
     * place (ChatTaskRunnable 2). longClick: the finger still holds the button, so its release
     * ends the recording.
     */
    fun startVoiceRecording(longClick: Boolean) = requestRecordPermission(longClick)

    /**
     * Compile-time constants, inlined wherever they are read.
     */
    companion object {
        // Read by the Java helpers as the class's first use; they carry no value.
        const val DEFAULT_FLAGS = 0
        const val defaultCode = 0
        const val classMarker = 0
        const val stable = 0

        /** What sendStatus tells the peer while the user types. */
        const val STATUS_TYPING = 1

        // showSheet looks up these class names at run time. If the class cannot be instantiated,
        // the user sees the server-error message instead of the sheet.
        const val CREDIT_STORE = "app.callbacks.PurchaseSheetFragment"
        // The tag the fragment manager files the credit sheet under.
        const val CREDIT_STORE_TAG = "CreditProductsBottomSheet"
        // Used by pickMedia both as the class name and as the fragment tag.
        const val MEDIA_PICKER = "app.callbacks.MediaPickerFragment"

        /** Read by the Java listeners before they use the screen; no meaning of its own. */
        const val screenId = 0

        /** Read by the profile's start-chat button before it opens the chat; no meaning of its own. */
        const val REQUEST_CODE = 0
    }
}

