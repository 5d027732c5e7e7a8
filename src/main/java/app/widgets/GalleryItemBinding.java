package app.widgets;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One binding class for two layouts with six views; kind names the layout (10 otp_dialog, 11
 * pin_layout) and view1 to view6 hold its views in the order the screen passes them. The getters
 * name them as the screens read them.
 */
public final class GalleryItemBinding implements ViewBinding {
    private final View rootView;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final View view6;
    public final int kind;

    public GalleryItemBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int kind) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** pin_layout: the pin view. */
    public PinView getPinView() {
        return (PinView) view3;
    }

    /** pin_layout: the title, which turns into the mismatch error. */
    public View getErrorText() {
        return view2;
    }

    /** pin_layout: the submit button. */
    public View getSubmitButton() {
        return view6;
    }

    /** otp_dialog: the code field's layout. */
    public TextInputLayout getInputLayout() {
        return (TextInputLayout) view3;
    }

    /** otp_dialog: the progress indicator. */
    public View getActionView() {
        return view5;
    }
}
