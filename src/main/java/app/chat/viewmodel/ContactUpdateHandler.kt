/*
 * Collects flow values and does one of several jobs with each, chosen by kind. Kinds 0 and 1 apply
 * contact change requests to a chat or contact-list view model, split by contact.isPvRequest().
 * Kind 2 keeps the first value and aborts the flow, 3 waits for a data store's first value unless
 * its cache is already final, and 4 writes each value into an atomic reference. Kind 5 and every
 * other kind hand a contact list to the main or request screen's adapter and adjust the screen
 * around it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.viewmodel

import app.ui.MainActivityAction
import app.ui.RequestTask
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import chat.pechpech.model.entity.ContactList
import chat.pechpech.view.MainActivity
import chat.pechpech.view.RequestActivity
import chat.pechpech.view.component.bublelayout.BubbleLayout
import app.messaging.ContactAddRequest
import app.messaging.ContactBlockRequest
import app.messaging.ContactDefaultRequest
import app.messaging.ContactInviteRequest
import app.messaging.ContactMuteRequest
import app.messaging.ContactRemoveRequest
import app.messaging.ContactRequest
import app.messaging.ContactSyncRequest
import app.messaging.ContactUpdateRequest
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.AbortFlowException
import listener.BubbleDismissListener
import repository.ContactRepository
import util.PrefsHolder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final

/** Flow collector whose behaviour is selected by [kind]; [target] is the object it works on. */
class ContactUpdateHandler(
    val kind: Int,
    val target: Any?,
) : FlowCollector<Any?> {
    /**
     * Each call casts value and target to what its kind expects, so a mismatched one throws
     * ClassCastException for that value.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleChatEvent(value as ContactRequest)
            1 -> {
                val request = value as ContactRequest
                val viewModel = target as ContactListViewModel
                // Kind 1 acts only when isPvRequest() is true, the case handleChatEvent skips.
                // refreshList runs whenever refreshRequired is set, apart from the type check
                // below, so a refreshing add both refreshes the list and inserts the contact.
                if (request.refreshRequired) {
                    viewModel.refreshList()
                }
                val contact = request.contact
                if (contact.isPvRequest()) {
                    // Add, update and remove patch one row; block, mute, invite and sync reload
                    // the whole list; ContactDefaultRequest changes nothing.
                    when (request) {
                        is ContactAddRequest -> viewModel.insertContact(contact)
                        is ContactUpdateRequest -> viewModel.updateContact(contact)
                        is app.messaging.ContactUpdateEvent -> viewModel.updateContact(contact)
                        is ContactRemoveRequest -> viewModel.removeContact(contact)
                        is ContactBlockRequest -> viewModel.refreshList()
                        is ContactMuteRequest -> viewModel.refreshList()
                        is ContactInviteRequest -> viewModel.refreshList()
                        is ContactSyncRequest -> viewModel.refreshList()
                        is ContactDefaultRequest -> Unit
                    }
                }
            }
            2 -> {
                // Keeps the first value and stops the flow.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception carries this collector as its owner, so the collecting code can
                // tell this stop apart from other AbortFlowExceptions.
                throw AbortFlowException(this)
            }
            3 -> {
                val store = target as DataStoreImpl<*>
                // Suspends only while store.inMemoryCache.currentState is not Final. Otherwise emit returns at once.
                if (store.inMemoryCache.currentState !is Final<*>) {
                    // The value from first() is discarded; the call serves only to wait for the
                    // store's data.
                    store.data.first()
                }
            }
            // Each value overwrites the one before, so after collection the reference holds the
            // last value, or its old content if nothing came.
            4 -> (target as java.util.concurrent.atomic.AtomicReference<Any?>).set(value)
            5 -> {
                val list = value as ContactList
                val activity = target as MainActivity
                // A moved-to-first list clears isMovedToFirst on the view model's contacts, and
                // the adapter gets a MainActivityAction only while row 0 is visible.
                if (list.isMovedToFirst) {
                    activity.viewModel.contacts.isMovedToFirst = false
                    val layoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        activity.chatListAdapter.onListCommitted = MainActivityAction(activity, 5)
                    }
                }
                // onListCommitted is set before submitItems, so the action is in place when this
                // list is committed.
                activity.chatListAdapter.submitItems(list)
                val viewModel = activity.viewModel
                // The guide needs showPvLockGuide, a non-null ownerUser, gender 2, at least four
                // contacts and no bubble yet. With three contacts nothing changes and the flag
                // stays on, so a later list of four shows the bubble.
                if (viewModel.showPvLockGuide) {
                    val user = viewModel.ownerUser
                    if (user != null) {
                        if (user.gender.toInt() == 2) {
                            if (viewModel.contacts.size >= 4 && activity.pvLockGuideBubble == null) {
                                val view = activity.layoutInflater.inflate(2131558588, null, false)
                                val textView: TextView =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362011)
                                        ?: throw NullPointerException(
                                            "Missing required view with ID: " +
                                                view.resources.getResourceName(2131362011)
                                        )
                                val layout = view as BubbleLayout
                                activity.pvLockGuideBubble = layout
                                layout.setOnClickListener(BubbleDismissListener(3))
                                textView.setText(2131952191)
                                val rootLayout = activity.binding.rootLayout
                                // Anchors the guide bubble to the lock button.
                                val params = ConstraintLayout.LayoutParams(-2, -2)
                                params.topToBottom = activity.binding.lockButton.id
                                params.endToEnd = activity.binding.lockButton.id
                                // At density 2.0, marginEnd = (2.0 * -14.0).toInt() = -28 px and
                                // topMargin = -28 / 2 * -1 = 14 px; at 1.5, integer division gives
                                // -21 and 10.
                                params.marginEnd = (activity.resources.displayMetrics.density * -14.0f).toInt()
                                params.topMargin = params.marginEnd / 2 * -1
                                rootLayout.addView(activity.pvLockGuideBubble, params)
                                activity.pvLockGuideBubble?.startAnimation(
                                    AnimationUtils.loadAnimation(activity, 2130772032)
                                )
                            }
                        } else {
                            // Any gender other than 2 turns the guide off: the flag is cleared in
                            // memory and saved as false under showPvLockGuid, so later lists skip
                            // these checks.
                            viewModel.showPvLockGuide = false
                            val editor = PrefsHolder.prefs.edit()
                            editor.putBoolean("showPvLockGuid", false)
                            editor.apply()
                        }
                    }
                }
            }
            else -> {
                // Same moved-to-first handling as kind 5, but for RequestActivity with a
                // RequestTask, and with no lock guide.
                val list = value as ContactList
                val activity = target as RequestActivity
                if (list.isMovedToFirst) {
                    activity.viewModel.contacts.isMovedToFirst = false
                    val layoutManager =
                        (activity.binding.recyclerView as RecyclerView).layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        activity.adapter.onListCommitted = RequestTask(activity, 4)
                    }
                }
                // Then the refresh spinner stops, and the empty image is hidden while an action
                // mode is open or when the list is one row with itemType below -1: one row of type
                // -3 hides it; an empty list, one row of type -1, or two rows show it.
                activity.adapter.submitItems(list)
                (activity.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
                (activity.binding.emptyImage as AppCompatImageView).visibility =
                    if (activity.actionMode != null || list.size == 1 && list[0].itemType < -1) View.INVISIBLE
                    else View.VISIBLE
            }
        }
    }

    /** handleChatEvent under the name its continuation resumes it by. */
    suspend fun processEvent(request: ContactRequest) = handleChatEvent(request)

    /**
     * A non-null relatedContact is updated first, whatever the request type, even when the main
     * contact is skipped because isPvRequest() is true.
     */
    suspend fun handleChatEvent(request: ContactRequest) {
        val viewModel = target as ChatViewModel
        val relatedContact = request.relatedContact
        if (relatedContact != null) {
            viewModel.updateContact(relatedContact)
        }
        val contact = request.contact
        if (!contact.isPvRequest()) {
            when (request) {
                is ContactAddRequest -> {
                    // A refreshing add rebuilds the summary contact instead: its message comes
                    // from the latest contact, or becomes an empty message of type 0 if there is
                    // none, then it is saved and the list refreshed. With no summary contact
                    // nothing happens, not even the refresh.
                    if (request.refreshRequired) {
                        val summary = ContactRepository.summaryContact()
                        if (summary != null) {
                            val latest = ContactRepository.latestContact()
                            if (latest != null) {
                                summary.setMessage(latest.message())
                            } else {
                                summary.message = ""
                                summary.messageType = 0
                            }
                            ContactRepository.save(summary)
                            viewModel.refreshList()
                        }
                    } else {
                        viewModel.insertContact(contact)
                    }
                }
                is ContactUpdateRequest -> viewModel.updateContact(contact)
                is app.messaging.ContactUpdateEvent -> viewModel.updateContact(contact)
                is ContactRemoveRequest -> viewModel.removeContact(contact)
                is ContactBlockRequest -> viewModel.refreshList()
                is ContactMuteRequest -> viewModel.refreshList()
                is ContactInviteRequest -> viewModel.refreshList()
                is ContactSyncRequest -> viewModel.refreshList()
                is ContactDefaultRequest -> Unit
            }
        }
    }
}
