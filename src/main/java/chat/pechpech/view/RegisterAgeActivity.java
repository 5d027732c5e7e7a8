/*
 * Shows the registration step where the user picks an age from 1 to 100 on a NumberPicker.
 * onCreate checks that the required views exist, keeping the image, picker and button in a
 * PhotoViewBinding. It fills the picker with one formatted label per age and starts it at 10.
 * Value changes go to AgeNumberPickerListener, and the back image and the button go to
 * RegisterAgeClickListener with different selectors. A GenderViewModel is set up lazily, but
 * nothing in this class reads it.
 */
package chat.pechpech.view;

import app.chat.viewmodel.GenderViewModel;

import app.ui.AgeNumberPickerListener;
import app.ui.BaseActivity;
import app.ui.RegisterAgeAction;
import ui.RegisterAgeClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import androidx.lifecycle.ViewModelLazy;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.PhotoViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

/**
 * Unlike the profile screens, this one does not set the flag that blocks screenshots.
 */
public final class RegisterAgeActivity extends BaseActivity {

    /**
     * Holds a lazy GenderViewModel; it is created only when something calls getValue on this
     * delegate.
     */
    public final ViewModelLazy viewModel$delegate;

    /**
     * Null until onCreate has found all required views.
     */
    public PhotoViewBinding binding;

    /**
     * The providers are the factory (selector 0), store (selector 1) and extras (selector 2)
     * sources for the lazy view model.
     */
    public RegisterAgeActivity() {
        RegisterAgeAction factoryProducer = new RegisterAgeAction(this, 0);
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(GenderViewModel.class), new RegisterAgeAction(this, 1), factoryProducer, new RegisterAgeAction(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(2131558444, null, false);
        // i tracks the ID about to be looked up, so the final exception names the missing view.
        int i = 2131361980;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131361980);
        if (appCompatImageView != null) {
            i = 2131362110;
            // This text view is only checked for presence and is not kept in the binding.
            if ((MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362110) != null) {
                i = 2131362520;
                NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(inflate, 2131362520);
                if (numberPicker != null) {
                    i = 2131362740;
                    FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(inflate, 2131362740);
                    if (floatingActionButton != null) {
                        i = 2131362806;
                        // This text view is also only checked for presence, so a layout without it
                        // fails here even though nothing uses it.
                        if ((MaterialTextView) ViewBindings.findChildViewById(inflate, 2131362806) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            // Only the root, image, picker and button are stored; the last
                            // argument is passed through to PhotoViewBinding unchanged.
                            this.binding = new PhotoViewBinding(constraintLayout, appCompatImageView, numberPicker, floatingActionButton, 16);
                            setContentView(constraintLayout);
                            // The image click uses RegisterAgeClickListener with selector 0, and
                            // the button uses the same class with selector 1.
                            PhotoViewBinding photoViewBinding = this.binding;
                            if (photoViewBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatImageView) photoViewBinding.button).setOnClickListener(new RegisterAgeClickListener(this, 0));
                            // The maximum is set before the minimum; the picker then covers 1 to
                            // 100, giving 100 values.
                            PhotoViewBinding photoViewBinding2 = this.binding;
                            if (photoViewBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding2.picker).setMaxValue(100);
                            // With a minimum of 1, the picker shows label index value minus 1;
                            // value 1 uses the first label.
                            PhotoViewBinding photoViewBinding3 = this.binding;
                            if (photoViewBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding3.picker).setMinValue(1);
                            // A resource format string with a single argument, filled in once per
                            // age below.
                            String string = getString(2131951788);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                            // The inclusive range 1 to 100 yields exactly 100 labels, matching the
                            // picker's 100 values.
                            IntProgression range = new IntRange(1, 100);
                            // IntRange is not a Collection, so collectionSizeOrDefault returns the
                            // default of 10 as the starting capacity, and the list grows as labels
                            // are added.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator it = range.iterator();
                            // Each pass formats the next age into the template in the default
                            // locale: 1 gives the first label and 100 the last.
                            while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                                arrayList.add(String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(((kotlin.ranges.IntProgressionIterator) it).nextInt())}, 1)));
                            }
                            // The array has exactly 100 entries. NumberPicker needs at least max
                            // minus min plus one displayed values, or it indexes past the array.
                            String[] strArr = (String[]) arrayList.toArray(new String[0]);
                            // Labels are set after the range, so the array length is checked
                            // against the final 1 to 100 range.
                            PhotoViewBinding photoViewBinding4 = this.binding;
                            if (photoViewBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding4.picker).setDisplayedValues(strArr);
                            // The starting value is 10, which shows the label at index 9,
                            // formatted from age 10.
                            PhotoViewBinding photoViewBinding5 = this.binding;
                            if (photoViewBinding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding5.picker).setValue(10);
                            // Changes to the picker value go to AgeNumberPickerListener with
                            // selector 1.
                            PhotoViewBinding photoViewBinding6 = this.binding;
                            if (photoViewBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding6.picker).setOnValueChangedListener(new AgeNumberPickerListener(this, 1));
                            PhotoViewBinding photoViewBinding7 = this.binding;
                            if (photoViewBinding7 != null) {
                                ((FloatingActionButton) photoViewBinding7.actionButton).setOnClickListener(new RegisterAgeClickListener(this, 1));
                                return;
                            } else {
                                // Reached only if binding were null at the last step.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view was missing; i holds the ID of the first failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
