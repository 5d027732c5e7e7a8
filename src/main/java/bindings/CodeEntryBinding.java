package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;

/**
 * One binding class for several small layouts with five views; kind names the layout (14 crop, 15
 * theme selection, 16 purchase success, 17 PIN entry) and the slots hold its views in the order
 * the screen passes them. Some screens read the slots under their own names, declared below.
 */
public class CodeEntryBinding implements ViewBinding {
    private final View rootView;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;
    public final int kind;

    /** PinFragment (kind 17): the keyboard, the confirm button and the pin view. */
    public final View tmp_keyboard;
    public final View smiley;
    public final View sticker;

    /** CropPhotoActivity (kind 14): the crop view. */
    public final View cropImageView;

    public CodeEntryBinding(View rootView, View first, View second, View third, View fourth, View fifth, int kind) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
        this.tmp_keyboard = first;
        this.smiley = second;
        this.sticker = third;
        this.cropImageView = first;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The pin view of the PIN entry (kind 17). */
    public PinView getPinView() {
        return (PinView) third;
    }

    /** The confirm button of the PIN entry (kind 17). */
    public View getSubmitButton() {
        return second;
    }
}
