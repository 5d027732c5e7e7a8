/*
 * Bottom sheet that shows themes in a three-column grid for the current chat. The Subscription
 * view model is created lazily, and the views are bound by hand in onCreateView. onViewCreated
 * wires the close button, a scroll listener, a per-contact checkbox backed by shared preferences,
 * and an observer on the view model's themes LiveData that marks checked entries. Picks reach the
 * ChatActivity host through ThemeResourceObserver. onStart sets the host's controls visibility,
 * and onStop cancels the host's theme preview job unless a custom theme was picked.
 */
package app.callbacks;

import app.chat.bubble.ContactListAdapter2;

import app.listeners.ClickDispatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import chat.pechpech.model.entity.Theme;
import chat.pechpech.view.ChatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import producers.ValueProducer;

import app.util.PrefsHolder;

import shared.CodeEntryBinding;

import app.chat.viewmodel.Subscription;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.Job;

public final class ThemeSelectionFragment extends BottomSheetDialogFragment {
   /**
    * Set in onCreateView; each later use checks it and throws an uninitialized-property exception
    * while it is null.
    */
   public CodeEntryBinding binding;

   /**
    * Created in onViewCreated, and read by ThemeResourceObserver to mark items as checked.
    */
   public ContactListAdapter2 adapter;

   /**
    * Stays null when the attached context does not implement ThemeHost, and every host call is
    * then skipped.
    */
   public ThemeHost host;

   /**
    * Written by ThemeResourceObserver when a theme is picked, and read in onStop.
    */
   public Theme selectedTheme;

   /**
    * Resolved on the first getValue() call; the store, extras and factory all come from one lazily
    * computed owner.
    */
   public final ViewModelLazy viewModel;

   public ThemeSelectionFragment() {
      ValueProducer ownerProducer = new ValueProducer(11, this);
      // LazyThreadSafetyMode.NONE skips synchronization, so the owner must be read on a single
      // thread, as fragment lifecycle code is.
      Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ValueProducer(12, ownerProducer));
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(Subscription.class);
      ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(lazyOwner, 10);
      ViewModelStoreProvider extrasProducer = new ViewModelStoreProvider(lazyOwner, 11);
      LazyViewModelLambda factoryProducer = new LazyViewModelLambda(this, 5, lazyOwner);
      this.viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);

      // A failed cast is printed and ignored, leaving host unchanged, so the sheet still works
      // without a ThemeHost.
      try {
         this.host = (ThemeHost) context;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View root = inflater.inflate(2131558458, container, false);
      // missingId always holds the id about to be looked up, so the final exception names the
      // first required view that is absent.
      int missingId = 2131362035;
      MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, 2131362035);
      if (checkBox != null) {
         missingId = 2131362057;
         AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131362057);
         if (closeButton != null) {
            missingId = 2131362128;
            View handleView = ViewBindings.findChildViewById(root, 2131362128);
            if (handleView != null) {
               missingId = 2131362299;
               View dividerView = ViewBindings.findChildViewById(root, 2131362299);
               if (dividerView != null) {
                  missingId = 2131362616;
                  RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131362616);
                  if (recyclerView != null) {
                     missingId = 2131362806;
                     // This text view is checked for presence only and is not kept in the binding.
                     if ((MaterialTextView) ViewBindings.findChildViewById(root, 2131362806) != null) {
                        ConstraintLayout layout = (ConstraintLayout) root;
                        this.binding = new CodeEntryBinding(layout, checkBox, closeButton, handleView, dividerView, recyclerView, 15);
                        Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                        return layout;
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; it fails at once rather than returning a
      // half-bound layout.
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onStart() {
      super.onStart();
      ThemeHost host = this.host;
      // Without a host, starting the sheet leaves the chat controls untouched; a host that is not
      // a ChatActivity throws ClassCastException here.
      if (host != null) {
         ((ChatActivity) host).setControlsVisibility(8);
      }

   }

   @Override
   public final void onStop() {
      super.onStop();
      ThemeHost host = this.host;
      if (host != null) {
         Theme theme = this.selectedTheme;
         ChatActivity activity = (ChatActivity) host;
         // A picked custom theme leaves the preview job running; with no pick, or any other theme,
         // the job is cancelled when the sheet stops.
         if (theme != null && theme.isCustom()) {
            return;
         }

         Job previewJob = activity.themePreviewJob;
         if (previewJob != null) {
            previewJob.cancel(null);
         }
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle savedState) {
      Intrinsics.checkNotNullParameter(view, "view");
      CodeEntryBinding binding = this.binding;
      if (binding != null) {
         ((AppCompatImageView) binding.closeButton).setOnClickListener(new ClickDispatcher(9, this));
         Context context = this.requireContext();
         // The adapter must exist before the RecyclerView setup below, which reads it back from
         // the field.
         this.adapter = new ContactListAdapter2(context, new ItemCallback(2, this));
         binding = this.binding;
         if (binding != null) {
            ((RecyclerView) binding.recyclerView).setHasFixedSize(false);
            binding = this.binding;
            if (binding != null) {
               ((RecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(context, 3));
               binding = this.binding;
               if (binding != null) {
                  RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
                  ContactListAdapter2 adapter = this.adapter;
                  if (adapter != null) {
                     recyclerView.setAdapter(adapter);
                     adapter = this.adapter;
                     if (adapter != null) {
                        // Item picks are routed through a kind 0 ThemeResourceObserver, which
                        // applies the theme and dismisses the sheet.
                        adapter.lazyPlaceholder = new ThemeResourceObserver(this, 0);
                        binding = this.binding;
                        if (binding != null) {
                           ((RecyclerView) binding.recyclerView).addOnScrollListener(new ScrollVisibilityListener(1, this));
                           binding = this.binding;
                           if (binding != null) {
                              MaterialCheckBox checkBox = (MaterialCheckBox) binding.checkBox;
                              ViewModelLazy viewModel = this.viewModel;
                              // The label is formatted with the contact name; reading it goes
                              // through the view model, which is created on first use.
                              checkBox.setText(getString(2131951735, ((Subscription) viewModel.getValue()).contactName));
                              binding = this.binding;
                              if (binding != null) {
                                 checkBox = (MaterialCheckBox) binding.checkBox;
                                 Subscription subscription = (Subscription) viewModel.getValue();
                                 SharedPreferences prefs = PrefsHolder.prefs;
                                 if (prefs != null) {
                                    // Defaults to checked when the preference was never written.
                                    // PrefsHolder.prefs must be set by this point, or an
                                    // uninitialized-property exception is thrown.
                                    checkBox.setChecked(prefs.getBoolean("changeThemeForContact", true));
                                    binding = this.binding;
                                    // The listener is attached only after setChecked, so restoring
                                    // the saved state does not write it back to preferences.
                                    if (binding != null) {
                                       ((MaterialCheckBox) binding.checkBox).setOnCheckedChangeListener(new CheckedChangeHandler(0, this));
                                       androidx.lifecycle.LiveData themes = ((Subscription) viewModel.getValue()).themes;
                                       ThemeResourceObserver observer = new ThemeResourceObserver(this, 1);
                                       // LiveData delivers only while this fragment is at least
                                       // started and drops the observer when the fragment is
                                       // destroyed; a kind 1 observer marks checked themes or
                                       // shows errors.
                                       themes.observe(this, new ObserverAdapter(observer, 3));
                                       return;
                                    }

                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                 }

                                 Intrinsics.throwUninitializedPropertyAccessException("prefs");
                                 throw null;
                              }

                              Intrinsics.throwUninitializedPropertyAccessException("binding");
                              throw null;
                           }

                           Intrinsics.throwUninitializedPropertyAccessException("binding");
                           throw null;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                     }

                     Intrinsics.throwUninitializedPropertyAccessException("adapter");
                     throw null;
                  }

                  Intrinsics.throwUninitializedPropertyAccessException("adapter");
                  throw null;
               }

               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }

         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedState) {
      Dialog dialog = super.onCreateDialog(savedState);
      // Dialog creation is left to the bottom-sheet base class; the only addition is a show
      // listener bound to this fragment.
      dialog.setOnShowListener(new DialogShowListener(this, 2));
      return dialog;
   }
}
