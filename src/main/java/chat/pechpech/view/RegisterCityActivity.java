/*
 * Builds a screen with a back button, a text input, a clear button, a list and a next button,
 * binds them by ID, and connects them to a lazily obtained ProfileViewModel. onCreate inflates the
 * layout and looks up each view in turn. It then stores the views in the binding, installs click
 * and text listeners, and asks the view model to load. Next it attaches a PlaceListAdapter to the
 * list and last observes the view model's state LiveData. onApplyWindowInsets pads the root away
 * from system bars and records keyboard visibility in imeVisible. binding and adapter stay null
 * until onCreate assigns them, so any member reading them needs onCreate to have run first.
 */
package chat.pechpech.view;

import citybinding.RegisterCityBinding;

import app.callbacks.ActionTask;
import app.callbacks.DispatchingTextWatcher;
import app.callbacks.ObserverAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.chat.viewmodel.ProfileViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;


import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

import app.ui.RegisterCityClickListener;
import app.ui.RegisterCityResultObserver;
import app.ui.RegisterCityCallback;
import app.ui.BaseActivity;
import app.ui.LayoutAdjuster;

import app.chat.bubble.PlaceListAdapter;

import androidx.lifecycle.ViewModelLazy;

public final class RegisterCityActivity extends BaseActivity {
   public static final int INITIAL_STATE = 0;
   /**
    * Assigned once in onCreate, and only after every view lookup succeeds; each later read checks
    * it for null and throws an uninitialized-property error if onCreate has not set it.
    */
   public RegisterCityBinding binding;
   /**
    * Created in onCreate after load() is requested, then set on the list and given a listener; a
    * read before that throws the same way binding does.
    */
   public PlaceListAdapter adapter;
   /**
    * Holds only the producers for the ProfileViewModel; nothing is created until getViewModel
    * first reads the value.
    */
   public final ViewModelLazy viewModelLazy;
   public boolean isPending;
   /**
    * Rewritten on every inset dispatch, so it holds the latest keyboard visibility; it is false
    * until insets first arrive.
    */
   public boolean imeVisible;

   public RegisterCityActivity() {
      RegisterCityCallback callback = new RegisterCityCallback(this, 0);
      // ViewModelLazy takes the view model class, then the store, factory and extras producers. So
      // callback index 1 supplies the store, index 0 the factory and index 2 the creation extras.
      this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new RegisterCityCallback(this, 1), callback, new RegisterCityCallback(this, 2));
   }

   public final ProfileViewModel getViewModel() {
      // The first call builds the view model from those producers and caches it; later calls
      // return the same instance.
      return (ProfileViewModel)this.viewModelLazy.getValue();
   }

   // Pads the root by the system insets; while the keyboard is shown, its height becomes the bottom padding.
   @Override
   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      Intrinsics.checkNotNullParameter(view, "view");
      WindowInsetsCompat impl = insets;
      // Left, top and right always come from this inset set; only the bottom edge depends on the
      // keyboard.
      Insets systemInsets = impl.getInsets(647);
      Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");
      int left = systemInsets.left;
      int right = systemInsets.right;
      int top = systemInsets.top;
      this.imeVisible = impl.isVisible(8);
      // Each inset dispatch registers another global-layout listener on the view tree observer,
      // before the padding is applied.
      view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjuster(view, 2, this));
      if (this.imeVisible) {
         // Example: a system bottom inset of 48 and a keyboard bottom inset of 900 give bottom
         // padding 900 while the keyboard is shown and 48 once it hides.
         view.setPadding(left, top, right, impl.getInsets(8).bottom);
      } else {
         view.setPadding(left, top, right, systemInsets.bottom);
      }

      // Returning CONSUMED stops these insets from reaching child views, so only this root applies
      // them.
      WindowInsetsCompat consumed = WindowInsetsCompat.CONSUMED;
      Intrinsics.checkNotNullExpressionValue(consumed, "CONSUMED");
      return consumed;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated with no parent and without attaching; setContentView installs the root only after
      // every lookup has passed.
      View root = this.getLayoutInflater().inflate(2131558445, null, false);
      // missingId is updated before each lookup, so when a lookup returns null the exception at
      // the end names exactly that view. For example, a layout without the list leaves missingId
      // at the list's ID. Lookups after the first missing one are never attempted.
      int missingId = 2131361980;
      AppCompatImageView backButton = (AppCompatImageView)ViewBindings.findChildViewById(root, 2131361980);
      if (backButton != null) {
         missingId = 2131362046;
         AppCompatEditText searchInput = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362046);
         if (searchInput != null) {
            missingId = 2131362047;
            MaterialTextView searchHint = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362047);
            if (searchHint != null) {
               missingId = 2131362050;
               AppCompatImageView clearButton = (AppCompatImageView)ViewBindings.findChildViewById(root, 2131362050);
               if (clearButton != null) {
                  missingId = 2131362110;
                  MaterialTextView titleText = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362110);
                  if (titleText != null) {
                     missingId = 2131362616;
                     RecyclerView cityList = (RecyclerView)ViewBindings.findChildViewById(root, 2131362616);
                     if (cityList != null) {
                        missingId = 2131362740;
                        FloatingActionButton nextButton = (FloatingActionButton)ViewBindings.findChildViewById(root, 2131362740);
                        if (nextButton != null) {
                           missingId = 2131362806;
                           MaterialTextView subtitleText = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362806);
                           if (subtitleText != null) {
                              // The root must be a ConstraintLayout; any other root type fails
                              // here with a ClassCastException.
                              ConstraintLayout layout = (ConstraintLayout)root;
                              this.binding = new RegisterCityBinding(layout, backButton, searchInput, searchHint, clearButton, titleText, cityList, nextButton, subtitleText);
                              this.setContentView(layout);
                              RegisterCityBinding currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              ((AppCompatImageView)currentBinding.backButton).setOnClickListener(new RegisterCityClickListener(this, 0));
                              currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              ((AppCompatEditText)currentBinding.searchInput).addTextChangedListener(new DispatchingTextWatcher(6, this));
                              currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              ((AppCompatImageView)currentBinding.clearButton).setOnClickListener(new RegisterCityClickListener(this, 1));
                              // Load is requested before the adapter exists and before the state
                              // observer is registered.
                              this.getViewModel().load();
                              this.adapter = new PlaceListAdapter(this, new ActionTask(13, this));
                              currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              ((RecyclerView)currentBinding.cityList).setLayoutManager(new LinearLayoutManager(this));
                              currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              RecyclerView list = (RecyclerView)currentBinding.cityList;
                              PlaceListAdapter currentAdapter = this.adapter;
                              if (currentAdapter == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                 throw null;
                              }

                              list.setAdapter(currentAdapter);
                              currentAdapter = this.adapter;
                              if (currentAdapter == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                 throw null;
                              }

                              // The listener is set after setAdapter, on the same adapter instance
                              // the list now holds.
                              currentAdapter.listener = new RegisterCityResultObserver(this, 1);
                              currentBinding = this.binding;
                              if (currentBinding == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("binding");
                                 throw null;
                              }

                              ((FloatingActionButton)currentBinding.nextButton).setOnClickListener(new RegisterCityClickListener(this, 2));
                              // Observed with this activity as lifecycle owner, so updates arrive
                              // only while it is started and the observer is removed on destroy.
                              // By then binding, adapter and all listeners are already set.
                              LiveData state = this.getViewModel().state;
                              RegisterCityResultObserver observer = new RegisterCityResultObserver(this, 0);
                              state.observe(this, new ObserverAdapter(observer, 10));
                              return;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when the inflated layout lacks one of the bound views.
      String resourceName = root.getResources().getResourceName(missingId);
      // getResourceName returns the package-qualified name of the recorded ID in the form
      // package:type/entry, so the message identifies the missing view by its resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
