/*
 * Each emitted list goes through emit in a fixed order: the scroll action is armed, the list goes
 * to the adapter, then the guide checks run. The view model's showPvLockGuide flag, the stored
 * preference and the activity's pvLockGuideBubble persist across emissions and keep the bubble
 * from being added twice.
 */
package app.ui

import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.util.PrefsHolder
import chat.pechpech.R
import chat.pechpech.model.entity.ContactList
import chat.pechpech.view.MainActivity
import chat.pechpech.view.component.bublelayout.BubbleLayout
import kotlinx.coroutines.flow.FlowCollector
import listener.BubbleDismissListener

/**
 * Shows each list of chats the main view model emits (ContactUpdateHandler's main-screen case,
 * [kind] 5). A chat moved to the top is scrolled into view when the list was at its top. Women with
 * at least four chats get a one-time guide bubble at the lock; anyone else never sees it.
 */
class MainListCollector(val kind: Int, private val activity: MainActivity) : FlowCollector<ContactList> {
    override suspend fun emit(value: ContactList) {
        val viewModel = activity.viewModel
        val adapter = activity.chatListAdapter
        if (value.isMovedToFirst) {
            viewModel.contacts.isMovedToFirst = false
            val layoutManager = activity.binding.recyclerView.layoutManager as LinearLayoutManager
            // The action is attached only when the first row is on screen, and it is set before
            // submitItems so it is in place for this submission.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                adapter.onListCommitted = MainActivityAction(activity, 5)
            }
        }
        adapter.submitItems(value)
        if (!viewModel.showPvLockGuide) return
        // With no owner yet, emit returns without clearing the flag, so the check runs again on
        // the next emission.
        val user = viewModel.ownerUser ?: return
        if (user.gender.toInt() != 2) {
            viewModel.showPvLockGuide = false
            PrefsHolder.prefs.edit { putBoolean("showPvLockGuid", false) }
            return
        }
        // A non-null pvLockGuideBubble means the bubble was already added, so later emissions do
        // not add a second one.
        if (viewModel.contacts.size < 4 || activity.pvLockGuideBubble != null) return
        val view = activity.layoutInflater.inflate(R.layout.pv_lock_guide_bubble, null, false)
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.bubble_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bubble_text))
        val bubble = view as BubbleLayout
        activity.pvLockGuideBubble = bubble
        bubble.setOnClickListener(BubbleDismissListener(3))
        textView.setText(R.string.pv_lock_guide)
        val lockButton = activity.binding.lockButton
        val params = ConstraintLayout.LayoutParams(-2, -2)
        params.topToBottom = lockButton.id
        params.endToEnd = lockButton.id
        // At density 3, marginEnd is -42 px, which pushes the bubble past the button's end edge,
        // and topMargin becomes -42 / 2 * -1 = 21 px below the button.
        params.marginEnd = (activity.resources.displayMetrics.density * -14.0f).toInt()
        params.topMargin = params.marginEnd / 2 * -1
        activity.binding.rootLayout.addView(bubble, params)
        bubble.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in))
    }
}
