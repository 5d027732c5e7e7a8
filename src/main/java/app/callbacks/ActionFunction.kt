/*
 * Runs one of five callback behaviours, picked by the caseId given at construction, against a
 * target object whose type depends on that case. Case 0 keeps a media picker's bottom selection
 * bar in step with the current selection, and builds that bar on first use. Case 1 starts a
 * screenshot upload and hands its progress to ResultObserver case 2. Cases 2 and 3 find the next
 * delimiter at or after a start index and return its position and length, or null. Any other case
 * asks a group chat to scroll to the top and load older messages.
 */
package app.callbacks

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.chat.viewmodel.LoadContactMessagesContinuation
import app.chat.viewmodel.UploadScreenshotContinuation
import app.databinding.GalleryItemBinding
import app.ui.ChatEventHandler
import app.util.LiveDataObserver
import chat.pechpech.R
import chat.pechpech.model.entity.MediaGallery
import chat.pechpech.model.entity.Resource
import chat.pechpech.view.ChatActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch

/**
 * Each invoke casts target, p1 and p2 to the types its case expects, so pairing a caseId with the
 * wrong target throws ClassCastException. UI cases return Unit and search cases return a Pair or
 * null.
 */
class ActionFunction(private val caseId: Int, private val target: Any): (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseId) {
            0 -> {
                target as MediaPickerFragment
                val singleMedia = p1 as MediaGallery
                val count = p2 as Int

                // In single-pick mode the tapped item goes straight to handleResults, together
                // with the picker's crop setting.
                if (target.multiple) {
                    // The selection bar is attached to the picker dialog the first time it is needed
                    if (target.uploadHelper == null) {
                        target.dialog?.findViewById<FrameLayout?>(R.id.container)?.run {
                            // The view is inflated without a parent, so its layout params must be
                            // set below before addView.
                            val view = target.layoutInflater.inflate(2131558584, null, false)

                            // Throws NullPointerException with the resource name when a child is
                            // missing, so a layout mismatch fails when the bar is first built.
                            fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

                            val cardOne = requireChild<MaterialCardView>(2131362155)
                            val textOne = requireChild<MaterialTextView>(2131362239)
                            val cardTwo = requireChild<MaterialCardView>(2131362240)
                            val actionCard = requireChild<MaterialCardView>(2131362688)
                            val textTwo = requireChild<MaterialTextView>(2131362780)
                            val textThree = requireChild<MaterialTextView>(2131362782)
                            val root = view as ConstraintLayout
                            // The constructor arguments are positional, so their order must match
                            // GalleryItemBinding's parameters.
                            target.uploadHelper = GalleryItemBinding(root, cardOne, textOne, cardTwo, actionCard, textTwo, textThree)
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the
                            // container's width and sits at its bottom.
                            val p = FrameLayout.LayoutParams(-1, -2)
                            p.gravity = Gravity.BOTTOM
                            root.layoutParams = p
                            // The left, right and bottom insets of pendingCallback become padding
                            // while top padding is kept. They are read only here, when the bar is
                            // created.
                            target.pendingCallback?.let {
                                root.setPadding(it.left, root.paddingTop, it.right, it.bottom)
                            }
                            this.addView(root)

                            // Both click listeners call back into target through
                            // ClickActionHandler, using distinct case numbers.
                            actionCard.setOnClickListener(ClickActionHandler(target, 1))

                            cardOne.setOnClickListener(ClickActionHandler(target, 2))
                        }
                    }

                    // A count of zero hides the bar and its caption card, and any positive count
                    // shows the bar with the selectedCount text.
                    if (count > 0) {
                        target.uploadHelper?.let { (it.countText as MaterialTextView).text = target.getString(R.string.selectedCount, count) }
                        (target.uploadHelper?.root as ConstraintLayout?)?.isVisible = true

                        // With exactly one item selected, cardOne is shown and labelled player if
                        // the first selected item is a video, otherwise edit. With two or more
                        // selected, cardOne is hidden.
                        if (count == 1) {
                            target.uploadHelper?.let { (it.cardOne as MaterialCardView).isVisible = true }
                            target.uploadHelper?.let {
                                (it.actionView as MaterialTextView).setText((target.adapter.selectedItems[0] as MediaGallery).isVideo.let { isVideo ->
                                    if (isVideo) return@let R.string.player
                                    R.string.edit
                                })
                            }
                        } else {
                            target.uploadHelper?.let { (it.cardOne as MaterialCardView).isVisible = false }
                        }

                        // The caption card shows target.title, which ResultObserver case 0 sets
                        // from the owner's fileSizeMsg, but only while the adapter still has a
                        // selection.
                        if (target.adapter.selectionCount > 0 && target.title.isNotEmpty()) {
                            target.uploadHelper?.let { (it.captionText as MaterialTextView).text = target.title }
                            target.uploadHelper?.let { (it.captionCard as MaterialCardView).isVisible = true }

                        } else {
                            target.uploadHelper?.let { (it.captionCard as MaterialCardView).isVisible = false }
                        }
                    } else {
                        (target.uploadHelper?.root as ConstraintLayout?)?.isGone = true
                        target.uploadHelper?.let { (it.captionCard as MaterialCardView).isGone = true }
                    }
                } else {
                    target.handleResults(listOf(singleMedia), target.galleryCrop)
                }
                Unit
            }
            1 -> {
                target as PurchaseSuccessDialog
                val bundle = p2 as Bundle
                // API 33 and later use the typed overload, while older releases use the untyped
                // one under the same key.
                val paths = if (Build.VERSION.SDK_INT >= 33) bundle.getParcelableArrayList("screenshotPath", Uri::class.java)
                else bundle.getParcelableArrayList<Uri>("screenshotPath")
                val vm = target.viewModel.value

                // The LiveData starts in the loading state, so the observer shows loading before
                // the upload reports anything.
                val result = MutableLiveData<Resource<Any>>(Resource.loading())
                // The upload runs on the view model's dispatcher and is given result to report
                // into.
                vm.viewModelScope.launch(vm.dispatcher, block = UploadScreenshotContinuation(paths, vm, result, null))
                // ResultObserver case 2 reacts to each state with this same PurchaseSuccessDialog.
                LiveDataObserver.observe(result, target, ResultObserver(2, target))
                Unit
            }
            2 -> {
                // target holds the delimiters and matching is case-sensitive. The result is
                // (index, delimiter length) for the earliest match at or after startIndex.
                target as List<String>
                val input = p1 as CharSequence
                val startIndex = p2 as Int

                // A single delimiter uses plain indexOf. For example, "a,b;c" with [";"] from 0
                // gives (3, 1).
                val foundBlock: Pair<Int, String>? = if (target.size == 1) {
                    val delimiter = target.single()
                    val index = input.indexOf(delimiter, startIndex, false)
                    if (index < 0) null else (index to delimiter)
                } else {
                    // A negative startIndex is clamped to 0, and the range includes input.length,
                    // so an empty delimiter can still match at the end.
                    val indices = startIndex.coerceAtLeast(0)..input.length
                    var match: Pair<Int, String>? = null
                    if (input is String) {
                        for (index in indices) {
                            // At each index the earliest delimiter in list order wins. For
                            // example, ["ab", "a"] on "ab" gives (0, "ab"), so the result is (0,
                            // 2).
                            val matchingDelimiter = target.firstOrNull { it.regionMatches(0, input, index, it.length, false) }
                            if (matchingDelimiter != null) {
                                match = index to matchingDelimiter; break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val matchingDelimiter = target.firstOrNull { it.regionMatches(0, input, index, it.length, false) }
                            if (matchingDelimiter != null) {
                                match = index to matchingDelimiter; break
                            }
                        }
                    }
                    match
                }

                foundBlock?.let { (index, delimiter) -> index to delimiter.length }
            }
            3 -> {
                // target is a set of single characters, so a hit always has length 1. For example,
                // ",;" on "a;b" from 0 gives (1, 1).
                target as CharArray
                val input = p1 as CharSequence
                val startIndex = p2 as Int

                val index = input.indexOfAny(target, startIndex, false)
                if (index >= 0) index to 1 else null
            }
            else -> {
                // Any caseId outside 0–3 lands here.
                target as ChatActivity
                val firstMsgUid = p1 as String
                val focusMsgUid = p2 as String
                val vm = target.viewModel

                // Only group contacts react, and for any other contact the call does nothing.
                if (vm.contact.isGroup) {
                    try {
                        // The flags and ChatEventHandler case 7 are installed before scrolling to
                        // position 0, so the layout manager can report the scroll. Failures here
                        // are printed and do not stop the load below.
                        target.messageAdapter.loadMoreRequested = true
                        target.layoutManager.callbackEnabled = true
                        target.layoutManager.scrollCallback = ChatEventHandler(target, 7)

                        target.binding.recyclerView.smoothScrollToPosition(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // endReached is cleared before the load, so paging treats older messages as
                    // available again.
                    vm.messagesState.endReached = false
                    vm.viewModelScope.launch(vm.dispatcher, block = LoadContactMessagesContinuation(vm, firstMsgUid, focusMsgUid, null))
                }
                Unit
            }
        }
    }
}

/**
 * The dispatcher of the app's view models (BaseViewModel), for a view model a Java screen holds
 * untyped (PurchaseSuccessDialog's).
 */
private val androidx.lifecycle.ViewModel.dispatcher: kotlinx.coroutines.CoroutineDispatcher
    get() = (this as app.chat.viewmodel.BaseViewModel).dispatcher
