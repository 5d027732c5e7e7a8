/*
 * Runs one of several tasks chosen by taskId. Each branch casts payload and arg to the types it
 * expects, so the caller must pair each id with matching objects or run throws ClassCastException.
 * Branch 0 applies a thread priority and an optional StrictMode policy, then runs an action.
 * Branch 1 sends a Callable's outcome to a callback. Branches 2 to 4 build the chat input bar and
 * scroll or highlight the message list. Branch 5 folds a pending player update into the
 * controller, and every other id forwards a media metrics event.
 */
package app.chat.task

import android.content.res.ColorStateList
import android.graphics.Color
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Process
import android.os.StrictMode
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import chat.pechpech.R
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.Theme
import chat.pechpech.view.ChatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import analytics.MetricsReporter
import concurrent.ResultHolder
import graphics.ColorBlender
import media.MediaTimeline
import app.chat.viewmodel.MessageListFlagsItem
import app.chat.viewmodel.MessageListFocusItem
import playback.PendingUpdate
import player.PeriodHolder
import player.PlaybackPosition
import player.PlayerController
import player.TimelineSnapshot
import app.ui.ChatActionLambda
import app.ui.ChatActivityResultHandler
import app.ui.ChatLayoutListener
import app.ui.NumberRangeFilter
import util.Checks
import widget.ChatInputView

// Runs one of several small tasks, selected by taskId, on the given payload and argument.
class ChatTaskRunnable(@JvmField val payload: Any?,
                       @JvmField val taskId: Int,
                       @JvmField val arg: Any?
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                // Branch 0: payload is a PasscodeComponent and arg is the Runnable that then runs
                // on the current thread.
                var component: PasscodeComponent = payload as PasscodeComponent
                var action: Runnable =  arg as Runnable

                // The priority is set before the action runs, and nothing here restores it, so it
                // stays in effect on this thread after the action returns.
                Process.setThreadPriority(component.threadPriority)

                var policy: StrictMode.ThreadPolicy? = component.threadPolicy
                // A null policy leaves the thread's current StrictMode policy as it is.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                action.run()
            }
            1 -> {
                // Branch 1: the Callable's value goes to setResult, and any Exception goes to
                // setError. Throwables that are not Exceptions, such as Errors, are not caught and
                // escape run.
                var callable: Callable<*> = payload as Callable<*>
                var holder: ResultHolder = arg as ResultHolder
                var callback: ResultCallback = holder.callback as ResultCallback

                try {
                    callback.setResult(callable.call())
                } catch (e: java.lang.Exception) {
                    callback.setError(e)
                }
            }
            2 -> {
                // Branch 2: builds a new ChatInputView, adds it to the root layout above
                // inputAnchor and hides the old inputBar. The boolean in arg also decides whether
                // a floating action button is added.
                var registry: ChatActivity = payload as ChatActivity
                var event: Ref.BooleanRef = arg as Ref.BooleanRef

                var newInput: ChatInputView = ChatInputView(registry)
                registry.binding.textInput.filters = arrayOf(
                    NumberRangeFilter(
                        0
                    )
                )
                // A generated id is needed because the action button and the scrim view are
                // constrained to this view by its id.
                newInput.id = View.generateViewId()
                newInput.setIsLongClick(event.element)

                val contentView: ConstraintLayout = registry.binding.root
                val layoutParams: ConstraintLayout.LayoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {

                        bottomToTop = registry.binding.inputAnchor.id
                    }
                contentView.addView(newInput, layoutParams)

                // INVISIBLE rather than GONE keeps the old bar's space in the layout.
                registry.binding.inputBar.visibility = View.INVISIBLE

                if (event.element) {
                    val button: FloatingActionButton = FloatingActionButton(
                        registry,
                        null
                    )
                    button.id = View.generateViewId()
                    // The background tint is the BG theme color with defaultBackgroundColor as
                    // fallback. The icon tint is the FG color, falling back to the value resolved
                    // from the theme attribute.
                    button.backgroundTintList =
                        ColorStateList.valueOf(registry.viewModel.getThemeColor(Theme.Type.BG, registry.defaultBackgroundColor.value))
                    val foregroundValue = TypedValue()
                    registry.theme.resolveAttribute(2130969041, foregroundValue, true)
                    button.imageTintList = ColorStateList.valueOf(
                        registry.viewModel.getThemeColor(
                            Theme.Type.FG, foregroundValue.data
                        )
                    )
                    // 32dp is converted to pixels, so density 2.75 gives 88 px. The image is then
                    // capped at 88 / 8 * 5 = 55 px, using integer division.
                    button.customSize =
                        (32f * registry.getResources().getDisplayMetrics().density).toInt()
                    button.setMaxImageSize(button.getCustomSize() / 8 * 5)
                    button.setImageResource(2131231444)
                    registry.actionButton = button

                    val layoutParams1: ConstraintLayout.LayoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    // Puts the button at the end of the send button and 16dp above the new input.
                    // Both ids exist only because the input was created and added above.
                    layoutParams1.startToEnd = newInput.send.id
                    layoutParams1.bottomToTop = newInput.id
                    layoutParams1.bottomMargin =
                        (16f * registry.getResources().getDisplayMetrics().density).toInt()
                    contentView.addView(registry.actionButton, layoutParams1)
                }
                // With a custom theme, the send, delete and background views all share one FG
                // tint, and null is passed as the fallback.
                if (registry.viewModel.customTheme != null) {
                    val tintList: ColorStateList =
                        ColorStateList.valueOf(registry.viewModel.getThemeColor(Theme.Type.FG, null))
                    newInput.send.imageTintList = tintList
                    newInput.delete.imageTintList = tintList
                    newInput.backgroundView.backgroundTintList = tintList
                }
                val legacyBottomSheet: View? =
                    contentView.findViewById(R.id.mtrl_child_scrim_behavior)
                // If the scrim view exists, it is pinned full width directly above the new input,
                // the input takes the INPUT theme color and its divider is hidden. Otherwise the
                // input is transparent and the divider is shown.
                if (legacyBottomSheet != null) {
                    val legacyBottomSheetLayoutParams: ConstraintLayout.LayoutParams =
                        legacyBottomSheet.getLayoutParams() as ConstraintLayout.LayoutParams
                    legacyBottomSheetLayoutParams.startToStart = 0
                    legacyBottomSheetLayoutParams.endToEnd = 0
                    legacyBottomSheetLayoutParams.bottomToTop = newInput.id
                    legacyBottomSheet.layoutParams = legacyBottomSheetLayoutParams
                    val inputValue = TypedValue()
                    registry.theme.resolveAttribute(2130969007, inputValue, true)
                    newInput.setBackgroundColor(
                        registry.viewModel.getThemeColor(
                            Theme.Type.INPUT, inputValue.data
                        )
                    )
                    newInput.divider.visibility = View.INVISIBLE
                } else {
                    newInput.setBackgroundColor(Color.TRANSPARENT)
                    val dividerValue = TypedValue()
                    registry.theme.resolveAttribute(2130969046, dividerValue, true)
                    // The divider color is the BG theme color blended with black at factor 0.17 by
                    // ColorBlender.
                    newInput.divider.setBackgroundColor(
                        ColorBlender.blend(
                            registry.viewModel.getThemeColor(
                                Theme.Type.BG,
                                dividerValue.data
                            ),
                            0.17f,
                            Color.BLACK
                        )
                    )
                    newInput.divider.visibility = View.VISIBLE
                }

                // Delete and send use the same handler class, told apart by the last argument, 0
                // or 1.
                newInput.setOnDelete(ChatActivityResultHandler(
                    registry,
                    contentView,
                    newInput, 0
                ))
                newInput.setOnSend(ChatActivityResultHandler(
                    registry,
                    contentView,
                    newInput, 1
                ))

                newInput.setOnSendTyping(ChatActionLambda(registry, 9))

                // Assigned last, so inputView is replaced only after the new view is fully wired.
                registry.inputView = newInput
            }
            3 -> {
                val activity: ChatActivity = payload as ChatActivity
                // Branch 3: reacts to a message added to the list. Incoming messages either scroll
                // the list to the end or raise the unread badge. Outgoing ones always bring the
                // list to the bottom.
                val event: MessageListFlagsItem = arg as MessageListFlagsItem

                val visiblePosition: Int = activity.layoutManager.findLastVisibleItemPosition()

                if (event.incoming) {
                    // Scrolls only when the last visible item is near the end: within 2 for user
                    // chats, otherwise 3. For example, with itemCount 50 in a user chat, position
                    // 48 or higher qualifies.
                    if (visiblePosition >= activity.messageAdapter.itemCount - (if (activity.viewModel.chat.isUser) 2 else 3)) {
                        // Marks the newest item, index itemCount - 1, as read before scrolling to
                        // it.
                        activity.updateReadPosition(activity.messageAdapter.itemCount - 1)
                        activity.binding.messageList.smoothScrollToPosition(activity.messageAdapter.itemCount - 1)
                    } else {
                        var msg: Message? =
                            activity.messageAdapter.getMessage(activity.messageAdapter.itemCount - 1)
                        // Only chat messages raise the unread count. The badge text is updated
                        // either way, but the badge is only made visible while the scroll-down
                        // button is visible.
                        if (msg != null && msg.isChatMessage()) {
                            activity.unreadCount++
                            activity.binding.unreadBadge.setText(activity.unreadCount.toString())
                            if (activity.binding.scrollDownButton.visibility == View.VISIBLE) {
                                activity.binding.unreadBadge.visibility = View.VISIBLE
                            }
                        }
                    }
                    // Sound plays for incoming messages whether or not the list scrolled, unless
                    // the event has no sound or the chat is muted.
                    if (event.withSound && !activity.viewModel.chat.muted) {
                        activity.soundPlayer.play(activity, true)
                    }
                } else {
                    // With itemCount 50, a last visible position of 45 gives 46 > 45, so the
                    // scroll-down button's click handler runs. At position 46 or more the list
                    // scrolls smoothly instead.
                    if (activity.messageAdapter.itemCount - 4 > visiblePosition) {
                        activity.binding.scrollDownButton.callOnClick()
                    } else {
                        activity.binding.messageList.smoothScrollToPosition(activity.messageAdapter.itemCount - 1)
                    }
                }
            }
            4 -> {
                // Branch 4: a non-empty highlightId jumps to the end and highlights that message.
                // Otherwise, if scrollToUnread is set, the list is positioned at the first unread
                // item. listState.positioned is set in every case.
                var event: MessageListFocusItem = payload as MessageListFocusItem
                var activity: ChatActivity = arg as ChatActivity

                if (event.highlightId.length > 0) {
                    activity.binding.messageList.scrollToPosition(activity.messageAdapter.itemCount - 1)
                    activity.messageAdapter.highlight(event.highlightId, false)
                } else if (event.scrollToUnread) {
                    var targetPosition: Int =
                        activity.messageAdapter.itemCount - 1
                    // Example: itemCount 50 and unreadCount 5 give max(0, 49 - 5) + 1 = 45. An
                    // unreadCount at or above the last index gives 1. The min below keeps the
                    // result at or below itemCount - 1.
                    var extra_position: Int = max(
                        0,
                        targetPosition - event.unreadCount
                    ) + 1
                    val scrollPosition: Int = min(
                        extra_position,
                        activity.messageAdapter.itemCount - 1
                    )
                    // offset is half the list height, and the pending scroll offset is half of
                    // that. A height of 1200 gives offset 600 and pending offset 300.
                    val offset: Int =
                        activity.binding.messageList.height / 2
                    val halfway: Int =
                        offset / 2
                    // Sets the pending position and offset directly, then requests layout so they
                    // apply on the next pass. Clearing the saved anchor keeps a restored state
                    // from overriding them.
                    activity.layoutManager.mPendingScrollPosition = scrollPosition
                    activity.layoutManager.mPendingScrollPositionOffset = halfway
                    val savedState = activity.layoutManager.mPendingSavedState
                    if (savedState != null) {
                        savedState.mAnchorPosition = -1
                    }
                    activity.layoutManager.requestLayout()
                    // The layout listener is added only when there are unread messages. It
                    // receives the chosen position, the event and the full offset.
                    if (event.unreadCount > 0) {
                        activity.binding.messageList.viewTreeObserver.addOnGlobalLayoutListener(
                            ChatLayoutListener(
                                activity,  scrollPosition, event, offset
                            )
                        )
                    }
                }

                activity.viewModel.listState.positioned = true
            }
            5 -> {
                var playerController: PlayerController = payload as PlayerController
                var pendingUpdate: PendingUpdate = arg as PendingUpdate

                // Branch 5: each update subtracts its operation count. The controller only applies
                // state when the count reaches zero; earlier updates only accumulate the
                // discontinuity flag and reason.
                playerController.pendingOperations -= pendingUpdate.operations

                // Once set, the discontinuity flag lasts until the final update. The most recent
                // reason replaces earlier ones.
                if (pendingUpdate.hasDiscontinuity) {
                    playerController.pendingReason = pendingUpdate.discontinuityReason
                    playerController.hasPendingDiscontinuity = true
                }

                if (playerController.pendingOperations == 0) {
                    val timeline: MediaTimeline = (pendingUpdate.playbackPosition as PlaybackPosition).timeline

                    // Going from a non-empty timeline to an empty one resets maskingIndex to -1
                    // and maskingPosition to 0.
                    if (!playerController.playbackPosition.timeline.isEmpty() && timeline.isEmpty()) {
                        playerController.maskingIndex = -1
                        playerController.maskingPosition = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val childTimelines: List<MediaTimeline> =
                            (timeline as TimelineSnapshot).timelines.asList()
                        // The snapshot must hold exactly one child timeline per period holder, or
                        // checkState fails. Each holder then gets the child at its own index.
                        Checks.checkState(childTimelines.size == playerController.periodHolders.size)
                        for (i in childTimelines.indices) {
                            (playerController.periodHolders[i] as PeriodHolder).timeline =
                                childTimelines[i]
                        }
                    }

                    var contentPositionChanged: Boolean = false
                    // Starting value, passed to applyUpdate unchanged when no discontinuity
                    // position is computed.
                    var discontinuityPosition: Long = -9223372036854775807L
                    if (playerController.hasPendingDiscontinuity) {
                        // The content position counts as changed if the period id differs, or if
                        // the new start position differs from the current position.
                        contentPositionChanged =
                            (pendingUpdate.playbackPosition as PlaybackPosition).periodId != playerController.playbackPosition.periodId ||
                                    (pendingUpdate.playbackPosition as PlaybackPosition).startPosition != playerController.playbackPosition.position
                        if (contentPositionChanged) {
                            // For an empty timeline or an ad period, the start position is used as
                            // is. Otherwise getPeriod fills the controller's reusable period, and
                            // its positionInWindow is added: start 2000 plus 500 gives 2500.
                            discontinuityPosition =
                                if (timeline.isEmpty() || (pendingUpdate.playbackPosition as PlaybackPosition).periodId.isAd()) {
                                    (pendingUpdate.playbackPosition as PlaybackPosition).startPosition
                                } else {
                                    val position = pendingUpdate.playbackPosition as PlaybackPosition
                                    val period = playerController.period

                                    timeline.getPeriod(position.periodId.uid, period)

                                    position.startPosition + period.positionInWindow
                                }
                        }
                    }
                    // Cleared before applyUpdate, so the next batch of updates starts with no
                    // pending discontinuity.
                    playerController.hasPendingDiscontinuity = false
                    playerController.applyUpdate(
                        (pendingUpdate.playbackPosition as PlaybackPosition),
                        1,
                        contentPositionChanged,
                        playerController.pendingReason,
                        discontinuityPosition,
                        -1,
                        false
                    )
                }
            }
            // Ids 6 to 9 each forward arg to the MetricsReporter's playback session as a different
            // event type. Any id outside 0 to 9 expects a PlaybackStateEvent.
            6 -> (payload as MetricsReporter).playbackSession.reportTrackChangeEvent(arg as TrackChangeEvent)
            7 -> (payload as MetricsReporter).playbackSession.reportNetworkEvent(arg as NetworkEvent)
            8 -> (payload as MetricsReporter).playbackSession.reportPlaybackErrorEvent(arg as PlaybackErrorEvent)
            9 -> (payload as MetricsReporter).playbackSession.reportPlaybackMetrics(arg as PlaybackMetrics)
            else -> (payload as MetricsReporter).playbackSession.reportPlaybackStateEvent(arg as PlaybackStateEvent)
        }
    }
}
