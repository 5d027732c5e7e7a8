/*
 * Handles clicks for several screens through one listener, choosing the action by kind. Kind 0
 * opens the media gallery's icon menu, and kind 1 closes a dialog and starts a bank payment on the
 * purchase sheet. Kinds 2 and 3 pass a sticker to a host or overlay listener, and any other kind
 * closes the transactions dialog and may start payment verification. The three constructor
 * arguments are untyped and each branch casts them, so a wrong combination for a kind throws
 * ClassCastException on click.
 */
package app.callbacks

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import app.chat.viewmodel.TransferDialogState
import app.chat.viewmodel.VerifyPaymentTask
import app.sticker.StickerHost
import app.sticker.StickerOverlay
import app.ui.TransactionsResourceObserver
import app.util.LiveDataObserver
import chat.pechpech.App
import chat.pechpech.R
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Transaction
import chat.pechpech.model.entity.VerifyPaymentResult
import chat.pechpech.view.TransactionsActivity
import com.aghajari.emojiview.sticker.Sticker
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import media.MediaUtils

class ActionClickListener2(private val owner: Any, private val view: Any, private val item: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val check = kind
        val context = owner
        val button = item
        val any = view
        // The arguments mean different things per kind: PermissionStateCallback passes (context,
        // banner text view, fragment, 0), so for kind 0 owner is the Context, view is the menu
        // anchor and item is the fragment.
        when (check) {
            0 -> {
                with(button as MediaPickerFragment) {
                    MediaUtils.createIconMenu(
                        (context as Context),
                        (any as MaterialTextView),
                        R.menu.media_gallery_menu
                    ).apply {
                        // Menu item clicks go to IconMenuListener, which gets the fragment, kind 0
                        // and the context.
                        listener = IconMenuListener(
                            button,
                            0,
                            context
                        )
                    }.show()
                }
            }
            1 -> {
                context as AlertDialog
                with(any as PurchaseSheetFragment) {
                    button as BankPayment
                    // The dialog is closed first, and the payment's progress then shows through
                    // the sheet's own observer in startBankPayment.
                    context.dismiss()
                    startBankPayment(button)
                }

            }
            2 -> {
                context as StickerHost
                (any as AppCompatImageView).let { imageView ->
                    button as Sticker
                    // If the host has no stickerListener, the click is ignored. The trailing flag
                    // is true here and false in the overlay case below.
                    context.stickerListener?.onSticker(
                            imageView,
                            button,
                            true
                    )
                }
            }

            3 -> {
                context as StickerOverlay
                with(any as View) {
                    button as Sticker
                    context.stickerListener
                        ?.onSticker(this
                        , button
                        , false)
                }
            }
            else -> {
                context as TransactionsActivity
                any as TransferDialogState
                button as Transaction
                // The dialog is dismissed on every click of this kind, but only a confirmed
                // transfer state starts verification.
                context.alertDialog?.dismiss()
                if (any.confirmed) {
                    val viewModel = context.viewModel
                    // The LiveData starts as loading, so TransactionsResourceObserver kind 0,
                    // bound to the activity, shows progress until VerifyPaymentTask posts a
                    // result.
                    val resourceLiveData = MutableLiveData(Resource.loading<VerifyPaymentResult>())
                    App.appScope.launch(viewModel.dispatcher, block = VerifyPaymentTask(resourceLiveData, button, null))

                    LiveDataObserver.observe(resourceLiveData, context, TransactionsResourceObserver(context, 0))
                }
            }
        }
    }
}
