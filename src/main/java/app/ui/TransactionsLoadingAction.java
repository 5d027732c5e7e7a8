/*
 * Action that asks the transactions activity's view model to load, fetching the view model at call
 * time. Kind 0 passes true and any other kind passes false; the action returns Unit.
 */
package app.ui;

import chat.pechpech.view.TransactionsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionsLoadingAction implements Function0 {
	public final int kind;
	public final TransactionsActivity activity;

	public TransactionsLoadingAction(TransactionsActivity transactionsActivity, int i) {
		super();
		this.kind = i;
		this.activity = transactionsActivity;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Unit unit2 = Unit.INSTANCE;
		TransactionsActivity activity = this.activity;
		switch(i) {
			case 0:
				boolean z = true;
				int LOADING_ONLINE = TransactionsActivity.defaultFlags;
				activity.getViewModel().load(z);
				return unit2;
			default:
				LOADING_ONLINE = TransactionsActivity.defaultFlags;
				// Any non-zero kind, negatives included, passes false.
				activity.getViewModel().load(false);
				return unit2;

		}

	}
}
