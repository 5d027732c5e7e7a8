/*
 * Dispatches LiveData updates to one of seven handlers chosen by the integer variant. It casts the
 * host screen, the emitted value and an extra context object to the types that handler needs. The
 * payment handlers (0 and 1) show a placeholder row, an error dialog or message, or a success row
 * in the fragment's adapter, and clear the global App loading flag on errors and completed
 * payments. Variant 2 updates a block-list entry, 3 sets admin menu visibility and screenshot
 * permission on a profile, and 4 and 5 show like counts. Any other value shows a transaction check
 * dialog, and a host or context of the wrong type throws ClassCastException.
 */
package app.callbacks

import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.callbacks.PurchaseSheetFragment as PaymentFragment
import app.chat.viewmodel.TransactionInfo
import app.chat.viewmodel.user
import app.databinding.DialogVersionBinding
import app.profile.LikeErrorAction
import app.ui.BaseActivity
import app.ui.BlockUsersErrorAction
import app.ui.TransactionsClickListener
import app.ui.TransactionsMessageAction
import app.ui.ViewClickListener
import app.utils.formatShortNumber
import chat.pechpech.App
import chat.pechpech.R
import chat.pechpech.model.entity.BankPayment
import chat.pechpech.model.entity.OwnerUser
import chat.pechpech.model.entity.Product
import chat.pechpech.model.entity.Resource
import chat.pechpech.model.entity.Resource.Status
import chat.pechpech.model.entity.Transaction
import chat.pechpech.model.entity.User
import chat.pechpech.model.entity.VerifyPaymentResult
import chat.pechpech.view.BlockUsersActivity
import chat.pechpech.view.ProfileActivity
import chat.pechpech.view.ProfileOwnerActivity
import chat.pechpech.view.TransactionsActivity
import chat.pechpech.view.component.like.LikeButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ResourceObserver(private val host: Any, private val variant: Int, private val ctx: Any?) :
	Observer<Any?> {
	/**
	 * The Resource casts are unchecked. Only the outer Resource type is verified at runtime, so a
	 * wrong element type surfaces later, where data is read.
	 */
	@Suppress("UNCHECKED_CAST") override fun onChanged(payload: Any?) {
		when (variant) {
			0 -> observeBanks(host as PaymentFragment, payload as Resource<VerifyPaymentResult>, ctx as BankPayment)
			1 -> observeReport(host as PaymentFragment, payload as Resource<*>, ctx as Product)
			2 -> observeDataUpdate(
				host as BlockUsersActivity,
				payload as Resource<Boolean?>,
				ctx as User
			)
			
			// Variant 3 receives a bare OwnerUser rather than a Resource, so it has no loading or
			// error states.
			3 -> observeDataLoaded(host as ProfileActivity, payload as OwnerUser, ctx as android.view.Menu)
			4 -> observeOwnUpdate(host as ProfileActivity, payload as Resource<Long?>, ctx as LikeButton)
			5 -> observeOwnerUpdate(
				host as ProfileOwnerActivity,
				payload as Resource<Long?>,
				ctx as LikeButton
			)
			
			else -> observeCheckin(
				host as TransactionsActivity, payload as Resource<TransactionInfo?>, ctx as Transaction
			)
		}
	}
	
	private fun observeBanks(
		fragment: PaymentFragment, resource: Resource<VerifyPaymentResult>, payment: BankPayment
	) {
		when (resource.status) {
			Status.LOADING -> {
				// A single placeholder Product with id "loading" replaces the whole list while
				// verification runs.
				val src = Product("loading")
				src.setItemType(-4)
				fragment.adapter.submitList(listOf(src))
			}
			
			Status.ERROR -> {
				val act = fragment.requireActivity()
				fragment.binding.root.setPadding(
					fragment.binding.root.paddingLeft, 0, fragment.binding.root.paddingRight, fragment.binding.root.paddingBottom
				)
				
				fragment.viewModel.handleError(act)
				App.Companion.loading = false
				
				// Without a BaseActivity there is no showMessage, so after the error handling and
				// flag reset above nothing is shown to the user.
				if (act !is BaseActivity)
					return
				
				// With a server message the user gets a dialog: its confirm button runs
				// ActionClickListener2 with this payment and variant 1, and its cancel button
				// dismisses it. Without a message only the generic failure text appears.
				if (resource.msg != null) {
					val alert = MaterialAlertDialogBuilder(fragment.requireContext(), 0).create()
					val binding = DialogVersionBinding.inflate(fragment.layoutInflater)
					
					val btnCancel = binding.negativeButton as MaterialButton
					val btnConfirm = binding.positiveButton as MaterialButton
					
					val title = binding.titleView as AppCompatTextView
					title.setText(R.string.payment_failed_message)
					
					val content = binding.messageView as AppCompatTextView
					val message = fragment.getString(R.string.payment_failed_format, resource.msg)
					content.setText(message)
					
					btnConfirm.setText(R.string.dialog_bazaar_confirm)
					btnCancel.setText(R.string.dialog_bazaar_cancel)
					
					btnConfirm.setOnClickListener(
						ActionClickListener2(
							alert, fragment, payment, 1
						)
					)
					btnCancel.setOnClickListener(DismissClickListener(alert, 0))
					
					alert.setView(binding.rootLayout as ConstraintLayout)
					alert.show()
				} else {
					act.showMessage(R.string.payment_failed_message)
				}
			}
			
			Status.SUCCESS -> {
				val act = fragment.requireActivity()
				// Clearing FLAG_SECURE lets this window be captured in screenshots from now on.
				act.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
				
				val item = Product("success")
				item.setItemType(3)
				item.setSuccessMessage(
					fragment.getString(
						R.string.payment_success_format,
						resource.data?.amount,
						resource.data?.card_pan,
						resource.data?.ref_id
					)
				)
				fragment.adapter.submitList(listOf(item))
				// The optional listener runs only after the success row has been submitted, and
				// the loading flag is cleared last.
				fragment.listener?.run()
				App.Companion.loading = false
			}
		}
	}
	
	private fun observeReport(
		fragment: PaymentFragment, resource: Resource<*>, product: Product
	) {
		when (resource.status) {
			Status.LOADING -> {
				val src = Product("loading")
				src.setItemType(-4)
				fragment.adapter.submitList(listOf(src))
			}
			
			Status.ERROR -> {
				val act = fragment.requireActivity()
				fragment.viewModel.handleError(act)
				App.Companion.loading = false
				
				// Check whether Bazaar is installed
				var bazaarInstalled = false
				val useBazaar = fragment.viewModel.ownerUser?.useBazaarPurchase == true
				
				val pm = act.getPackageManager()
				// getPackageInfo throws NameNotFoundException for a package that is not installed,
				// so the catch is what produces the not-installed result.
				try {
					val packageInfo = pm.getPackageInfo("com.farsitel.bazaar", 0)
					bazaarInstalled = packageInfo != null
				} catch (e: PackageManager.NameNotFoundException) {
					bazaarInstalled = false
				}
				
				// When Bazaar is present, the error is shown as text, using the resource's message
				// resource and args if it carries a message. When Bazaar is absent, the user gets
				// an action dialog whose action is ActionTask with variant 1.
				if (bazaarInstalled) {
					if (act is BaseActivity) {
						if (resource.msg != null) {
							act.showMessageWithArgs(resource.msgRes, resource.msg, *resource.args)
						} else {
							act.showMessage(R.string.payment_failed_message)
						}
					}
				} else {
					// Bazaar is not installed
					if (act is BaseActivity) {
						val message = fragment.getString(R.string.bazaar_not_installed_message, fragment.getString(R.string.bazaar_package_name))
						act.showActionDialog(
							R.string.bazaar_not_installed_title, message,
							ActionTask(1, act)
						)
					}
				}
			}
			
			Status.SUCCESS -> {
				// A BankPayment result replaces the list with that payment and leaves the loading
				// flag untouched. Any other result mutates the passed product into a success item
				// with item type 3, shows it, runs the listener and clears the flag.
				if (resource.data is BankPayment) {
					val verifyResult = resource.data as BankPayment
					fragment.adapter.submitList(listOf(verifyResult))
				} else {
					product.set_id("success")
					product.setItemType(3)
					fragment.adapter.submitList(listOf(product))
					fragment.listener?.run()
					App.Companion.loading = false
				}
			}
		}
	}
	
	private fun observeDataUpdate(
		act: BlockUsersActivity, resource: Resource<Boolean?>, user: User
	) {
		when (resource.status) {
			Status.LOADING -> BaseActivity.showLoading(act)
			Status.ERROR -> act.showError(
				resource.msgRes, BlockUsersErrorAction(act, resource, 1)
			)
			
			Status.SUCCESS -> {
				// Any open dialog is dismissed before the list is refreshed.
				act.dialog?.dismiss()
				
				val viewModel = act.viewModel
				val result = resource.data //null or boolean
				
				// Update the user in the list
				val listLD = viewModel.liveData
				val innerRes = listLD.value
				if (innerRes != null) {
					val items = innerRes.data
					if (items != null) {
						val item = user.copy()
						// The checked state is the inverse of the result. Example: true gives
						// setChecked(false), while false or null gives setChecked(true).
						item.setChecked(!(result ?: false))
						// The Boolean from updateBy_id decides whether the LiveData is re-emitted.
						// Only then is the same list wrapped in a new success Resource, so list
						// observers redraw.
						val flag = items.updateBy_id(item)
						if (flag) listLD.setValue(Resource.success(items))
					}
				}
				
				// Only true (blocked again) shows md_edit_unblocked; false and null both show double_check.
				if (resource.data == true) act.showMessage(R.string.md_edit_unblocked)
				else act.showMessage(R.string.double_check)
			}
		}
	}
	
	private fun observeDataLoaded(act: ProfileActivity, owner: OwnerUser, menu: android.view.Menu) {
		// isAdminTo is given the rank from the view model's owner. When it returns true, the admin
		// group is shown and each admin item follows its own OwnerUser flag, with items missing
		// from the menu skipped by the safe calls.
		val currentUser = owner.isAdminTo(act.viewModel.owner.rank)
		if (currentUser) {
			menu.setGroupVisible(R.id.admin, true)
			menu.findItem(R.id.action_admin_pv)?.isVisible = owner.adminMutePv
			menu.findItem(R.id.action_admin_fire)?.isVisible = owner.adminFire
			menu.findItem(R.id.action_admin_gender)?.isVisible = owner.adminGenderCorrection
			menu.findItem(R.id.action_admin_hide_group)?.isVisible = owner.adminHideGroup
			menu.findItem(R.id.action_admin_credit)?.isVisible = owner.adminRechargeCredit
		} else {
			menu.setGroupVisible(R.id.admin, false)
		}
		
		// This handler can only enable screenshots. When allowPvScreenshotForOwner is false, the
		// window's secure flag is left as it was.
		val allow = owner.allowPvScreenshotForOwner(act.viewModel.owner.user)
		if (allow) {
			act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
		}
	}
	
	private fun observeOwnUpdate(
		act: ProfileActivity, resource: Resource<Long?>, likeBtn: LikeButton
	) {
		when (resource.status) {
			Status.LOADING -> {}
			Status.ERROR -> act.showError(resource.msgRes, LikeErrorAction(act, resource, likeBtn, 1))
			Status.SUCCESS -> {
				// A null count is shown as 0, and only a negative count is reported as a database
				// error. Example: 1500 is passed to formatShortNumber with a null second argument.
				val likeCount = resource.data ?: 0L
				if (likeCount >= 0) {
					act.binding.likeBar.likeButton.countView.text = formatShortNumber(likeCount, null)
				} else act.showMessage(R.string.db_error)
			}
		}
	}
	
	private fun observeOwnerUpdate(
		act: ProfileOwnerActivity, resource: Resource<Long?>, likeBtn: LikeButton
	) {
		when (resource.status) {
			Status.LOADING -> {}
			// Same flow as the profile handler, except LikeErrorAction gets variant 2 for the
			// owner screen.
			Status.ERROR -> act.showError(resource.msgRes, LikeErrorAction(act, resource, likeBtn, 2))
			Status.SUCCESS -> {
				val likeCount = resource.data ?: 0L
				if (likeCount >= 0) {
					act.binding.likeBar.likeButton.countView.text = formatShortNumber(likeCount, null)
				} else act.showMessage(R.string.db_error)
			}
		}
	}
	
	private fun observeCheckin(
		act: TransactionsActivity, resource: Resource<TransactionInfo?>, tran: Transaction
	) {
		when (resource.status) {
			Status.LOADING -> BaseActivity.showLoading(act)
			Status.ERROR -> act.showError(
				resource.msgRes, TransactionsMessageAction(act, resource, 2)
			)
			
			Status.SUCCESS -> {
				act.dialog?.dismiss()
				// The previous dialog is dismissed and replaced, so act.dialog then holds the new
				// check-in dialog.
				act.dialog = MaterialAlertDialogBuilder(act, 0).create()
				val binding = DialogVersionBinding.inflate(act.layoutInflater)
				
				val icon = binding.iconView as AppCompatImageView
				val btnConfirm = binding.positiveButton as MaterialButton
				val content = binding.messageView as AppCompatTextView
				val btnCancel = binding.negativeButton as MaterialButton
				
				val title = binding.titleView as AppCompatTextView
				title.setText(R.string.md_info_title)
				
				val info = resource.data
				// With null info the dialog still shows its title, icon and cancel button, but the
				// message and confirm button keep their layout defaults.
				if (info != null) {
					val message = info.messageRes
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						content.text = HtmlCompat.fromHtml(act.getString(message), HtmlCompat.FROM_HTML_MODE_LEGACY)
					} else {
						content.text = Html.fromHtml(act.getString(message))
					}
					
					// Paid transactions get the confirm label and unpaid ones the back label. Both
					// use ActionClickListener2 with variant 4, the info and the transaction.
					btnConfirm.setText(if (info.isPaid) R.string.dialog_bazaar_confirm else R.string.action_back)
					btnConfirm.setOnClickListener(
						ActionClickListener2(
							act, info, tran, 4
						)
					)
				}
				
				icon.visibility = View.VISIBLE
				// The icon is made visible and wired to TransactionsClickListener with variant 2.
				icon.setOnClickListener(TransactionsClickListener(act, 2))
				
				btnCancel.setOnClickListener(TransactionsClickListener(act, 1))
				btnCancel.setText(R.string.cancel_transaction)
				
				btnCancel.setOnClickListener(ViewClickListener(act, 2, tran))
				
				act.dialog?.setView(binding.rootLayout as ConstraintLayout)
				act.dialog?.show()
			}
		}
	}
}
