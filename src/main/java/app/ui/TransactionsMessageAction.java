/*
 * Action that shows a resource's message on the transactions activity and returns Unit. It passes
 * the message resource, text and arguments to BaseActivity.showMessage. All three kind branches
 * run the same code, so kind changes nothing in what is shown.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.TransactionsActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransactionsMessageAction implements Function0 {
	public final int kind;
	public final TransactionsActivity activity;
	/**
	 * Resource whose message is shown; it is held from construction and read only when the action
	 * runs.
	 */
	public final Resource resource;

	public TransactionsMessageAction(TransactionsActivity transactionsActivity, Resource resource, int i) {
		super();
		this.kind = i;
		this.activity = transactionsActivity;
		this.resource = resource;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Unit unit2 = Unit.INSTANCE;
		Resource resource = this.resource;
		TransactionsActivity activity = this.activity;
		switch(i) {
			case 0: {
				int fLAGS = TransactionsActivity.defaultFlags;
				int msgRes = resource.getMsgRes();
				String msg = resource.getMsg();
				Object[] args = resource.getArgs();
				// The arguments are copied into a new array of equal length before the call; a
				// null args array throws here.
				BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
				return unit2;
			}
			case 1: {
				int fLAGS = TransactionsActivity.defaultFlags;
				int msgRes = resource.getMsgRes();
				String msg = resource.getMsg();
				Object[] args = resource.getArgs();
				BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
				return unit2;
			}
			default: {
				int fLAGS = TransactionsActivity.defaultFlags;
				int msgRes = resource.getMsgRes();
				String msg = resource.getMsg();
				Object[] args = resource.getArgs();
				BaseActivity.showMessage(activity, msgRes, msg, Arrays.copyOf(args, args.length));
				return unit2;
			}

		}

	}
}
