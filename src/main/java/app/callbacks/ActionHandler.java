/*
 * Implements one Kotlin Function1 whose behaviour is fixed at construction by an integer kind,
 * with a captured target object that every call works on. invoke switches on kind and casts both
 * the target and the argument to the types that branch expects, so a handler built with a target
 * of the wrong type fails with a ClassCastException on its first call. Observer branches read a
 * Resource status and push LOADING, ERROR or SUCCESS data into adapters and view bindings. Other
 * branches act as regex replacement lookups, collection element formatters, back-press handlers or
 * a scroll-state reset. Kinds 3, 4 and 5 return a computed value, and the rest return Unit.
 */
package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.ListPreference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.chat.bubble.BaseItemAdapter;
import app.chat.bubble.ScrollingBlockAdapter;

import app.ui.ProfileOwnerErrorAction;

import kotlin.Lazy;
import kotlin.Unit;

import bindings.CodeEntryBinding;

import chat.pechpech.model.entity.Group;
import chat.pechpech.model.entity.GroupProfile;
import chat.pechpech.model.entity.LoginResult;
import chat.pechpech.model.entity.OwnerUser;
import chat.pechpech.model.entity.PagingResult;
import chat.pechpech.model.entity.Profile;
import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.CropPhotoActivity;
import chat.pechpech.view.ProfileGroupActivity;
import chat.pechpech.view.ProfileOwnerActivity;
import chat.pechpech.view.RegisterGenderActivity;
import chat.pechpech.view.SetPasscodeActivity;
import chat.pechpech.view.component.SpeedyLinearLayoutManager;
import chat.pechpech.view.component.like.LikeButton;

import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;

import com.aghajari.rlottie.AXrLottieImageView;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import config.ContextHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.NoWhenBranchMatchedException;

import fonts.FontLoader;

import forms.RequestBinding;

import kotlin.jvm.functions.Function1;

import io.getstream.avatarview.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import layout.CameraBinding;

import com.aghajari.rlottie.AXrLottieDrawable;

import media.CrownImages;
import media.MediaUtils;

import passcode.PasscodeBinding;

import profile.ProfileOwnerBinding;

import recycler.LayoutManagerBase;

import kotlin.jvm.internal.Intrinsics;

import spans.CustomTypefaceSpan;

import strings.StringConcat;

import text.MatchGroups;
import text.RegexMatch;

import app.chat.viewmodel.LoginOtpCoroutine;
import app.chat.viewmodel.OtpViewModel;

/**
 * One callback class shared by several screens; {@code kind} selects the behaviour
 * and {@code target} holds the captured object it works on.
 */
public final class ActionHandler implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 11 each have their own case, and any other value
     * falls to the default layout-manager branch. The field is final, so one instance keeps one
     * behaviour for its whole life.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on, such as a fragment, activity, view model, map or
     * collection. Its required type depends on kind.
     */
    public final Object target;

    /**
     * Stores the pair without checking that obj has the type kind expects. A mismatch only
     * surfaces when invoke runs.
     */
    public ActionHandler(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    /**
     * Dispatches on kind. obj is the value the caller delivers, such as a Resource from an
     * observer, a regex match, a Uri, a Byte or an OnBackPressedCallback. Side-effect branches
     * return Unit, and kinds 3 to 5 return the value they compute.
     */
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Shared return value for every branch that only updates state.
        Unit result = Unit.INSTANCE;
        Object context = this.target;
        switch (kind) {
            // Home list observer. All three statuses hand the page's list to the adapter, or null
            // when the Resource carries no data. SUCCESS also records whether more pages follow.
            case 0: {
                HomeFragment homeFragment = (HomeFragment) context;
                Resource resource = (Resource) obj;
                // The status picks the branch below. Switching on a null status would throw a
                // NullPointerException before any branch runs.
                Resource.Status it = resource.getStatus();
                switch (it) {
                    case LOADING: {
                      BaseItemAdapter baseItemAdapter1 = homeFragment.adapter;
                      // A null adapter means the fragment's late-initialised property was read
                      // before it was set up. Intrinsics throws with the property name instead of
                      // letting a bare NullPointerException happen later. The same guard protects
                      // every binding and adapter read in this method.
                      if (baseItemAdapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                      }
                      PagingResult pagingResult = (PagingResult) resource.getData();
                      // Any data the loading Resource already carries is passed on, and null when
                      // it carries none.
                      baseItemAdapter1.markChecked(pagingResult != null ? pagingResult.getList() : null);
                      break;
                    }
                    // On error the list is updated exactly as while loading. No message or retry
                    // is shown from this branch.
                    case ERROR: {
                      BaseItemAdapter baseItemAdapter = homeFragment.adapter;
                      if (baseItemAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                      }
                      PagingResult pagingResult = (PagingResult) resource.getData();
                      baseItemAdapter.markChecked(pagingResult != null ? pagingResult.getList(): null);
                      break;
                    }
                    case SUCCESS: {
                        ScrollingBlockAdapter scrollingBlockAdapter = homeFragment.adapter;
                        if (scrollingBlockAdapter == null) {
                          Intrinsics.throwUninitializedPropertyAccessException("adapter");
                          throw null;
                        }
                        PagingResult pagingResult = (PagingResult)resource.getData();
                        // Records whether another page is available. A missing PagingResult counts
                        // as no further pages: getHasNext() true sets true, while null data sets
                        // false.
                        scrollingBlockAdapter.loadingMore = pagingResult != null ? pagingResult.getHasNext() : false;

                        BaseItemAdapter baseItemAdapter2 = homeFragment.adapter;
                        if(baseItemAdapter2 == null){
                          Intrinsics.throwUninitializedPropertyAccessException("adapter");
                          throw null;
                        }
                        PagingResult pagingResult2 = (PagingResult) resource.getData();
                        List extractedList = pagingResult2 != null ? pagingResult2.getList() : null;
                        // The paging flag is written first, and only then is the list handed to
                        // the adapter.
                        baseItemAdapter2.markChecked(extractedList);
                        break;
                    }
                    default: {
                      // Reached only if Resource.Status has a value not handled above. This
                      // mirrors an exhaustive Kotlin when.
                      throw new NoWhenBranchMatchedException();
                    }
                }
                return result;
            }
            // Settings font picker. It stores the chosen value in messageFontPref and sets the
            // preference summary to the matching entry label. Both steps are skipped while the
            // preference is null.
            case 1: {
                SettingsFragment settingsFragment = (SettingsFragment)context;
                String value = (String)obj;
                ListPreference listPreference = settingsFragment.messageFontPref;
                if (listPreference != null) {
                  listPreference.setValue(value);
                }

                ListPreference pref = settingsFragment.messageFontPref;
                if (pref != null) {
                  // findIndexOfValue returns -1 for a value absent from the entry values. For
                  // example, a value at index 2 shows getEntries()[2] as the summary, while an
                  // unknown value gives an empty summary.
                  int index = pref.findIndexOfValue(value);
                  // getEntries() is indexed only when the index is non-negative, so an unknown
                  // value never reads outside the array.
                  CharSequence summary = index >= 0 ? pref.getEntries()[index] : "";
                  pref.setSummary(summary.toString());
                }
                return result;
            }
            // OTP login. It starts a coroutine in the view model's scope for the received
            // LoginResult and returns Unit without waiting for the coroutine.
            case 2: {
                OtpViewModel otpViewModel = (OtpViewModel)context;
                LoginResult loginResult = (LoginResult)obj;
                // A null LoginResult throws here, before any coroutine is launched.
                Intrinsics.checkNotNullParameter(loginResult, "loginResult");
                // EmptyCoroutineContext adds nothing to the scope's own context, and
                // CoroutineStart.DEFAULT schedules the coroutine right away. The job is cancelled
                // together with the view model's scope.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(otpViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoginOtpCoroutine(otpViewModel, loginResult, null));
                return result;
            }
            // Regex replacement lookup. The target is a Map from matched text to replacement text,
            // and the result is the String that stands in for the current match.
            case 3: {
                Map map = (Map)context;
                RegexMatch it2 = (RegexMatch)obj;
                Intrinsics.checkNotNullParameter(it2, "matchResult");
                // The RegexMatch exposes its java.util.regex.Matcher. group() with no argument
                // returns the full text of the current match, and that text is used as the map
                // key.
                Matcher matcher = it2.matcher;
                String key = matcher.group();
                Intrinsics.checkNotNullExpressionValue(key, "group(...)");
                // A found key gives its mapped value. For example, a map of "x" to "y" turns a
                // match of "x" into "y".
                String value2 = (String)map.get(key);
                String str = value2;
                // unknown keys are kept as they were matched
                if (value2 == null) {
                     str = matcher.group();
                     Intrinsics.checkNotNullExpressionValue(str, "group(...)");
                }
                return str;
            }
            // Returns the capture group at the given index from the captured MatchGroups. obj must
            // be an Integer, and the result is whatever get returns for that index.
            case 4:
                return ((MatchGroups)context).get(((Integer)obj));

            // Formats one element for a collection's text form. An element that is the collection
            // itself prints as a fixed label, so toString does not recurse into itself without
            // end.
            case 5: {
                AbstractCollection collection = (AbstractCollection)context;
                if (obj == collection)
                  return "(this Collection)";

                // String.valueOf turns a null element into "null" instead of throwing.
                return String.valueOf(obj);
            }
            // Back press on the crop screen. It cancels the crop through setResultCancel. The
            // callback argument is only checked for null and otherwise not used.
            case 6: {
                CropImageActivity cropActivity = (CropImageActivity)context;
                OnBackPressedCallback it_ = (OnBackPressedCallback)obj;
                Intrinsics.checkNotNullParameter(it_, "$this$addCallback");
                cropActivity.setResultCancel();
                return result;
            }
            // Loads the picked image Uri into the crop view. setImageUriAsync loads the image
            // asynchronously, so this returns before the image appears.
            case 7: {
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity)context;
                Uri uri = (Uri)obj;
                CodeEntryBinding codeEntryBinding = cropPhotoActivity.binding;
                // The binding is required here. A Uri arriving before the binding is set throws
                // rather than being dropped silently.
                if (codeEntryBinding != null) {
                  ((CropImageView)codeEntryBinding.cropImageView).setImageUriAsync(uri);
                  return result;
                }
                else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
            }
            // Group profile observer. LOADING updates only the member list. ERROR stops the
            // refresh spinner and offers a retry. SUCCESS fills the header views and then the
            // member list.
            case 8: {
                ProfileGroupActivity groupActivity = (ProfileGroupActivity)context;
                Resource resource2 = (Resource)obj;
                Resource.Status result2 = resource2.getStatus();
                switch(result2) {
                    case LOADING: {
                        List both;
                        BaseItemAdapter baseItemAdapter3 = groupActivity.onlineListAdapter;
                        if (baseItemAdapter3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                            throw null;
                        }
                        GroupProfile groupProfile = (GroupProfile)resource2.getData();
                        if(groupProfile != null){
                          // With no GroupProfile yet, null is passed to the adapter.
                          both = groupProfile.getMembers();
                        }else{ both = null;}

                        baseItemAdapter3.markChecked(both);
                        return result;
                    }
                    case ERROR: {
                        CameraBinding binding2 = groupActivity.binding;
                        if (binding2 != null) {
                          ((SwipeRefreshLayout)binding2.swipeRefresh).setRefreshing(false);
                          // The retry action is a ResourceHandler built from the activity, the
                          // number 7 and the failed Resource, and it is shown with the Resource's
                          // message resource.
                          groupActivity.showRetryError(resource2.getMsgRes(), new ResourceHandler(groupActivity, 7, resource2));
                          return result;
                        }
                        else {
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                    }
                    case SUCCESS: {
                        CameraBinding binding = groupActivity.binding;
                        if (binding != null) {
                          ((SwipeRefreshLayout)binding.swipeRefresh).setRefreshing(false);
                          Object groupData = resource2.getData();
                          // SUCCESS must carry data. checkNotNull throws a NullPointerException if
                          // it does not.
                          Intrinsics.checkNotNull(groupData);
                          Group group = ((GroupProfile)groupData).getGroup();
                          // Each view access re-reads groupActivity.binding and re-checks it. The
                          // same guard repeats for every field below.
                          CameraBinding binding1 = groupActivity.binding;
                          if(binding1 != null){
                            AvatarView avatarView = (AvatarView)binding1.avatarView;
                            Iterable avatars = group.getAvatars();

                            // The list is pre-sized to the avatar count when avatars is a
                            // Collection, and to 10 otherwise.
                            ArrayList avatarUrls = new ArrayList(CollectionsKt.collectionSizeOrDefault(avatars, 10));

                            for(Object item : avatars)
                            {
                                String avatar = (String)item;
                                // Each avatar path is appended to the base URL with no separator
                                // added. For example, base B and path p become B + p.
                                avatarUrls.add(ContextHolder.getBaseUrl() + avatar);
                            }
                            avatarView.loadImages(avatarUrls);
                          }else{
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                          }

                          CameraBinding binding3 = groupActivity.binding;
                          if(binding3 != null) {
                              ((MaterialTextView)binding3.nameText).setText((CharSequence)group.getName());
                          }
                          else{
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                          }

                          CameraBinding binding4 = groupActivity.binding;
                          if (binding4 != null){
                              ((MaterialTextView)binding4.bioText).setText((CharSequence)group.getBio());
                          } else{
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                          }

                          CameraBinding binding5 = groupActivity.binding;
                          if (binding5 != null) {
                               ((MaterialTextView)binding5.sizeText).setText((CharSequence)MediaUtils.formatShortNumber(group.getSize(), null));
                          }else{
                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                          }

                          // A positive member count gets a fixed text colour and one background.
                          // Zero or a negative count gets a theme colour and a different
                          // background.
                          if(group.getSize() > 0){
                              binding5 = groupActivity.binding;
                              if (binding5 != null){
                                  ((MaterialTextView)binding5.sizeText).setTextColor(-1);
                              }else{
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                              }

                              binding5 = groupActivity.binding;
                              if (binding5 != null){
                                  ((MaterialTextView)binding5.sizeText).setBackgroundResource(0x7F0802ED);
                              }else{
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                              }

                          }else{
                              binding5 = groupActivity.binding;
                              if (binding5 != null){
                                  Context context_tmp = groupActivity;
                                  // resolveThemeColor reads the colour from the activity's theme,
                                  // so this text colour follows the theme instead of being fixed.
                                  int n = MediaUtils.resolveThemeColor(context_tmp, 0x7F0401CF);

                                  ((MaterialTextView)binding5.sizeText).setTextColor(n);
                              }else{
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                              }

                              binding5 = groupActivity.binding;
                              if (binding5 != null){
                                  ((MaterialTextView)binding5.sizeText).setBackgroundResource(0x7F0802EE);
                              }else{
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                              }

                          }

                          BaseItemAdapter onlineListAdapter = groupActivity.onlineListAdapter;
                          if(onlineListAdapter != null){
                              // getData() was checked non-null earlier in this branch, so its
                              // member list is read directly here.
                              onlineListAdapter.markChecked(((GroupProfile)resource2.getData()).getMembers());
                              return result;
                          }else{
                              Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                              throw null;
                          }

                        }else{
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            // Owner profile observer, parallel to the group branch. LOADING shows the last
            // viewers. ERROR stops the spinner and offers a retry. SUCCESS fills name, rank,
            // avatar, bio, phone, crown, gender icon and stats, then the viewer list.
            case 9: {
                ProfileOwnerActivity ownerActivity = (ProfileOwnerActivity)context;
                Resource resource3 = (Resource)obj;
                Resource.Status status2 = resource3.getStatus();
                switch(status2){
                    case LOADING: {
                        List both2;
                        BaseItemAdapter baseItemAdapter4 = ownerActivity.onlineListAdapter;
                        if (baseItemAdapter4 != null){
                            Profile profile = (Profile)resource3.getData();
                            if(profile != null) {
                                both2 = profile.getLastViewers();
                            }else{ both2 = null;}

                            baseItemAdapter4.markChecked(both2);
                            return result;
                        }else{
                            Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                            throw null;
                        }
                    }
                    case ERROR: {
                        ProfileOwnerBinding binding6 = ownerActivity.binding;
                        if (binding6 != null){
                            // The pull-to-refresh spinner is stopped before the retry error is
                            // shown.
                            binding6.swipeRefresh.setRefreshing(false);
                        }else{
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // The retry action captures the activity, the failed Resource and the
                        // number 0.
                        ProfileOwnerErrorAction profileOwnerErrorAction = new ProfileOwnerErrorAction(ownerActivity, resource3, 0);

                        // showRetryError receives the message resource carried by the failed
                        // Resource.
                        ownerActivity.showRetryError(resource3.getMsgRes(), profileOwnerErrorAction);
                        return result;
                    }
                    case SUCCESS: {
                        ProfileOwnerBinding binding7 = ownerActivity.binding;
                        if (binding7 != null) {
                          binding7.swipeRefresh.setRefreshing(false);

                          Object data_ = resource3.getData();
                          // SUCCESS must carry a Profile. A null one throws here, after the
                          // spinner has already been stopped.
                          Intrinsics.checkNotNull(data_);
                          OwnerUser user = ((Profile)data_).getUser();

                          binding7 = ownerActivity.binding;
                          if (binding7 != null) {
                            binding7.avatar.setImageURI(user.getAvatar());

                           // The name's length later marks where the rank styling begins.
                           String name = user.getName();
                           String rankName = user.getRankName();
                           // A user without a rank name shows a fixed default label after the
                           // name.
                           if (rankName == null) {
                            rankName = "عضو";
                           }

                           // the rank follows the name in a smaller, coloured font
                           SpannableString rankSpan = new SpannableString(StringConcat.concat(name, " ", rankName));

                           Integer rankColorValue = user.getRankColor();
                           // A null rank colour falls back to the constant -7829368.
                           int rankColor = rankColorValue == null ? -7829368 : rankColorValue.intValue();
                           // Every span runs from the end of the name to the end of the text,
                           // which covers the space and the rank. For example, name "ab" and rank
                           // "cd" give "ab cd" of length 5, with spans from 2 to 5.
                           rankSpan.setSpan((Object)new ForegroundColorSpan(rankColor), name.length(), rankSpan.length(), 34);
                           // RelativeSizeSpan 0.55 draws the rank at 55% of the surrounding text
                           // size.
                           rankSpan.setSpan((Object)new RelativeSizeSpan(0.55f), name.length(), rankSpan.length(), 0);

                           Context ctx = ownerActivity;
                           // The rank's typeface comes from FontLoader.getFont with the activity
                           // as context. CustomTypefaceSpan applies it only to the rank range.
                           rankSpan.setSpan((Object)new CustomTypefaceSpan(FontLoader.getFont(ctx, 0x7F090006)), name.length(), rankSpan.length(), 34);
                           binding7 = ownerActivity.binding;
                           if (binding7 != null) {
                              binding7.nameText.setText((CharSequence)rankSpan);

                              binding7 = ownerActivity.binding;
                              if (binding7 != null) {
                                binding7.bioText.setText((CharSequence)user.getBio());

                                binding7 = ownerActivity.binding;
                                if (binding7 != null) {
                                  // The phone number is shown as the toolbar subtitle.
                                  binding7.toolbar.setSubtitle((CharSequence)user.getPhone());
                                  kotlin.Pair densityBucket = CrownImages.densityBucket;

                                  binding7 = ownerActivity.binding;
                                  if (binding7 != null) {
                                    // loadCrown fills the crown view from the user's rank and
                                    // crown ratio, with 100 passed as a further argument.
                                    CrownImages.loadCrown(binding7.crownView, user.getRank(), 100, user.getCrownRatio());
                                    byte gender = user.getGender();
                                    // Gender 1 and gender 2 each set their own icon. Any other
                                    // value leaves the icon as it was.
                                    if (gender == 1) {
                                      binding7 = ownerActivity.binding;
                                      if (binding7 != null) {
                                        binding7.genderIcon.setImageResource(0x7F080221);

                                      } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                      }
                                    } else if (gender == 2) {
                                      binding7 = ownerActivity.binding;
                                      if (binding7 != null) {
                                        binding7.genderIcon.setImageResource(0x7F080220);

                                      } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                      }
                                    }


                                   // Views, likes and rank value are all shown through
                                   // formatShortNumber.
                                   binding7 = ownerActivity.binding;
                                   if(binding7 != null){
                                     ((MaterialTextView)binding7.stats.viewsText).setText((CharSequence)MediaUtils.formatShortNumber(user.getViews(), null));
                                   }else{
                                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                                     throw null;
                                   }

                                   binding7 = ownerActivity.binding;
                                   if (binding7 != null) {
                                      ((LikeButton)binding7.stats.likeButton).countText.setText((CharSequence)MediaUtils.formatShortNumber(user.getLikes(), null));
                                   }else{
                                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                                     throw null;
                                   }

                                   binding7 = ownerActivity.binding;
                                   if (binding7 != null) {
                                      ((MaterialTextView)binding7.stats.rankText).setText((CharSequence)MediaUtils.formatShortNumber(user.getRankValue(), null));
                                   }else{
                                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                                     throw null;
                                   }

                                   BaseItemAdapter baseItemAdapter5 = ownerActivity.onlineListAdapter;
                                   if(baseItemAdapter5 != null){
                                     // The last viewers are applied after every header field.
                                     // getData() is already known to be non-null from the earlier
                                     // check.
                                     baseItemAdapter5.markChecked(((Profile)resource3.getData()).getLastViewers());

                                   }else{
                                     Intrinsics.throwUninitializedPropertyAccessException("onlineListAdapter");
                                     throw null;
                                   }

                                   return result;

                                } else {
                                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                                  throw null;
                                }
                              } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                              }
                           } else {
                             Intrinsics.throwUninitializedPropertyAccessException("binding");
                             throw null;
                           }
                          } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                          }
                        } else {
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                      } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                      }
                    }
                    default:
                      throw new NoWhenBranchMatchedException();
                    }
            }
            // Gender choice during registration. A byte of 1 selects male and 2 selects female,
            // updating the radio buttons, icon tints and Lottie animations. Any other byte changes
            // nothing and returns Unit.
            case 10: {
                RegisterGenderActivity registerGenderActivity = (RegisterGenderActivity)context;
                Byte gender1 = (Byte)obj;
                // byteValue() unboxes the argument, so a null Byte would throw a
                // NullPointerException here.
                if (gender1.byteValue() == 1) {
                    RequestBinding viewBinding = registerGenderActivity.viewBinding;
                    if (viewBinding != null) {
                        ((MaterialRadioButton) viewBinding.maleRadio).setChecked(true);
                        RequestBinding viewBinding2 = registerGenderActivity.viewBinding;
                        if (viewBinding2 != null) {
                            ((MaterialRadioButton) viewBinding2.femaleRadio).setChecked(false);
                            RequestBinding viewBinding3 = registerGenderActivity.viewBinding;
                            if (viewBinding3 != null) {
                                // The chosen side's icon animates to one theme attribute's tint
                                // and the other side's icon to a second attribute. The two
                                // attributes swap in the branch for 2.
                                MediaUtils.animateImageTintFromTheme((AppCompatImageView) viewBinding3.maleIcon, 0x7F0401D8);
                                RequestBinding viewBinding4 = registerGenderActivity.viewBinding;
                                if (viewBinding4 != null) {
                                    MediaUtils.animateImageTintFromTheme((AppCompatImageView) viewBinding4.femaleIcon, 0x7F0401D1);
                                    RequestBinding viewBinding5 = registerGenderActivity.viewBinding;
                                    if (viewBinding5 != null) {
                                        ((AXrLottieImageView) viewBinding5.maleAnimation).setAutoRepeat(false);

                                        RequestBinding viewBinding6 = registerGenderActivity.viewBinding;
                                        if (viewBinding6 != null) {

                                            AXrLottieImageView lottieMaleIcon = (AXrLottieImageView) viewBinding6.maleAnimation;
                                            // Each selection builds a fresh drawable from the
                                            // gender.json asset at 0.75 speed.
                                            AXrLottieDrawable.Builder options = AXrLottieDrawable.fromAssets(registerGenderActivity, "gender.json");
                                            options.setSpeed(0.75f);
                                            lottieMaleIcon.setLottieDrawable(new AXrLottieDrawable(options));
                                            RequestBinding viewBinding7 = registerGenderActivity.viewBinding;
                                            if (viewBinding7 != null) {
                                                ((AXrLottieImageView) viewBinding7.maleAnimation).playAnimation();
                                                RequestBinding viewBinding8 = registerGenderActivity.viewBinding;
                                                if (viewBinding8 != null) {
                                                    // stop the other animation and release its drawable
                                                    AXrLottieImageView lottieFemaleIcon = (AXrLottieImageView) viewBinding8.femaleAnimation;
                                                    AXrLottieDrawable femaleDrawable = lottieFemaleIcon.getLottieDrawable();
                                                    // release runs only when a drawable is present, so a
                                                    // view that was never animated is left untouched.
                                                    if (femaleDrawable != null) {
                                                        lottieFemaleIcon.release();
                                                    }
                                                    RequestBinding viewBinding9 = registerGenderActivity.viewBinding;
                                                    if (viewBinding9 != null) {
                                                        ((AXrLottieImageView) viewBinding9.maleAnimation).setVisibility(View.VISIBLE);
                                                        RequestBinding viewBinding10 = registerGenderActivity.viewBinding;
                                                        if (viewBinding10 != null) {
                                                            ((AXrLottieImageView) viewBinding10.femaleAnimation).setVisibility(View.GONE);
                                                            return result;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                  // This mirrors the branch for 1 with male and female swapped. Here the male
                  // drawable is released before the female animation plays, whereas the branch for
                  // 1 plays first and releases after.
                  if (gender1.byteValue() == 2) {
                    RequestBinding viewBinding11 = registerGenderActivity.viewBinding;
                    if (viewBinding11 != null) {
                        ((MaterialRadioButton) viewBinding11.maleRadio).setChecked(false);
                        RequestBinding viewBinding12 = registerGenderActivity.viewBinding;
                        if (viewBinding12 != null) {
                            ((MaterialRadioButton) viewBinding12.femaleRadio).setChecked(true);
                            RequestBinding viewBinding13 = registerGenderActivity.viewBinding;
                            if (viewBinding13 != null) {
                                MediaUtils.animateImageTintFromTheme((AppCompatImageView) viewBinding13.maleIcon, 0x7F0401D1);
                                RequestBinding viewBinding14 = registerGenderActivity.viewBinding;
                                if (viewBinding14 != null) {
                                    MediaUtils.animateImageTintFromTheme((AppCompatImageView) viewBinding14.femaleIcon, 0x7F0401D8);
                                    RequestBinding viewBinding15 = registerGenderActivity.viewBinding;
                                    if (viewBinding15 != null) {
                                        ((AXrLottieImageView) viewBinding15.femaleAnimation).setAutoRepeat(false);

                                        RequestBinding viewBinding16 = registerGenderActivity.viewBinding;
                                        if (viewBinding16 != null) {
                                            // The female view gets a new drawable from the same
                                            // asset and at the same speed as the male side uses.
                                            AXrLottieImageView lottieFemaleIcon2 = (AXrLottieImageView) viewBinding16.femaleAnimation;
                                            AXrLottieDrawable.Builder options2 = AXrLottieDrawable.fromAssets(registerGenderActivity, "gender.json");
                                            options2.setSpeed(0.75f);
                                            lottieFemaleIcon2.setLottieDrawable(new AXrLottieDrawable(options2));
                                            RequestBinding viewBinding17 = registerGenderActivity.viewBinding;
                                            if (viewBinding17 != null) {
                                                // stop the other animation and release its drawable
                                                AXrLottieImageView lottieMaleIcon2 = (AXrLottieImageView) viewBinding17.maleAnimation;
                                                AXrLottieDrawable maleDrawable = lottieMaleIcon2.getLottieDrawable();
                                                if (maleDrawable != null) {
                                                    lottieMaleIcon2.release();
                                                }
                                                RequestBinding viewBinding18 = registerGenderActivity.viewBinding;
                                                if (viewBinding18 != null) {
                                                    ((AXrLottieImageView) viewBinding18.femaleAnimation).playAnimation();
                                                    RequestBinding viewBinding19 = registerGenderActivity.viewBinding;
                                                    if (viewBinding19 != null) {

                                                        ((AXrLottieImageView) viewBinding19.maleAnimation).setVisibility(View.GONE);
                                                        RequestBinding viewBinding20 = registerGenderActivity.viewBinding;
                                                        if (viewBinding20 != null) {
                                                            ((AXrLottieImageView) viewBinding20.femaleAnimation).setVisibility(View.VISIBLE);
                                                            return result;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                 }
                }
                // Reached only for gender values other than 1 and 2.
                return result;
            }
            // Back press in the passcode setup flow, registered through addCallback. The
            // ViewPager2 page decides whether the activity closes or steps back.
            case 11: {
                SetPasscodeActivity passcodeActivity = (SetPasscodeActivity)context;
                OnBackPressedCallback it5 = (OnBackPressedCallback)obj;
                Intrinsics.checkNotNullParameter(it5, "$this$addCallback");
                PasscodeBinding passcodeBinding = passcodeActivity.passcodeBinding;
                if (passcodeBinding != null) {
                  ViewPager2 pagerInner = (ViewPager2)passcodeBinding.viewPager;
                  // back on the first page leaves, otherwise it goes one page back
                  if (pagerInner.getCurrentItem() == 0) {

                    // The press is handled here alone: nothing disables this callback or forwards
                    // the press to a default handler.
                    passcodeActivity.finish();
                  } else {
                        PasscodeBinding passcodeBinding2 = passcodeActivity.passcodeBinding;
                        if (passcodeBinding2 != null) {
                          ViewPager2 pagerInner2 = (ViewPager2)passcodeBinding2.viewPager;
                          // For example, a back press on page 2 shows page 1. ViewPager2's
                          // single-argument setCurrentItem scrolls smoothly by default.
                          pagerInner2.setCurrentItem(pagerInner2.getCurrentItem() - 1);
                        } else {
                          Intrinsics.throwUninitializedPropertyAccessException("binding");
                          throw null;
                        }
                    }
                    return result;
                }else{
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
                }
            }
            // Every kind outside 0 to 11 lands here. The target must be a
            // SpeedyLinearLayoutManager, and the call clears its pending scroll flag and scroll
            // target.
            default: {
                LayoutManagerBase layoutManager = (LayoutManagerBase)context;
                SpeedyLinearLayoutManager it4 = (SpeedyLinearLayoutManager)obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // This cast succeeds only if the captured LayoutManagerBase is a
                // SpeedyLinearLayoutManager, and otherwise throws a ClassCastException.
                SpeedyLinearLayoutManager manager = (SpeedyLinearLayoutManager)layoutManager;
                // Both fields are cleared together, so no pending scroll keeps a stale target.
                manager.scrollPending = false;
                manager.scrollTarget = null;
                return result;
            }
          }
    }
}
