package app.ui

import app.chat.viewmodel.ChatViewModel2
import chat.pechpech.model.entity.Contact
import chat.pechpech.view.ChatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.chat.viewmodel.BaseViewModel
import app.chat.viewmodel.ContactListViewModel
import app.chat.viewmodel.ContactScreenModel
import app.network.api.AdminApi
import app.network.api.ApiClient
import app.network.api.ApiException
import app.network.api.UserApi
import app.util.StoreHolder
import chat.pechpech.model.entity.Contact_
import chat.pechpech.model.entity.Message
import chat.pechpech.model.entity.MessageCount
import chat.pechpech.model.entity.MessageCount_
import chat.pechpech.model.entity.Message_
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Theme
import chat.pechpech.model.entity.Theme_
import chat.pechpech.view.RequestActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import chat.pechpech.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Base of the app's screens. The screen draws edge to edge and gets the window insets of its
 * content view. The loading, message and confirm dialogs share alertDialog, so showing one
 * dismisses the one before.
 */
open class BaseActivity : AppCompatActivity(), OnApplyWindowInsetsListener {
    @JvmField
    var alertDialog: AlertDialog? = null

    /** The loading dialog while it shows; null when no loading dialog was shown. */
    @JvmField
    var loadingDialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dark mode and language chosen in settings, which recreate the screen when changed.
        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        AppCompatDelegate.setDefaultNightMode(settings.getString("pref_dark_mode", null)?.toIntOrNull() ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        settings.getString("pref_language", null)?.let { AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it)) }
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        if (view != null) ViewCompat.setOnApplyWindowInsetsListener(view, this)
    }

    /**
     * Pads the content view by the system bars, the display cutout and the keyboard. Screens that
     * lay out their own insets override this.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
        )
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    fun showLoading() {
        val progress = CircularProgressIndicator(this)
        progress.isIndeterminate = true
        val frame = FrameLayout(this)
        val space = (resources.displayMetrics.density * 24f).toInt()
        frame.setPadding(space, space, space, space)
        frame.addView(
            progress,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        show(MaterialAlertDialogBuilder(this).setView(frame).setCancelable(false))
        loadingDialog = alertDialog
    }

    /** The loading state with a message under the progress, such as while waiting for a reply. */
    fun showWaiting(msgRes: Int) {
        val progress = CircularProgressIndicator(this)
        progress.isIndeterminate = true
        val frame = FrameLayout(this)
        val space = (resources.displayMetrics.density * 24f).toInt()
        frame.setPadding(space, space, space, space)
        frame.addView(
            progress,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        show(MaterialAlertDialogBuilder(this).setMessage(msgRes).setView(frame).setCancelable(false))
        loadingDialog = alertDialog
    }

    fun showMessage(msgRes: Int) {
        showMessage(getString(msgRes))
    }

    fun showMessage(message: String) {
        show(MaterialAlertDialogBuilder(this).setMessage(message).setPositiveButton(R.string.ok, null))
    }

    /**
     * A message from the server is shown under the text of msgRes as its title. Without one, the
     * text of msgRes formatted with args is the message.
     */
    fun showMessage(msgRes: Int, message: String?, vararg args: Any?) {
        val text = when {
            msgRes == 0 -> null
            args.isEmpty() -> getString(msgRes)
            else -> getString(msgRes, *args)
        }
        if (message.isNullOrEmpty()) {
            if (text != null) showMessage(text) else alertDialog?.dismiss()
            return
        }
        show(MaterialAlertDialogBuilder(this).setTitle(text).setMessage(message).setPositiveButton(R.string.ok, null))
    }

    /**
     * Ends the loading state of a failed request. onError shows the failure, whose text is msgRes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun showError(msgRes: Int, onError: () -> Any?) {
        alertDialog?.dismiss()
        onError()
    }

    /**
     * Ends the loading state of a failed request and shows msgRes with a retry button; onRetry runs
     * when it is pressed.
     */
    fun showRetryError(msgRes: Int, onRetry: () -> Any?) {
        show(
            MaterialAlertDialogBuilder(this)
                .setMessage(msgRes)
                .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
                .setNegativeButton(R.string.cancel, null)
        )
    }

    /** showMessage(msgRes, message, args), for callers that name the formatted form. */
    fun showMessageWithArgs(msgRes: Int, message: String?, vararg args: Any?) {
        showMessage(msgRes, message, *args)
    }

    /** A confirm dialog whose positive button runs onConfirm; see showConfirmDialog. */
    fun showActionDialog(titleRes: Int, message: String?, onConfirm: () -> Any?) {
        showConfirmDialog(titleRes, message, onConfirm)
    }

    fun showToast(msgRes: Int) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * onConfirm runs only when the positive button is pressed.
     */
    fun showConfirmDialog(titleRes: Int, message: String?, onConfirm: () -> Any?) {
        show(
            MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
                .setNegativeButton(R.string.cancel, null)
        )
    }

    /** Calls the admin API; the answer (or the error) is shown, then onDone runs on success. */
    fun adminAction(doneRes: Int = R.string.made, onDone: (() -> Any?)? = null, request: suspend AdminApi.() -> Any?) {
        showLoading()
        lifecycleScope.launch {
            try {
                val api = ApiClient.createService(AdminApi::class.java)
                ApiClient.call { api.request() }
                alertDialog?.dismiss()
                showToast(doneRes)
                onDone?.invoke()
            } catch (e: ApiException) {
                showMessage(e.messageRes, e.message, *e.args)
            }
        }
    }

    private fun show(builder: MaterialAlertDialogBuilder) {
        alertDialog?.dismiss()
        loadingDialog = null
        // A finishing screen has no window left to show a dialog in.
        if (isFinishing || isDestroyed) return
        alertDialog = builder.show()
    }

    companion object {
        @JvmStatic
        fun showLoading(activity: BaseActivity) {
            activity.showLoading()
        }

        @JvmStatic
        fun showMessage(activity: BaseActivity, msgRes: Int, message: String?, vararg args: Any?) {
            activity.showMessage(msgRes, message, *args)
        }

        /**
         * The chat's confirmation of itemId on contacts (ContactUpdateEvent.show), in the form
         * of a Kotlin default call: defaults is its argument mask.
         */
        @JvmStatic
        fun showConfirm(
            activity: ChatActivity,
            viewModel: ChatViewModel2,
            contacts: List<Contact>,
            itemId: Int,
            fromReport: Boolean,
            onDone: (() -> Any?)?,
            defaults: Int
        ) = ContactUpdateEvent.show(activity, viewModel, contacts, itemId, fromReport, onDone, defaults)

        @JvmStatic
        fun showConfirmDialog(activity: BaseActivity, titleRes: Int, message: String?, onConfirm: () -> Any?) {
            activity.showConfirmDialog(titleRes, message, onConfirm)
        }

        /**
         * The menu action itemId on contacts, shared by the screens' menus: the profile's options
         * menu (its one contact) and the requests' selection toolbar. Select all selects every
         * request, or ends the selection (onDone) when allSelected. Mute mutes the contacts here,
         * or unmutes them when all are muted. Block blocks them on the server, or unblocks them
         * when all are blocked. Report reports them. Delete asks first, then deletes the requests
         * (every one when allSelected) or the chats with the contacts, on the server and here. A
         * message tells how it went, and onDone runs once the action is done.
         */
        @JvmStatic
        fun handleMenuAction(
            activity: BaseActivity,
            viewModel: BaseViewModel,
            contacts: List<*>,
            itemId: Int,
            allSelected: Boolean = false,
            onDone: (() -> Any?)? = null
        ) {
            val selected = contacts.filterIsInstance<Contact>()
            when (itemId) {
                R.id.select_all -> {
                    val adapter = (activity as? RequestActivity)?.requestAdapter
                    if (allSelected || adapter == null) {
                        onDone?.invoke()
                        return
                    }
                    // Placeholder rows (negative item types) are not requests and stay out.
                    adapter.items.clear()
                    for (i in 0 until adapter.itemCount) {
                        val item = adapter.getItem(i)
                        if (item is Contact && item.itemType > 0) {
                            item.checked = true
                            adapter.items.add(item)
                        }
                    }
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, (-1).toByte())
                    adapter.onSelectionChanged(true)
                }
                R.id.delete -> {
                    if (selected.isEmpty()) return
                    if (viewModel is ContactListViewModel) {
                        val title = if (allSelected) R.string.deletion else R.string.requests_delete
                        activity.showConfirmDialog(title, null) {
                            deleteRequests(activity, viewModel, selected, allSelected, onDone)
                        }
                    } else {
                        activity.showConfirmDialog(R.string.profile_delete_chat, null) {
                            runMenuAction(activity, viewModel, selected, itemId, onDone)
                        }
                    }
                }
                else -> if (!AdminMenuActions.run(activity, itemId, selected.map { it.uid }, onDone)) {
                    runMenuAction(activity, viewModel, selected, itemId, onDone)
                }
            }
        }

        /** handleMenuAction in the form of a Kotlin default call: defaults is its argument mask. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleMenuAction(
            activity: BaseActivity,
            viewModel: BaseViewModel,
            contacts: List<*>,
            itemId: Int,
            allSelected: Boolean,
            onDone: (() -> Any?)?,
            defaults: Int
        ) = handleMenuAction(activity, viewModel, contacts, itemId, allSelected, onDone)

        /** handleMenuAction under the name the profile's options menu calls. */
        @JvmStatic
        @JvmName("handleMenuItem\$default")
        fun handleMenuItem(
            activity: BaseActivity,
            viewModel: BaseViewModel,
            contacts: List<*>,
            itemId: Int,
            allSelected: Boolean,
            onDone: (() -> Any?)?,
            defaults: Int
        ) = handleMenuAction(activity, viewModel, contacts, itemId, allSelected, onDone, defaults)

        /** The confirmed action itemId of a screen other than the chat: see handleMenuAction. */
        @JvmStatic
        fun showConfirm(
            activity: BaseActivity,
            viewModel: BaseViewModel,
            contacts: List<*>,
            itemId: Int,
            allSelected: Boolean,
            onDone: (() -> Any?)?,
            defaults: Int
        ) = handleMenuAction(activity, viewModel, contacts, itemId, allSelected, onDone, defaults)

        private fun deleteRequests(
            activity: BaseActivity,
            viewModel: ContactListViewModel,
            requests: List<Contact>,
            all: Boolean,
            onDone: (() -> Any?)?
        ) {
            val result = viewModel.deleteRequests(requests, all)
            result.observe(activity, object : Observer<Resource<Any>> {
                override fun onChanged(value: Resource<Any>) {
                    when (value.status) {
                        Resource.Status.LOADING -> activity.showLoading()
                        Resource.Status.SUCCESS -> {
                            result.removeObserver(this)
                            activity.loadingDialog?.dismiss()
                            viewModel.reload()
                            onDone?.invoke()
                            activity.showToast(R.string.item_deleted)
                        }
                        Resource.Status.ERROR -> {
                            result.removeObserver(this)
                            activity.showMessage(value.msgRes, value.msg)
                        }
                    }
                }
            })
        }

        private fun runMenuAction(
            activity: BaseActivity,
            viewModel: BaseViewModel,
            contacts: List<Contact>,
            itemId: Int,
            onDone: (() -> Any?)?
        ) {
            if (contacts.isEmpty()) {
                onDone?.invoke()
                return
            }
            // Muting stays on this device; block, report and delete wait for the server.
            val remote = itemId == R.id.block || itemId == R.id.report_user || itemId == R.id.delete
            if (remote) activity.showLoading()
            activity.lifecycleScope.launch {
                val messageRes = try {
                    withContext(viewModel.dispatcher) {
                        viewModel.scope.withLock { applyMenuAction(itemId, contacts) }
                    }
                } catch (e: ApiException) {
                    activity.showMessage(e.code, e.message)
                    null
                }
                if (remote && messageRes != null) activity.loadingDialog?.dismiss()
                (viewModel as? ContactScreenModel)?.reload()
                activity.invalidateOptionsMenu()
                onDone?.invoke()
                if (messageRes != null && messageRes != 0) activity.showToast(messageRes)
            }
        }

        /** Does itemId on contacts and gives the text that tells it is done (0 for none). */
        private suspend fun applyMenuAction(itemId: Int, contacts: List<Contact>): Int {
            val box = StoreHolder.store.boxFor(Contact::class.java)
            val uids = contacts.map { it.uid }
            val stored = box.query(Contact_.uid.oneOf(uids.toTypedArray())).build().find()
            val single = contacts.size == 1
            return when (itemId) {
                R.id.mute -> {
                    val mute = !contacts.all { it.muted }
                    contacts.forEach { it.muted = mute }
                    stored.forEach { it.muted = mute }
                    box.put(stored)
                    when {
                        !mute -> if (single) R.string.user_unmuted else R.string.users_unmuted
                        single -> R.string.muted_user
                        else -> R.string.muted_users
                    }
                }
                R.id.block -> {
                    val block = !contacts.all { it.blocked }
                    val blocked = ApiClient.call {
                        ApiClient.createService(UserApi::class.java).block(uids, block)
                    } as Boolean
                    contacts.forEach { it.blocked = blocked }
                    stored.forEach { it.blocked = blocked }
                    box.put(stored)
                    when {
                        blocked -> if (single) R.string.contact_blocked else R.string.main_contacts_blocked
                        single -> R.string.contact_unblocked
                        else -> R.string.contacts_unblocked
                    }
                }
                R.id.report_user -> {
                    ApiClient.call { ApiClient.createService(AdminApi::class.java).report(contacts.map { it.user }) }
                    R.string.user_reported
                }
                R.id.delete -> {
                    ApiClient.call { ApiClient.createService(UserApi::class.java).deleteContacts(uids.toTypedArray()) }
                    val array = uids.toTypedArray()
                    StoreHolder.store.boxFor(Message::class.java)
                        .query(Message_.receiverUid.oneOf(array).or(Message_.senderUid.oneOf(array))).build().remove()
                    StoreHolder.store.boxFor(MessageCount::class.java).query(MessageCount_.contactUid.oneOf(array)).build().remove()
                    StoreHolder.store.boxFor(Theme::class.java).query(Theme_.contactUid.oneOf(array)).build().remove()
                    box.remove(stored)
                    if (single) R.string.contact_successfully_deleted else R.string.contacts_successfully_deleted
                }
                else -> 0
            }
        }
    }
}
