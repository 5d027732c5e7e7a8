/*
 * Feeds a ViewPager2 with one photo page per string in the activity's avatarList. Every call reads
 * that list afresh, so a replaced list shows up once the adapter is notified. Page ids are the
 * strings' hash codes, and containsItem recomputes them the same way, so pages whose entry is gone
 * can be dropped.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import chat.pechpech.App;
import chat.pechpech.view.AvatarActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callbacks.PhotoViewerFragment;
import app.config.ContextHolder;
import app.strings.StringUtils;

public final class AvatarPagerAdapter extends FragmentStateAdapter {
	public final AvatarActivity activity;

	public AvatarPagerAdapter(AvatarActivity avatarActivity) {
		super(avatarActivity);
		this.activity = avatarActivity;
	}

	@Override
	public final int getItemCount() {
		int i2;
		final int i = 0;
		final List<? extends String> avatarList = this.activity.avatarList;
		if(avatarList != null) {
			// A null list means zero pages.
			i2 = avatarList.size();
		}
		else {
			i2 = i;
		}

		return i2;
	}

	@Override
	public final long getItemId(int i) {
		final List<? extends String> avatarList = this.activity.avatarList;
		String str;
		if(avatarList != null) {
			str = (String)avatarList.get(i);
		}
		else {
			str = null;
		}

		// The int hash is widened to long, matching containsItem; entry "a" gives id 97, and equal
		// strings give equal ids.
		return str != null ? str.hashCode() : 0;
	}

	@Override
	public final boolean containsItem(long l) {
		final List<? extends String> avatarList = this.activity.avatarList;
		if(avatarList != null) {
			// Rebuilds every id on each call, so cost grows with list length; a null list contains
			// nothing.
			final List mutableList = new ArrayList(avatarList.size());
			Iterator iterator = avatarList.iterator();
			while(iterator.hasNext()) {
				mutableList.add(Long.valueOf((long)((String)iterator.next()).hashCode()));
			}

			return mutableList.contains(Long.valueOf(l));
		}

		return false;
	}

	@Override
	public final Fragment createFragment(int i) {
		Context context = App.context;
		String baseUrl = ContextHolder.getBaseUrl();
		final List<? extends String> avatarList = this.activity.avatarList;
		// Without a list or a non-null entry the path part stays empty, so the uri is built only
		// from the base URL and the large flag.
		String baseUrl2 = "";
		if(avatarList != null) {
			String str = (String)avatarList.get(i);
			if(str != null) {
				baseUrl2 = str;
			}
		}

		String uri = StringUtils.concat(baseUrl, baseUrl2, "&large=true");
		Fragment fragment = new PhotoViewerFragment();
		Bundle arguments = new Bundle();
		arguments.putString("uri", uri);
		fragment.setArguments(arguments);
		return fragment;
	}
}
