/*
 * Reacts to each status of a resource holding the avatar list. Loading shows the activity's
 * progress, and error shows the message with a handler built from the resource. Success replaces
 * activity.avatarList and hands the new list back as the activity result. It then either closes
 * the activity when the list is empty, or tells the adapter that one page went away and posts
 * follow-up work on the pager. It reads and writes the activity's list, dialog, adapter and
 * binding fields.
 */
package app.ui;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.AvatarActivity;

import java.util.ArrayList;
import java.util.List;

import app.avatar.AvatarLogTag;
import binding.RequestBinding;
import app.callbacks.ResourceHandler;
import app.util.RunnableShim;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarListObserver implements Observer {
	public final AvatarActivity activity;
	/**
	 * Adapter position reported as removed when the new list arrives.
	 */
	public final int requestedIndex;

	public AvatarListObserver(AvatarActivity avatarActivity, int i) {
		super();
		this.activity = avatarActivity;
		this.requestedIndex = i;
	}

	@Override
	public final void onChanged(Object o) {
		int requestedIndex2 = this.requestedIndex;
		Resource resource = (Resource)o;
		AvatarLogTag logTag = AvatarActivity.DIMENSION_CALCULATOR;
		Intrinsics.checkNotNullParameter(resource, "res");
		Resource.Status status = resource.getStatus();
		int ordinal = status.ordinal();
		AvatarActivity activity = this.activity;
		// Status ordinals: 0 = success, 1 = error, 2 = loading
		switch(ordinal) {
			case 2:
				BaseActivity.showLoading(activity);
				return;
			case 1:
				activity.showError(resource.getMsgRes(), new ResourceHandler(activity, 2, resource));
				return;
			case 0:
				AppCompatDialog alertDialogRef = activity.alertDialog;
				if(alertDialogRef != null) {
					alertDialogRef.dismiss();
				}

				// The list is stored before the result intent is built, so the intent and the
				// pager adapter, which reads activity.avatarList, both see the new data.
				activity.avatarList = (List)resource.getData();
				Intent intent = new Intent();
				List avatarList = activity.avatarList;
				// A null list is sent as an empty one, so the avatarList extra is always present
				// in the result.
				List list = avatarList != null ? avatarList : EmptyList.INSTANCE;
				intent.putStringArrayListExtra("avatarList", new ArrayList(list));
				// -1 is Activity.RESULT_OK; the result is set before any finish, so the caller
				// receives the list on every success path.
				activity.setResult(-1, intent);
				List avatarList4 = activity.avatarList;
				// Only a non-null empty list closes the screen; a null list goes on to the adapter
				// update.
				if(avatarList4 != null && avatarList4.isEmpty()) {
					activity.finish();
					return;
				}

				try {
					RecyclerView.Adapter adapter = activity.avatarAdapter;
					if(adapter != null) {
						// Signals one item removed at requestedIndex; with index 2, the pages
						// after position 2 shift down by one.
						adapter.notifyItemRangeRemoved(requestedIndex2, 1);
					}

					RequestBinding activitYATTACHMENTBinding = activity.binding;
					if(activitYATTACHMENTBinding == null) {
						Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}

					((ViewPager2)activitYATTACHMENTBinding.viewPager).post(new RunnableShim(3, activity));
					return;
				}
				catch(Exception e) {
					// Any exception from the adapter or binding step is logged and then closes the
					// activity.
					e.printStackTrace();
					activity.finish();
					return;
				}

			default:
				throw new kotlin.NoWhenBranchMatchedException();
		}

	}
}
