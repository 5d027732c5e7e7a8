package app.ui;

import chat.pechpech.view.PhotoActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view-model store, factory or creation extras, chosen by kind.
public final class PhotoActivityProvider extends Lambda implements Function0 {
	public final int kind;
	public final PhotoActivity activity;

	public PhotoActivityProvider(PhotoActivity photoActivity, int i) {
		super(0);
		this.kind = i;
		this.activity = photoActivity;
	}

	@Override
	public final Object invoke() {
		// Kind 0 gives the factory and kind 1 the store. Any other value, negatives included,
		// gives the creation extras, so invoke never fails on kind.
		int i = this.kind;
		PhotoActivity photoActivity = this.activity;
		switch(i) {
			case 0:
				return photoActivity.getDefaultViewModelProviderFactory();
			case 1:
				return photoActivity.getViewModelStore();
			default:
				return photoActivity.getDefaultViewModelCreationExtras();
		}

	}
}
