/*
 * Callback with two roles picked by kind. Kind 0 takes a view event: one event type rebuilds the
 * options menu, another closes the screen, and any other type throws. Every other kind takes a
 * profile resource. Loading refreshes the viewer list from whatever data it carries, and error
 * stops the refresh spinner and shows the message. Success stops the spinner and fills the avatar,
 * the name with its rank, the bio, crown, online status, stats and viewer list. Both roles use the
 * activity's binding, menu and list adapter, and return Unit when they do not throw.
 */
package app.ui;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.ProfileActivity;
import chat.pechpech.view.component.like.LikeButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textview.MaterialTextView;

import app.chat.viewmodel.ViewEvent;
import app.chat.viewmodel.OtpEntryViewModel;
import app.chat.viewmodel.PhoneEntryViewModel;
import app.chat.bubble.BaseItemAdapter;
import app.callbacks.ResourceHandler;
import app.photo.binding.PhotoViewBinding;
import screens.ProfileBinding;
import app.strings.StringUtils;
import app.text.CustomTypefaceSpan;
import app.util.TimeFormatter;
import media.CrownImages;
import media.MediaUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileResourceObserver implements Function1 {
	/**
	 * 0 selects the view-event role; any other value selects the resource role.
	 */
	public final int kind;
	public final ProfileActivity activity;

	public ProfileResourceObserver(ProfileActivity profileActivity, int i) {
		super();
		this.kind = i;
		this.activity = profileActivity;
	}

	@Override
	public final Object invoke(Object o) {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		ProfileActivity activity = this.activity;
		switch(i) {
			case 0: {
				ViewEvent event = (ViewEvent)o;
				int cHAT_LIST = ProfileActivity.NONE;
				if(event instanceof OtpEntryViewModel) {
					try {
						Menu menu = activity.menu;
						if(menu != null) {
							// Old items are cleared before inflating so that entries are not
							// doubled.
							menu.clear();
							activity.getMenuInflater().inflate(2131689478, menu);
						}

						// Runs even when the menu is null, passing null on.
						activity.onPrepareOptionsMenu(activity.menu);
					}
					catch(Exception e) {
						// Menu failures are logged and swallowed; the callback still returns Unit.
						e.printStackTrace();
					}

				}
				else {
					if(!(event instanceof PhoneEntryViewModel)) {
						// An event of neither type throws.
						throw new NoWhenBranchMatchedException();
					}

					activity.finish();
				}

				return unit;
			}
			default: {
				Resource resource = (Resource)o;
				int cHAT_LIST = ProfileActivity.NONE;
				Resource.Status status = resource.getStatus();
				switch(status) {
					case LOADING: {
						BaseItemAdapter onlineListAdapter2 = activity.onlineListAdapter;
						if(onlineListAdapter2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
							throw null;
						}

						Profile profileData = (Profile)resource.getData();
						// A loading resource may carry earlier data; without it, null is passed to
						// the adapter.
						onlineListAdapter2.markChecked(profileData != null ? profileData.getLastViewers() : null);
						break;
					}
					case ERROR: {
						ProfileBinding profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((SwipeRefreshLayout)profileActivityProfileBinding.swipeRefresh).setRefreshing(false);
						// The spinner is stopped before the error shows, so a failed
						// pull-to-refresh does not keep spinning.
						activity.showError(resource.getMsgRes(), new ResourceHandler(activity, 6, resource));
						break;
					}
					case SUCCESS: {
						ProfileBinding profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((SwipeRefreshLayout)profileActivityProfileBinding.swipeRefresh).setRefreshing(false);
						Object data = resource.getData();
						// Success must carry data; checkNotNull throws a NullPointerException
						// otherwise, after the spinner has stopped but before any other view
						// changes.
						Intrinsics.checkNotNull(data);
						OwnerUser owner = ((Profile)data).getUser();
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((SimpleDraweeView)profileActivityProfileBinding.avatarImage).setImageURI(owner.getAvatar());
						// A null rank name is replaced by a fixed fallback string.
						String name = owner.getName();
						String rankName;
						SpannableString spannableString3 = new SpannableString(StringUtils.concat(name, " ",
								(rankName = owner.getRankName()) == null ? "\u0639\u0636\u0648" : rankName));
						// The three spans cover every character after the first name.length()
						// ones, which is the space and the rank. With a 3-character name in an
						// 8-character string, they cover positions 3 to 8. A missing rank color
						// falls back to -7829368, the value of Color.GRAY.
						Integer rankColor;
						spannableString3.setSpan(new ForegroundColorSpan((rankColor = owner.getRankColor()) != null
								? rankColor.intValue() : -7829368), name.length(), spannableString3.length(), 34);
						// Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE, so text added at the end takes the
						// color and font; the size span uses flags 0 and draws the rank at 55
						// percent of the name's size.
						spannableString3.setSpan(new RelativeSizeSpan(0.55F), name.length(), spannableString3.length(), 0);
						spannableString3.setSpan(new CustomTypefaceSpan(ResourcesCompat.getFont(activity, 2131296262)), name.length(), spannableString3.length(), 34);
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((MaterialTextView)profileActivityProfileBinding.nameText).setText(spannableString3);
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((MaterialTextView)profileActivityProfileBinding.bioText).setText(owner.getBio());
						Pair densityBucket = CrownImages.densityBucket;
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						// The crown image is chosen from the owner's rank and crown ratio.
						CrownImages.loadCrown((SimpleDraweeView)profileActivityProfileBinding.crownImage, owner.getRank(), 100, owner.getCrownRatio());
						// An online time of 0 leaves the text empty and picks a background by
						// gender; genders other than 1 and 2 keep whatever background was set
						// before.
						if(owner.getOnlineTime() == 0L) {
							profileActivityProfileBinding = activity.binding;
							if(profileActivityProfileBinding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							((MaterialTextView)profileActivityProfileBinding.onlineText).setText("");
							byte gender = owner.getGender();
							if(gender == 1) {
								profileActivityProfileBinding = activity.binding;
								if(profileActivityProfileBinding == null) {
									Intrinsics.throwUninitializedPropertyAccessException("binding");
									throw null;
								}

								((MaterialTextView)profileActivityProfileBinding.onlineText).setBackgroundResource(2131231471);
							}
							else if(gender == 2) {
								profileActivityProfileBinding = activity.binding;
								if(profileActivityProfileBinding == null) {
									Intrinsics.throwUninitializedPropertyAccessException("binding");
									throw null;
								}

								((MaterialTextView)profileActivityProfileBinding.onlineText).setBackgroundResource(2131231468);
							}

						}
						else {
							// Otherwise the text is the elapsed milliseconds since the online
							// time, formatted; an online time 60000 ms ago passes 60000.
							profileActivityProfileBinding = activity.binding;
							if(profileActivityProfileBinding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							((MaterialTextView)profileActivityProfileBinding.onlineText)
									.setText(TimeFormatter.format(System.currentTimeMillis() - owner.getOnlineTime()));
							profileActivityProfileBinding = activity.binding;
							if(profileActivityProfileBinding == null) {
								Intrinsics.throwUninitializedPropertyAccessException("binding");
								throw null;
							}

							((MaterialTextView)profileActivityProfileBinding.onlineText).setBackgroundResource(2131231470);
						}

						// Views, likes and rank value each pass through the short-number formatter
						// with a null second argument.
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((MaterialTextView)((PhotoViewBinding)profileActivityProfileBinding.statsBlock).viewsText).setText(MediaUtils.formatShortNumber(owner.getViews(), null));
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((LikeButton)((PhotoViewBinding)profileActivityProfileBinding.statsBlock).likeButton).countText.setText(MediaUtils.formatShortNumber(owner.getLikes(), null));
						profileActivityProfileBinding = activity.binding;
						if(profileActivityProfileBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("binding");
							throw null;
						}

						((MaterialTextView)((PhotoViewBinding)profileActivityProfileBinding.statsBlock).rankText).setText(MediaUtils.formatShortNumber(owner.getRankValue(), null));
						BaseItemAdapter onlineListAdapter3 = activity.onlineListAdapter;
						if(onlineListAdapter3 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
							throw null;
						}

						// Data was checked non-null above, so reading it again here cannot hit
						// null.
						onlineListAdapter3.markChecked(((Profile)resource.getData()).getLastViewers());
						break;
					}
					default:
						// Unreachable for the three statuses handled above.
						throw new NoWhenBranchMatchedException();
				}

				// Unit is returned on every resource path that does not throw.
				return unit;
			}

		}

	}
}
