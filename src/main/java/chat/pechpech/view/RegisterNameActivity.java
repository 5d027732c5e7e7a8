/*
 * Sets up a screen with a text input limited to 25 characters, plus back, clear and next buttons,
 * a link line and a list. It binds these by ID and connects them to a lazily obtained
 * CityViewModel. onCreate inflates the layout, checks each view in a fixed order, and builds a
 * two-part spanned text coloured from a theme attribute. It then installs the input filter and
 * listeners, attaches a BaseChatAdapter to the list, and last observes the view model's result and
 * state LiveData. onApplyWindowInsets pads the root away from system bars and records keyboard
 * visibility in imeVisible. binding and namesAdapter are null until onCreate assigns them, so
 * other members need onCreate to have run first.
 */
package chat.pechpech.view;

import namebinding.RegisterNameBinding;

import app.callbacks.DispatchingTextWatcher;
import app.callbacks.ActionTask;
import app.callbacks.LiveDataFunctionAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.chat.viewmodel.CityViewModel;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;


import kotlinx.coroutines.Job;

import androidx.lifecycle.ViewModelLazy;

import app.strings.StringUtils;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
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

import app.ui.RegisterNameClickListener;
import app.ui.RegisterNameValueSupplier;
import app.ui.RegisterNameHandler;
import app.ui.BaseActivity;
import app.ui.LayoutAdjuster;

import app.chat.bubble.BaseChatAdapter;

public final class RegisterNameActivity extends BaseActivity {
   public static final int INITIAL_STATE = 0;
   /**
    * Assigned once in onCreate, and only after all ten child lookups succeed; each later read
    * checks it for null and throws an uninitialized-property error if it is still unset.
    */
   public RegisterNameBinding binding;
   /**
    * Built in onCreate from the list view and an ActionTask, then set on the list and given a
    * RegisterNameHandler listener; a read before that throws like binding.
    */
   public BaseChatAdapter namesAdapter;
   /**
    * Holds only the producers for the CityViewModel; the instance is created when getViewModel
    * first reads the value.
    */
   public final ViewModelLazy viewModelLazy;
   public boolean isPending;
   /**
    * Rewritten on every inset dispatch, so it holds the latest keyboard visibility; it is false
    * until insets first arrive.
    */
   public boolean imeVisible;
   public Job helper;

   public RegisterNameActivity() {
      RegisterNameValueSupplier supplier = new RegisterNameValueSupplier(this, 0);
      // ViewModelLazy takes the view model class, then the store, factory and extras producers. So
      // supplier index 1 supplies the store, index 0 the factory and index 2 the creation extras.
      this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CityViewModel.class), new RegisterNameValueSupplier(this, 1), supplier, new RegisterNameValueSupplier(this, 2));
   }

   public final CityViewModel getViewModel() {
      // The first call builds the view model and caches it; later calls return that same instance.
      return (CityViewModel)this.viewModelLazy.getValue();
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
      // Each inset dispatch registers another global-layout listener on the view tree observer
      // before the padding is set.
      view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjuster(view, 3, this));
      if (this.imeVisible) {
         // Example: a system bottom inset of 48 and a keyboard bottom inset of 900 give bottom
         // padding 900 while the keyboard is shown and 48 after it hides.
         view.setPadding(left, top, right, impl.getInsets(8).bottom);
      } else {
         view.setPadding(left, top, right, systemInsets.bottom);
      }

      // Returning CONSUMED stops these insets from reaching child views, so only the root applies
      // them.
      WindowInsetsCompat consumed = WindowInsetsCompat.CONSUMED;
      Intrinsics.checkNotNullExpressionValue(consumed, "CONSUMED");
      return consumed;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated with no parent and without attaching; the root is installed only after every
      // lookup has passed.
      View root = this.getLayoutInflater().inflate(2131558447, null, false);
      // missingId is set before each lookup, so when a lookup returns null the exception at the
      // end names exactly that view. For example, a layout without the link text leaves missingId
      // at the link's ID. Lookups after the first missing one are never attempted.
      int missingId = 2131361980;
      AppCompatImageView backButton = (AppCompatImageView)ViewBindings.findChildViewById(root, 2131361980);
      if (backButton != null) {
         missingId = 2131362052;
         AppCompatImageView clearButton = (AppCompatImageView)ViewBindings.findChildViewById(root, 2131362052);
         if (clearButton != null) {
            missingId = 2131362110;
            MaterialTextView titleText = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362110);
            if (titleText != null) {
               missingId = 2131362471;
               AppCompatEditText nameInput = (AppCompatEditText)ViewBindings.findChildViewById(root, 2131362471);
               if (nameInput != null) {
                  missingId = 2131362474;
                  MaterialTextView nameLabel = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362474);
                  if (nameLabel != null) {
                     missingId = 2131362476;
                     MaterialTextView nameHint = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362476);
                     if (nameHint != null) {
                        missingId = 2131362616;
                        RecyclerView nameList = (RecyclerView)ViewBindings.findChildViewById(root, 2131362616);
                        if (nameList != null) {
                           missingId = 2131362740;
                           FloatingActionButton nextButton = (FloatingActionButton)ViewBindings.findChildViewById(root, 2131362740);
                           if (nextButton != null) {
                              missingId = 2131362767;
                              MaterialTextView linkText = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362767);
                              if (linkText != null) {
                                 missingId = 2131362806;
                                 MaterialTextView subtitleText = (MaterialTextView)ViewBindings.findChildViewById(root, 2131362806);
                                 if (subtitleText != null) {
                                    // The root must be a ConstraintLayout; any other root type
                                    // fails here with a ClassCastException.
                                    ConstraintLayout layout = (ConstraintLayout)root;
                                    this.binding = new RegisterNameBinding(layout, backButton, clearButton, titleText, nameInput, nameLabel, nameHint, nameList, nextButton, linkText, subtitleText);
                                    this.setContentView(layout);
                                    RegisterNameBinding currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((AppCompatImageView)currentBinding.backButton).setOnClickListener(new RegisterNameClickListener(this, 0));
                                    // Only prefix is null-checked, because its length gives the
                                    // start offset of both spans below.
                                    String prefix = this.getString(2131951695);
                                    Intrinsics.checkNotNullExpressionValue(prefix, "getString(...)");
                                    // The second resource string is fetched without a null check
                                    // and joined after the prefix and a newline.
                                    String fullText = StringUtils.concat(prefix, "\n", this.getString(2131951665));
                                    SpannableString spannable = new SpannableString(fullText);
                                    TypedValue typedValue = new TypedValue();
                                    // With resolveRefs true, references in the theme are followed
                                    // to a final value. If the attribute is absent,
                                    // resolveAttribute returns false, which is ignored here, and
                                    // data keeps its default of 0.
                                    this.getTheme().resolveAttribute(2130969024, typedValue, true);
                                    int color = typedValue.data;
                                    // Colours and underlines the second line only.
                                    spannable.setSpan(new ForegroundColorSpan(color), prefix.length(), spannable.length(), 34);
                                    // Both spans start at prefix.length(), the index of the
                                    // separating newline. For example, if the joined text is a
                                    // 10-character prefix, a newline and a 6-character second
                                    // string, its length is 17 and both spans cover [10,17).
                                    spannable.setSpan(new UnderlineSpan(), prefix.length(), spannable.length(), 0);
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((MaterialTextView)currentBinding.linkText).setText(spannable);
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((MaterialTextView)currentBinding.linkText).setVisibility(0);
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((MaterialTextView)currentBinding.linkText).setOnClickListener(new RegisterNameClickListener(this, 1));
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((AppCompatEditText)currentBinding.nameInput).setFilters((InputFilter[])new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(25)});
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((AppCompatEditText)currentBinding.nameInput).addTextChangedListener(new DispatchingTextWatcher(7, this));
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((AppCompatImageView)currentBinding.clearButton).setOnClickListener(new RegisterNameClickListener(this, 3));
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    RecyclerView listView = (RecyclerView)currentBinding.nameList;
                                    ActionTask task = new ActionTask(14, this);
                                    // The adapter receives the list view itself before that list
                                    // gets its layout manager and adapter.
                                    this.namesAdapter = new BaseChatAdapter(this, listView, task);
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((RecyclerView)currentBinding.nameList).setLayoutManager(new LinearLayoutManager(this));
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    RecyclerView list = (RecyclerView)currentBinding.nameList;
                                    BaseChatAdapter currentAdapter = this.namesAdapter;
                                    if (currentAdapter == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("namesAdapter");
                                       throw null;
                                    }

                                    // The adapter is attached only after the layout manager is set
                                    // on the same list.
                                    list.setAdapter(currentAdapter);
                                    currentAdapter = this.namesAdapter;
                                    if (currentAdapter == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("namesAdapter");
                                       throw null;
                                    }

                                    // The listener is set after setAdapter, on the same adapter
                                    // instance the list now holds.
                                    currentAdapter.listener = new RegisterNameHandler(this, 1);
                                    currentBinding = this.binding;
                                    if (currentBinding == null) {
                                       Intrinsics.throwUninitializedPropertyAccessException("binding");
                                       throw null;
                                    }

                                    ((FloatingActionButton)currentBinding.nextButton).setOnClickListener(new RegisterNameClickListener(this, 2));
                                    // result is registered before state, and both use this
                                    // activity as lifecycle owner. So neither observer receives
                                    // values until the activity is started, and both are removed
                                    // on destroy.
                                    LiveData result = this.getViewModel().result;
                                    RegisterNameHandler resultHandler = new RegisterNameHandler(this, 2);
                                    result.observe(this, new LiveDataFunctionAdapter(resultHandler, 6));
                                    LiveData state = this.getViewModel().state;
                                    RegisterNameHandler stateHandler = new RegisterNameHandler(this, 0);
                                    // Both handlers are wrapped the same way, and they are
                                    // registered only after binding, namesAdapter and every
                                    // listener have been set.
                                    state.observe(this, new LiveDataFunctionAdapter(stateHandler, 6));
                                    return;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when the inflated layout lacks one of the bound views.
      String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
      // getResourceName gives the package-qualified name of the recorded ID, so the message names
      // the first view the layout lacked.
      throw new NullPointerException(message);
   }
}
