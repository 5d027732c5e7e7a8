/*
 * Feeds chat messages into a RecyclerView through ListAdapter diffing. Each row's view type is
 * transfer plus type, negated when the message has a reply, and onCreateViewHolder maps that
 * number to a holder class and layout. Full binds go through bindMessage and bindContent, payload
 * binds through bindPayloads, and onViewRecycled releases animations, audio listeners and work
 * observers. Colors, typefaces, the shared audio player, dispatcher and lock are built lazily on
 * first read and shared by every holder through the adapter. Binding the top row asks for older
 * pages, guarded by loadMoreRequested; highlight and scrollToMessage bring one message into view
 * and mark it.
 */
package app.chat.bubble

import android.graphics.Typeface
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import app.callbacks.ActionFunction
import chat.pechpech.view.component.SpeedyScrollReset as ActionHandler
import app.chat.bubble.AdapterDefaults as AppSingletonFactory
import app.layout.LinearScrollRunnable
import app.scroll.ScrollToPositionRunnable
import app.tasks.RunnableShim
import chatui.ChatProvider as ChatActionLambda
import app.ui.MessageActionHandler as ChatEventHandler
import chatui.ChatAdapterListener as MessageActionHandler
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.ChatActivity
import chat.pechpech.view.component.SpeedyLinearLayoutManager
import app.chat.bubble.basic.BasicStickerHolder as LottieMessageViewHolder
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlin.math.max

class MessageAdapter(
    @JvmField val activity: ChatActivity, @JvmField val recyclerView: RecyclerView
) : ListAdapter<Message, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    var loadMoreListener: ChatActionLambda? = null
    /**
     * bindMessage sets this the first time the top row binds, and from then on neither
     * topReachedListener nor the RunnableShim is posted again. This adapter only ever sets it to
     * true, so it has to be cleared from outside before another page can be requested.
     */
    @JvmField
    var loadMoreRequested = false
    @JvmField
    var selectionListener: ChatEventHandler? = null
    var replyListener: MessageActionHandler? = null
    @JvmField
    var scrollController: ActionFunction? = null
    var longClickListener: ChatEventHandler? = null
    @JvmField
    var owner: OwnerUser? = null
    /**
     * A null theme leaves the details text color of audio bubbles as it is in updateStatus.
     */
    @JvmField
    var theme: Theme? = null

    // Lazily created resources
    val nameColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 18))
    /**
     * Each of these properties asks ThemeValueProvider with its own index once, on first read, and
     * keeps the answer. LazyThreadSafetyMode.NONE adds no locking, so the first reads must all
     * happen on one thread.
     */
    val avatarSize by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 3))
    val senderColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 12))
    val linkColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 14))
    val highlightColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 15))
    val quoteColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 16))
    val codeColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 17))
    val spoilerColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 19))
    val underlineColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 20))
    val strikeColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 21))
    val mentionColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 22))
    val hashtagColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 23))
    val monoTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 0))
    val outgoingTextColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 1))
    val incomingTextColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 2))
    val defaultBubbleColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 4))
    val tintColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 5))
    val dividerColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 6))
    val rippleColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 7))
    val shadowColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 8))
    val badgeColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 9))
    val iconColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 10))
    val linkPreviewColor by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 11))
    val regularTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 24))
    val mediumTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 25))
    val boldTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 26))
    val italicTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 27))
    val serifTypeface by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 28))
    /**
     * The audio bubbles cast this to CoroutineDispatcher when they launch prepareAudio.
     */
    val uiDispatcher by lazy(LazyThreadSafetyMode.NONE, AppSingletonFactory(15))
    /**
     * audioJobLazy casts this value to Mutex, so whatever AppSingletonFactory yields here must be
     * one.
     */
    val bubbleFactory by lazy(LazyThreadSafetyMode.NONE, AppSingletonFactory(16))
    /**
     * Every AudioMessageViewHolder casts this to ExoPlayer and player returns it unchanged, so one
     * instance serves the whole list.
     */
    val exoPlayerPool by lazy(LazyThreadSafetyMode.NONE, ThemeValueProvider(this, 13))

    @JvmField
    var selectedPosition = -1

    /**
     * Example: transfer 1 and type 4 give 5, which onCreateViewHolder turns into the outgoing
     * voice layout. The same message with a reply gives -5 and the outgoing voice reply layout. A
     * position that is out of range is typed from an empty Message().
     */
    override fun getItemViewType(position: Int): Int {
        val message = getMessage(position) ?: Message()
        return if (message.hasReply()) {
            -(message.transfer + message.type)
        } else message.transfer + message.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMessage(holder as BaseMessageHolder, position)
    }

    /**
     * An empty payload list means a full rebind through bindMessage. Otherwise the payloads go
     * unchanged to bindPayloads and bindContent is skipped. A position that no longer exists is
     * bound with an empty Message() instead of throwing.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>
    ) {
        val baseHolder = holder as BaseMessageHolder
        if (payloads.isEmpty()) {
            bindMessage(
                baseHolder, position
            )
            return
        }

        val message = getMessage(position) ?: Message()

        baseHolder.bindPayloads(
            message,
            payloads as MutableList<Any>,
            true
        )
    }

    // Reply bubbles use the negated view type of their plain counterpart
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with the activity, so layouts pick up the activity theme.
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflater = LayoutInflater.from(activity)
        // In the paired types (1–8, 17/18 and 21/22), an odd value selects the outgoing layout and
        // the next even value the incoming one. The negated value selects the reply layout of the
        // same side. Any value not listed, including negations of listed types such as -114,
        // reaches the else branch and a plain incoming text holder.
        return when (viewType) {
            -22 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_message_reply, parent, false),
                true, 0
            )

            -21 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_outgoing_reply, parent, false),
                true, 0
            )

            -18 -> LottieMessageViewHolder(
                this,
                inflater.inflate(R.layout.lottie_reply_incoming, parent, false),
                true
            )

            -17 -> LottieMessageViewHolder(
                this,
                inflater.inflate(R.layout.lottie_reply_outgoing, parent, false),
                true
            )

            17 -> LottieMessageViewHolder(
                this,
                inflater.inflate(R.layout.lottie_outgoing, parent, false),
                false
            )

            18 -> LottieMessageViewHolder(
                this,
                inflater.inflate(R.layout.lottie_incoming, parent, false),
                false
            )

            21 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_outgoing, parent, false),
                false, 0
            )

            22 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_message_layout, parent, false),
                false, 0
            )

            65, 66 -> SystemMessageHolder(
                this,
                inflater.inflate(R.layout.system_message_layout, parent, false)
            )

            -112 -> FileMessageHolder(
                this,
                inflater.inflate(R.layout.file_layout_reply, parent, false),
                4
            )

            -110 -> VideoMessageHolder(
                this,
                inflater.inflate(R.layout.video_layout_reply, parent, false),
                4
            )

            -108 -> GifMessageHolder(
                this,
                inflater.inflate(R.layout.gif_layout_reply, parent, false),
                4
            )

            -106 -> LinkPreviewHolder(
                this,
                inflater.inflate(R.layout.url_preview_reply, parent, false),
                4
            )

            -104 -> StickerMessageHolder(
                this,
                inflater.inflate(R.layout.sticker_message_reply, parent, false),
                4
            )

            // Types 52, 61, 62, 65 and 66 all build a SystemMessageHolder on the same system
            // layout.
            52 -> SystemMessageHolder(
                this,
                inflater.inflate(R.layout.system_message_layout, parent, false)
            )

            54 -> DateHeaderHolder(
                this,
                inflater.inflate(R.layout.date_header, parent, false)
            )

            56 -> TypingMessageHolder(
                this,
                inflater.inflate(R.layout.typing_status_message_layout, parent, false)
            )

            // Footer filling the whole list height
            58 -> {
                // The height is overridden after inflation, so the layout's own height only takes
                // effect for footer type 60.
                val view = inflater.inflate(R.layout.messages_recyclerview_footer, parent, false)
                view.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                BaseMessageHolder(view)
            }

            102 -> SenderInfoViewHolder(
                this,
                inflater.inflate(R.layout.sender_info_layout, parent, false)
            )

            104 -> StickerMessageHolder(
                this,
                inflater.inflate(R.layout.sticker_message_layout, parent, false),
                6
            )

            106 -> LinkPreviewHolder(
                this,
                inflater.inflate(R.layout.url_preview, parent, false),
                6
            )

            108 -> GifMessageHolder(
                this,
                inflater.inflate(R.layout.gif_layout, parent, false),
                6
            )

            110 -> VideoMessageHolder(
                this,
                inflater.inflate(R.layout.video_layout, parent, false),
                6
            )

            112 -> FileMessageHolder(
                this,
                inflater.inflate(R.layout.file_layout, parent, false),
                6
            )

            114 -> CallMessageHolder(
                this,
                inflater.inflate(R.layout.call_layout, parent, false)
            )

            -8 -> MediaMessageHolder(
                this,
                inflater.inflate(R.layout.media_layout_in_reply, parent, false),
                true
            )

            -7 -> MediaMessageHolder(
                this,
                inflater.inflate(R.layout.media_layout_out_reply, parent, false),
                true
            )

            -6 -> AudioMessageViewHolder(
                this,
                inflater.inflate(R.layout.voice_message_receive_reply, parent, false),
                true
            )

            -5 -> AudioMessageViewHolder(
                this,
                inflater.inflate(R.layout.voice_outgoing_reply, parent, false),
                true
            )

            -4 -> ImageMessageViewHolder(
                this,
                inflater.inflate(R.layout.item_message_incoming_reply, parent, false),
                true
            )

            -3 -> ImageMessageViewHolder(
                this,
                inflater.inflate(R.layout.item_message_outgoing_reply, parent, false),
                true
            )

            -2 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_message_reply, parent, false),
                true, 2
            )

            -1 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_outgoing_reply, parent, false),
                true, 2
            )

            1 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_outgoing, parent, false),
                false, 2
            )

            2 -> TextMessageViewHolder(
                this,
                inflater.inflate(R.layout.text_message_layout, parent, false),
                false, 2
            )

            3 -> ImageMessageViewHolder(
                this,
                inflater.inflate(R.layout.item_message_outgoing, parent, false),
                false
            )

            4 -> ImageMessageViewHolder(
                this,
                inflater.inflate(R.layout.item_message_incoming, parent, false),
                false
            )

            5 -> AudioMessageViewHolder(
                this,
                inflater.inflate(R.layout.voice_outgoing, parent, false),
                false
            )

            6 -> AudioMessageViewHolder(
                this,
                inflater.inflate(R.layout.voice_message_receive, parent, false),
                false
            )

            7 -> MediaMessageHolder(
                this,
                inflater.inflate(R.layout.media_layout_out, parent, false),
                false
            )

            8 -> MediaMessageHolder(
                this,
                inflater.inflate(R.layout.media_layout_in, parent, false),
                false
            )

            // Footer
            60 -> BaseMessageHolder(inflater.inflate(R.layout.messages_recyclerview_footer, parent, false))

            61, 62 -> SystemMessageHolder(
                this,
                inflater.inflate(R.layout.system_message_layout, parent, false)
            )

            // Default Case
            else -> TextMessageViewHolder(
                this,
                inflater.inflate(
                    R.layout.text_message_layout,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Maps font codes 0 to 5 to a typeface and a text scale; for example, code 3 returns
     * italicTypeface with 1.44f. Null and any other code get the regular typeface at 1.0f. Each
     * typeface is cast from its lazy value, so the first call for a code triggers that provider.
     */
    fun getTypefaceAndScale(i: Byte?): Pair<Typeface, Float> = when (i) {
        0.toByte() -> {
            Pair(regularTypeface as Typeface, 1.0f)
        }

        1.toByte() -> {
            Pair(mediumTypeface as Typeface, 1.17f)
        }

        2.toByte() -> {
            Pair(
                boldTypeface as Typeface, 1.22f
            )
        }

        3.toByte() -> {
            Pair(
                italicTypeface as Typeface, 1.44f
            )
        }

        4.toByte() -> {
            Pair(
                serifTypeface as Typeface, 1.14f
            )
        }

        5.toByte() -> {
            Pair(
                monoTypeface as Typeface, 1.5f
            )
        }

        else -> {
            Pair(
                regularTypeface as Typeface, 1.0f
            )
        }
    }

    /**
     * Each holder kind lets go of what it alone holds; every other holder needs nothing released.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as BaseMessageHolder
        when (h) {
            is LottieMessageViewHolder -> {
                // stopAnimation always runs. The drawable itself is stopped only while it exists
                // and the view is still attached.
                val v = h.lottieView
                v.stopAnimation()
                if (v.lottieDrawable != null && v.isAttachedToWindow) {
                    v.lottieDrawable!!.stop()
                }
            }

            is AudioMessageViewHolder -> {
                // Cancels the player's job and removes this holder's AudioPlayer as a listener of
                // the shared player. Without the removal, the recycled bubble would keep receiving
                // playback events for a message it no longer shows.
                h.audioPlayer.job?.cancel()
                h.audioPlayer.player.removeListener(h.audioPlayer)
            }

            is MediaMessageHolder -> {
                // The message uid is used as the WorkManager job id, and the activity's observers
                // on that job are dropped. When adapterPosition is NO_POSITION (-1), getMessage
                // returns null and nothing is removed. If UUID.fromString rejects the uid, it
                // throws and the catch only logs it.
                try {
                    val message = h.adapter.getMessage(h.adapterPosition)
                    if (message != null) {
                        WorkManager.getInstance(h.adapter.activity)
                            .getWorkInfoByIdLiveData(UUID.fromString(message.uid))
                            .removeObservers(h.adapter.activity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Brings the message uid into view (smoothly or at once) and flashes its row in the theme's
     * highlight color. Nothing happens when the list does not hold it.
     */
    fun highlight(uid: String, smooth: Boolean) {
        // A linear search; with duplicate uids the first row wins.
        val index = currentList.indexOfFirst { it.uid == uid }
        if (index < 0) return
        if (smooth) recyclerView.smoothScrollToPosition(index) else recyclerView.scrollToPosition(index)
        // Posted so the lookup runs after the scroll's layout pass. After an instant scroll the
        // row is then present; a smooth scroll may still be moving, so the target row may not
        // exist yet.
        recyclerView.post {
            if (smooth && recyclerView.findViewHolderForAdapterPosition(index) == null) {
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                        // The listener removes itself at the first idle state, so it flashes once.
                        // If the row is still not laid out at that point, flashRow finds no holder
                        // and returns quietly.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                        rv.removeOnScrollListener(this)
                        flashRow(index)
                    }
                })
            } else flashRow(index)
        }
    }

    /**
     * Resolves colorControlHighlight from the activity theme and animates the row's
     * backgroundColor from it to transparent over 1500 ms. The row ends on a transparent
     * background. A row with no bound holder is skipped.
     */
    private fun flashRow(index: Int) {
        val view = recyclerView.findViewHolderForAdapterPosition(index)?.itemView ?: return
        val value = android.util.TypedValue()
        activity.theme.resolveAttribute(android.R.attr.colorControlHighlight, value, true)
        android.animation.ObjectAnimator.ofArgb(view, "backgroundColor", value.data, android.graphics.Color.TRANSPARENT)
            .setDuration(1500L)
            .start()
    }

    /**
     * An out-of-range position prints the stack trace and yields null; callers substitute an empty
     * Message().
     */
    fun getMessage(position: Int): Message? = try {
        getItem(position)
    } catch (ex: IndexOutOfBoundsException) {
        ex.printStackTrace()
        null
    }

    /**
     * A missing message is replaced by an empty Message() so the holder always has something to
     * bind. isNew is always passed as true.
     */
    fun bindMessage(h: BaseMessageHolder, position: Int) {
        var message = getMessage(position)
        if (message == null) message = Message()
        val message1 = message
        h.bindContent(message1, true)
        // The top of a list with more to load asks the screen for the next older page.
        if (position <= 0 && !loadMoreRequested && itemCount > 2) topReachedListener?.let { recyclerView.post { it() } }
        // On the same top-row bind, topReachedListener is posted first, and then this block sets
        // the flag and posts the RunnableShim if loadMoreListener is set. Lists with two or fewer
        // rows never ask for more.
        if (position <= 0 && !loadMoreRequested && itemCount > 2) {
            loadMoreRequested = true
            loadMoreListener?.let {
                // Posted so the request runs after the current bind and layout pass, not in the
                // middle of it.
                val runnable = RunnableShim(10, this@MessageAdapter)
                recyclerView.post(runnable)
            }
        }
    }

    /**
     * A null list is ignored. Copying into a new ArrayList means submitList always receives a
     * fresh instance, which it diffs rather than ignoring as the list it already holds, and later
     * changes to the caller's list do not reach the adapter.
     */
    fun submitMessages(cm: List<Message>?) {
        if (cm != null) {
            try {
                submitList(ArrayList(cm))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // What the chat screen and the bubbles use.

    /** The top of the list was reached: the screen loads the next older page. */
    var topReachedListener: (() -> Any)? = null
    var itemClickListener: ((Any?) -> Any?)? = null
    var itemLongClickListener: ((View, Message) -> Unit)? = null
    var mediaClickListener: ((Any?) -> Any?)? = null

    /** The lock the voice bubbles hold while they fetch and decode their audio: bubbleFactory's mutex. */
    val audioJobLazy: Lazy<Mutex> = lazy(LazyThreadSafetyMode.NONE) { bubbleFactory as Mutex }

    /** The player of the voice messages, shared by their bubbles. */
    val player: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) { exoPlayerPool }

    /**
     * 15 sp and 1 sp converted to whole pixels on first read through spToPx.
     */
    @JvmField val baseSize: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { spToPx(15f) }
    @JvmField val emojiBaseSize: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { spToPx(1f) }
    @JvmField val textColor: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { attrColor(com.google.android.material.R.attr.colorOnSurface) }
    @JvmField val replacementText: Lazy<String> = lazy(LazyThreadSafetyMode.NONE) { activity.getString(R.string.deleted_message) }
    val onBubbleColor: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { attrColor(com.google.android.material.R.attr.colorPrimaryContainer) }
    val peerBubbleColor: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { attrColor(com.google.android.material.R.attr.colorSurfaceVariant) }
    /**
     * These getters return the same Lazy objects, so defaultBubbleColorStart and
     * defaultBubbleColorEnd are both peerBubbleColor and resolve only once.
     */
    val defaultTextColor: Lazy<Int> get() = textColor
    val defaultBubbleColorStart: Lazy<Int> get() = peerBubbleColor
    val defaultBubbleColorEnd: Lazy<Int> get() = peerBubbleColor
    /**
     * 65 % of the screen width, truncated; a 1080 px wide screen gives 702.
     */
    val maxMediaWidth: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { (activity.resources.displayMetrics.widthPixels * 0.65f).toInt() }
    /**
     * 150 dp in pixels, truncated; at density 2.625 that is 393.
     */
    val lottieSize: Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { (activity.resources.displayMetrics.density * 150f).toInt() }

    fun getDefaultBubbleColor(): Int = getDefaultBubbleColor(this)

    /** The typeface and text scale of a message font. */
    fun fontFor(font: Byte?): Pair<Typeface, Float> = getTypefaceAndScale(font)

    /**
     * Goes through the display metrics' font scaling and truncates; 15 sp at 3 px per sp gives 45.
     */
    private fun spToPx(sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.resources.displayMetrics).toInt()

    /**
     * resolveRefs is true, so value.data holds the final color. If the theme lacks the attribute,
     * resolveAttribute returns false and data keeps its initial 0.
     */
    private fun attrColor(attr: Int): Int {
        val value = TypedValue()
        activity.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    companion object {
        // Payload Message Changes
        const val FAB_AUDIO_CHANGE: Byte = 5
        /**
         * Payload codes and delivery codes are separate value sets. FADE_MESSAGE shares 4 with
         * SIGNED, and FAB_AUDIO_CHANGE shares 5 with FAILED.
         */
        const val FADE_MESSAGE: Byte = 4

        // Messages Status
        const val SIGNED: Byte = 4
        const val VERIFIED: Byte = 3
        const val SENDING: Byte = 2
        const val FAILED: Byte = 5

        // Message Transfer types
        const val TRANSFER_SEND: Byte = 1

        // Bubble color that falls back to the default one
        const val DEFAULT_COLOR = -100

        /**
         * The diff callback is cast unchecked, and a callback whose item type is not Message would
         * fail only when diffing runs.
         */
        @Suppress("UNCHECKED_CAST") val DIFF_CALLBACK: DiffUtil.ItemCallback<Message> = EntityDiffCallback(3) as DiffUtil.ItemCallback<Message>

        /**
         * Each getter casts its lazy value to Number and takes toInt, so a provider that yields
         * another type throws ClassCastException.
         */
        @JvmStatic
        fun getDefaultBubbleColor(adapter: MessageAdapter): Int =
            (adapter.defaultBubbleColor as Number).toInt()

        @JvmStatic
        fun getIncomingTextColor(adapter: MessageAdapter): Int =
            (adapter.incomingTextColor as Number).toInt()

        @JvmStatic
        fun getOutgoingTextColor(adapter: MessageAdapter): Int =
            (adapter.outgoingTextColor as Number).toInt()

        /**
         * Returns text size, emoji size and whether the text counts as regular. "hi" with
         * extraTextSize 0 gives 15, 22, true. "😀😀" is four UTF-16 chars, all surrogates, so
         * emojiSize = max(22, 36 − 3) = 33 and textSize = 0.67 × 33 ≈ 22.1. Longer emoji runs
         * shrink toward the 22 floor. Empty text skips the loop and gives 37 and about 24.8.
         */
        @JvmStatic
        fun computeTextSize(
            adapter: MessageAdapter,
            message: Message
        ): Triple<Float, Float, Boolean> {
            var textSize = message.extraTextSize + 15.0f
            var emojiSize = message.extraTextSize + 22.0f
            var isRegular = false

            // Any character below U+07D0 marks the text as regular, not emoji-only
            val text = message.text
            for (i in text.indices) {
                if (text[i].code < 0x07D0) {
                    isRegular = true
                    break
                }
            }

            if (!isRegular) {
                emojiSize = max(
                    emojiSize,
                    (message.extraTextSize + 36).toFloat() - (message.text.length - 1)
                )
                textSize = 0.67f * emojiSize
            }

            return Triple(
                textSize,
                emojiSize,
                isRegular
            )
        }

        /**
         * Scrolls the RecyclerView to the message with the given UID and fades it in.
         * Returns null when the message was found, otherwise the UID of the first chat message.
         */
        @JvmStatic
        fun scrollToMessage(adapter: MessageAdapter, replyMessageId: String, allowSpeedy: Boolean): String? {
            val recyclerView = adapter.recyclerView
            return try {
                val messages = adapter.currentList
                val total = messages.size - 1
                var firstVisibleMessageId: String? = null

                // Walks from the last index toward 0. Each chat message seen overwrites
                // firstVisibleMessageId, so when the uid is absent it holds the chat message at
                // the lowest index. For example, chat messages at 2, 5 and 9 leave the uid of
                // index 2.
                for (i in total downTo 0) {
                    val m = messages[i]

                    if (m.isChatMessage)
                        firstVisibleMessageId = m.uid

                    if (replyMessageId == m.uid) {
                        // The speedy path applies only when the target is fewer than 50 rows
                        // before the last one. With 200 rows (total 199), index 160 gives 39 and
                        // scrolls smoothly, while index 100 gives 99 and jumps.
                        val lm = recyclerView.layoutManager

                        // Nearby target: speedy smooth scroll
                        if (allowSpeedy && (total - i < 50)) {
                            if (lm is SpeedyLinearLayoutManager) {
                                lm.speedyScroll = true
                                lm.scrollListener = ActionHandler(12, lm)
                            }
                            // Posted on the speedy path whether or not the layout manager is a
                            // SpeedyLinearLayoutManager; only the speed setup depends on that.
                            recyclerView.post(ScrollToPositionRunnable(i, 5, adapter))
                        }
                        // Otherwise jump to the position
                        else if (lm is LinearLayoutManager) {
                            // When the layout manager is not a LinearLayoutManager, neither branch
                            // scrolls, yet the row is still marked for fading.
                            recyclerView.post(LinearScrollRunnable(i, 4, lm, adapter))
                        }

                        // hasFade is set on the list's own Message object. The FADE_MESSAGE
                        // payload makes onBindViewHolder call bindPayloads for that row instead of
                        // a full rebind.
                        m.hasFade = true
                        adapter.notifyItemChanged(i, FADE_MESSAGE)
                        return null
                    }
                }
                firstVisibleMessageId
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
