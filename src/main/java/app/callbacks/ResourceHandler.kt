/*
 * Wraps a target object, a payload and an integer kind into a no-argument callback that can be
 * passed around and run later. When invoked, it casts target and payload to the types that kind
 * expects and runs one screen update: showing a message, marking items checked in a list adapter,
 * flagging a name error, opening a purchase sheet, updating a status line, or starting a
 * transaction delete. The two constructors differ only in argument order and in how tightly the
 * payload is typed. Any mismatch between kind and the real types throws at the cast.
 */
package app.callbacks

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.chat.bubble.OnlineListAdapter
import app.chat.viewmodel.DeleteTransactionTask
import app.chat.viewmodel.ListState
import app.chat.viewmodel.MessageListNoticeItem
import app.chat.viewmodel.NameError
import app.callbacks.PurchaseSheetFragment as CreditProductsBottomSheet
import app.media.animateViewClick
import app.media.resolveThemeColor
import app.ui.BaseActivity
import app.ui.NameTintCoroutine
import app.ui.TransactionsResourceObserver
import chat.pechpech.App
import chat.pechpech.model.entity.GroupProfile
import chat.pechpech.model.entity.Profile
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import chat.pechpech.view.AvatarActivity
import chat.pechpech.view.ChangeNameActivity
import chat.pechpech.view.ChatActivity
import chat.pechpech.view.ProfileActivity
import chat.pechpech.view.ProfileGroupActivity
import chat.pechpech.view.RegisterNameActivity
import chat.pechpech.view.RequestActivity
import chat.pechpech.view.TransactionsActivity
import kotlinx.coroutines.launch

/**
 * Applies [payload] to [target]; [kind] selects which screen update runs.
 */
class ResourceHandler : Function0<Unit> {

    /**
     * Values 0 to 9 have their own branches; any other value, negatives included, takes the
     * transaction-delete branch.
     */
    val kind: Int
    /**
     * Holds a Resource for most kinds, a MessageListNoticeItem for kind 4 and a Transaction for
     * the fallback branch.
     */
    val payload: Any?
    val target: Any?

    constructor(
        payload: Resource<*>?,
        target: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /**
     * Accepts an untyped payload, which is what kind 4 and the fallback branch need, since their
     * payloads are not Resources.
     */
    constructor(
        target: Any?,
        kind: Int,
        payload: Any?
    ) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // The bare cast smart-casts payload, so the following lines can read msgRes, msg
                // and args without casting again; a null payload fails here.
                payload as Resource<*>
                (target as BaseActivity).showMessage(
                    payload.msgRes,
                    payload.msg,
                    *payload.args
                )
            }

            1 -> {
                payload as Resource<*>
                @Suppress("UNCHECKED_CAST")
                (target as ThemeSelectionFragment)
                    .adapter.markChecked(payload.data as List<Any?>?)
            }

            2 -> {
                payload as Resource<*>
                (target as AvatarActivity).showMessage(
                    payload.msgRes,
                    payload.msg,
                    *payload.args
                )
            }

            3 -> {
                payload as Resource<*>
                (target as ChangeNameActivity).run {
                    // A NameError in data selects the inline error path; any other data, null
                    // included, hides the error text and shows a general message instead.
                    if (payload.data is NameError)
                    {
                        binding.errorText.run {
                            setText(payload.msgRes)
                            visibility = View.VISIBLE
                        }

                        binding.nameInput.run {
                            animateViewClick()
                            backgroundTintList = ColorStateList.valueOf(
                                resolveThemeColor(2130969022)
                            )
                        }

                        // Launching in the activity's lifecycleScope cancels this coroutine when
                        // the activity is destroyed.
                        lifecycleScope.launch { NameTintCoroutine(this@run).invoke() }
                    }
                    else {
                        // Hides any inline error left over from an earlier failed attempt.
                        binding.errorText.visibility = View.GONE
                        showMessage(
                            payload.msgRes,
                            payload.msg,
                            *payload.args
                        )
                    }
                }
            }

            4 -> {
                payload as MessageListNoticeItem
                val sheet = CreditProductsBottomSheet()
                // The sheet gets the notice's timestamp as rechargeTime and an empty flag set to
                // true.
                sheet.arguments = Bundle().apply {
                    putLong("rechargeTime", payload.timestamp)
                    putBoolean("empty", true)
                }
                sheet.show(
                    (target as ChatActivity).supportFragmentManager,
                    "CreditProductsBottomSheet"
                )
            }

            5 -> {
                payload as Resource<*>
                // The target is a Lazy, so reading value creates the adapter on first use.
                @Suppress("UNCHECKED_CAST")
                (target as Lazy<OnlineListAdapter>)
                    .value.markChecked(payload.data as List<Any?>?)
            }

            6 -> {
                payload as Resource<*>
                (target as ProfileActivity).run {
                    showMessage(
                        payload.msgRes,
                        payload.msg,
                        *payload.args
                    )
                    // The safe call passes null to markChecked when the Resource carries no
                    // Profile.
                    onlineListAdapter.markChecked((payload.data as Profile?)?.lastViewers)
                }
            }

            7 -> {
                payload as Resource<*>
                (target as ProfileGroupActivity).run {
                    showMessage(
                        payload.msgRes,
                        payload.msg,
                        *payload.args
                    )
                    onlineListAdapter.markChecked((payload.data as GroupProfile?)?.members)
                }
            }

            8 -> {
                payload as Resource<*>
                (target as RegisterNameActivity)
                    .namesAdapter.markChecked((payload.data as ListState<*>?)?.items)
            }

            9 -> {
                payload as Resource<*>

                (target as RequestActivity)
                    .binding.statusText.run {
                        setDotingEnabled(false)
                        val value = TypedValue()
                        // Target is already smart-cast to RequestActivity, so its theme is
                        // available; resolving with resolveRefs true lets value.data serve
                        // directly as a color.
                        target.theme.resolveAttribute(2130969041, value, true)
                        setTextColor(value.data)
                        setText(payload.msgRes)
                    }
            }

            else -> {
                payload as Transaction
                (target as TransactionsActivity).run {
                    val loader = viewModel
                    // The LiveData starts in the loading state, so the observer sees loading
                    // before the task posts any result.
                    val deleteResult = MutableLiveData(Resource.loading<Any?>())
                    // The delete runs in the app-wide scope on the view model's dispatcher, so
                    // leaving the activity does not cancel it.
                    App.scope.launch(loader.dispatcher) {
                        DeleteTransactionTask(deleteResult, payload).invoke()
                    }
                    // With the activity as LifecycleOwner, results arrive only while it is active,
                    // and the observer is removed when it is destroyed.
                    deleteResult.observe(this, TransactionsResourceObserver(this, 1))
                }
            }
        }
    }
}
