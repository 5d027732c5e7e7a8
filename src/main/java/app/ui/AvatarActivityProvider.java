/*
 * A no-argument function bound to one AvatarActivity; the kind given at construction decides, on
 * every invoke, which of the activity's view-model sources is returned.
 */
package app.ui;

import chat.pechpech.view.AvatarActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view-model store, factory or creation extras, chosen by kind.
public final class AvatarActivityProvider extends Lambda implements Function0 {
	public final int kind;
	public final AvatarActivity activity;

	public AvatarActivityProvider(AvatarActivity avatarActivity, int i) {
		super(0);
		this.kind = i;
		this.activity = avatarActivity;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		AvatarActivity avatarActivity = this.activity;
		switch(i) {
			case 0:
				return avatarActivity.getViewModelStore();
			case 1:
				return avatarActivity.getDefaultViewModelProviderFactory();
			// Kinds other than 0 and 1, negatives included, all land here and return the creation
			// extras.
			default:
				return avatarActivity.getDefaultViewModelCreationExtras();
		}

	}
}
