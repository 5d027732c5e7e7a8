/*
 * Opens the gender step with no extras. Confirming with nothing picked must start nothing and turn
 * the female radio button's text to the theme's error color. Clicking the female icon must check
 * that button, and confirming then starts the age step with gender byte 2.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.radiobutton.MaterialRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import chat.pechpech.R;
import chat.pechpech.view.RegisterAgeActivity;
import chat.pechpech.view.RegisterGenderActivity;
import media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterGenderTest {

    @Test
    public void aGenderIsChosenBeforeTheAgeStep() {
        // As the code screen opens it for a new user: no extras.
        RegisterGenderActivity activity = Robolectric.buildActivity(RegisterGenderActivity.class).setup().get();
        MaterialRadioButton female = activity.findViewById(R.id.radio_first);
        View next = activity.findViewById(R.id.confirm_button);

        next.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(MediaUtils.resolveThemeColor(activity, R.attr.colorError), female.getCurrentTextColor());

        // The icon is clicked rather than the radio button, and the button must still become
        // checked.
        activity.findViewById(R.id.female_icon).performClick();
        assertTrue(female.isChecked());
        next.performClick();
        Intent age = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAgeActivity.class.getName(), age.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from the expected 2.
        assertEquals(2, age.getByteExtra("gender", (byte) 0));
    }
}
