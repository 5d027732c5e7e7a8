/*
 * A no-argument function bound to one OtpActivity whose construction-time kind selects, on each
 * invoke, which view-model source of the activity comes back.
 */
package app.ui;

import chat.pechpech.view.OtpActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view-model store, factory or creation extras, chosen by kind.
public final class OtpActivityProvider extends Lambda implements Function0 {
	public final int kind;
	public final OtpActivity activity;

	public OtpActivityProvider(OtpActivity otpActivity, int i) {
		super(0);
		this.kind = i;
		this.activity = otpActivity;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		OtpActivity otpActivity = this.activity;
		switch(i) {
			case 0:
				return otpActivity.getViewModelStore();
			case 1:
				return otpActivity.getDefaultViewModelProviderFactory();
			// Every kind other than 0 and 1 returns the creation extras.
			default:
				return otpActivity.getDefaultViewModelCreationExtras();
		}

	}
}
