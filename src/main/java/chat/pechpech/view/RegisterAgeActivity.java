package chat.pechpech.view;

import app.chat.viewmodel.GenderViewModel;

import app.ui.AgeNumberPickerListener;
import app.ui.BaseActivity;
import app.ui.RegisterAgeAction;
import ui.RegisterAgeClickListener;

import E9.k_2;
import E9.t_2;

import J9.a_2;
import J9.c_2;

import R3.b_2;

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

import o5.O3_2;

import r9.l_2;

/**
 * Registration step where the user picks an age from 1 to 100 on a number picker before
 * continuing.
 */
public final class RegisterAgeActivity extends BaseActivity {

    public final b_2 viewModel$delegate;

    public PhotoViewBinding binding;

    public RegisterAgeActivity() {
        RegisterAgeAction factoryProducer = new RegisterAgeAction(this, 0);
        this.viewModel$delegate = new b_2(t_2.a(GenderViewModel.class), new RegisterAgeAction(this, 1), factoryProducer, new RegisterAgeAction(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(2131558444, null, false);
        int i = 2131361980;
        AppCompatImageView appCompatImageView = (AppCompatImageView) O3_2.a(inflate, 2131361980);
        if (appCompatImageView != null) {
            i = 2131362110;
            // This text view and the one checked at the next step are never stored. They are only
            // required to exist, so the layout must still contain them or onCreate throws.
            if ((MaterialTextView) O3_2.a(inflate, 2131362110) != null) {
                i = 2131362520;
                NumberPicker numberPicker = (NumberPicker) O3_2.a(inflate, 2131362520);
                if (numberPicker != null) {
                    i = 2131362740;
                    FloatingActionButton floatingActionButton = (FloatingActionButton) O3_2.a(inflate, 2131362740);
                    if (floatingActionButton != null) {
                        i = 2131362806;
                        if ((MaterialTextView) O3_2.a(inflate, 2131362806) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                            this.binding = new PhotoViewBinding(constraintLayout, appCompatImageView, numberPicker, floatingActionButton, 16);
                            setContentView(constraintLayout);
                            PhotoViewBinding photoViewBinding = this.binding;
                            if (photoViewBinding == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((AppCompatImageView) photoViewBinding.button).setOnClickListener(new RegisterAgeClickListener(this, 0));
                            PhotoViewBinding photoViewBinding2 = this.binding;
                            if (photoViewBinding2 == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding2.picker).setMaxValue(100);
                            PhotoViewBinding photoViewBinding3 = this.binding;
                            if (photoViewBinding3 == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding3.picker).setMinValue(1);
                            // A format string with one argument; each picker value is rendered
                            // through it.
                            String string = getString(2131951788);
                            k_2.e(string, "getString(...)");
                            // setDisplayedValues needs at least max - min + 1 = 100 labels or it
                            // throws. labels[k] is shown for value k + 1, e.g. labels[9] for the
                            // starting value 10.
                            a_2 range = new c_2(1, 100, 1);
                            ArrayList arrayList = new ArrayList(l_2.g(range));
                            Iterator it = range.iterator();
                            while (((J9.b_2) it).c) {
                                arrayList.add(String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(((J9.b_2) it).nextInt())}, 1)));
                            }
                            String[] strArr = (String[]) arrayList.toArray(new String[0]);
                            PhotoViewBinding photoViewBinding4 = this.binding;
                            if (photoViewBinding4 == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding4.picker).setDisplayedValues(strArr);
                            PhotoViewBinding photoViewBinding5 = this.binding;
                            if (photoViewBinding5 == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding5.picker).setValue(10);
                            PhotoViewBinding photoViewBinding6 = this.binding;
                            if (photoViewBinding6 == null) {
                                k_2.k("binding");
                                throw null;
                            }
                            ((NumberPicker) photoViewBinding6.picker).setOnValueChangedListener(new AgeNumberPickerListener(this, 1));
                            PhotoViewBinding photoViewBinding7 = this.binding;
                            if (photoViewBinding7 != null) {
                                ((FloatingActionButton) photoViewBinding7.actionButton).setOnClickListener(new RegisterAgeClickListener(this, 1));
                                return;
                            } else {
                                k_2.k("binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any of the five required views is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
