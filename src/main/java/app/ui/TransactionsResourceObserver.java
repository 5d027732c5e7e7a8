/*
 * Observer for two transaction requests picked by kind. Loading shows the activity's progress, and
 * error shows the resource message through a message action of matching kind. Success dismisses
 * the stored dialog and shows a new one with a title chosen by kind. Kind 0 fills the message from
 * a payment-verification result's amount, card number and reference, while any other kind takes
 * the text nested inside a second resource. The new dialog is kept in the activity's alertDialog,
 * so the next success dismisses it first.
 */
package app.ui;

import androidx.lifecycle.Observer;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.model.entity.VerifyPaymentResult;
import chat.pechpech.view.TransactionsActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.NoWhenBranchMatchedException;

public final class TransactionsResourceObserver implements Observer {
	public final int kind;
	public final TransactionsActivity activity;

	public TransactionsResourceObserver(TransactionsActivity activity, int kind) {
		super();
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object o) {
		int i = this.kind;
		TransactionsActivity transactionsActivity = this.activity;
		Resource resource = (Resource)o;
		switch(i) {
			case 0: {
				int format = TransactionsActivity.defaultFlags;
				Intrinsics.checkNotNullParameter(resource, "res");
				Resource.Status status = resource.getStatus();
				switch(status) {
					case LOADING:
						BaseActivity.showLoading(transactionsActivity);
						break;
					case ERROR:
						// The error action, of kind 0 here, shows this resource's message when
						// run.
						transactionsActivity.showError(resource.getMsgRes(), new TransactionsMessageAction(transactionsActivity, resource, 0));
						break;
					case SUCCESS: {
						AppCompatDialog alertDialog = transactionsActivity.alertDialog;
						if(alertDialog != null) {
							// Closing the stored dialog first keeps result dialogs from stacking.
							alertDialog.dismiss();
						}

						MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(transactionsActivity, 0);
						MaterialAlertDialogBuilder params = builder;
						params.setIcon(2131231344);
						builder.setTitle(2131952264);
						VerifyPaymentResult data = (VerifyPaymentResult)resource.getData();
						// A missing result passes null for each of the three format arguments
						// instead of failing.
						Integer amount = data != null ? Integer.valueOf(data.getAmount()) : null;
						VerifyPaymentResult data1 = (VerifyPaymentResult)resource.getData();
						String cardPan = data1 != null ? data1.getCard_pan() : null;
						VerifyPaymentResult data2 = (VerifyPaymentResult)resource.getData();
						params.setMessage(transactionsActivity.getString(2131952151, amount, cardPan, data2 != null ? data2.getRef_id() : null));
						// With a null listener the positive button only closes the dialog; show()
						// returns the dialog that is kept for later dismissal.
						transactionsActivity.alertDialog = builder.setPositiveButton(2131952135, null).show();
						break;
					}
					default:
						throw new NoWhenBranchMatchedException();
				}

				return;
			}

			default: {
				int format = TransactionsActivity.defaultFlags;
				Intrinsics.checkNotNullParameter(resource, "res");
				Resource.Status status = resource.getStatus();
				switch(status) {
					case LOADING:
						BaseActivity.showLoading(transactionsActivity);
						break;
					case ERROR:
						transactionsActivity.showError(resource.getMsgRes(), new TransactionsMessageAction(transactionsActivity, resource, 1));
						break;
					case SUCCESS: {
						AppCompatDialog alertDialog = transactionsActivity.alertDialog;
						if(alertDialog != null) {
							alertDialog.dismiss();
						}

						MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(transactionsActivity, 0);
						MaterialAlertDialogBuilder params = builder;
						params.setIcon(2131231344);
						builder.setTitle(2131952263);
						// Here the data is itself a resource whose own data is the message string.
						Resource data = (Resource)resource.getData();
						String message;
						// A missing inner resource or text gives an empty message.
						if(data == null || (message = (String)data.getData()) == null) {
							message = "";
						}

						params.setMessage(message);
						transactionsActivity.alertDialog = builder.setPositiveButton(2131952135, null).show();
						break;
					}
					default:
						// Unreachable for the three statuses handled above.
						throw new NoWhenBranchMatchedException();
				}

				return;
			}

		}

	}
}
