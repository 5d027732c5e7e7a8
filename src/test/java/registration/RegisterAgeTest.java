/*
 * Opens the age step the way the gender step does, with gender 2, and checks the picker's starting
 * value of 10 and its count_years_format label. It then turns the picker to 25 and confirms. The
 * next intent must be the city step, carrying the gender and the age unchanged.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chat.pechpech.R;
import chat.pechpech.view.RegisterAgeActivity;
import chat.pechpech.view.RegisterCityActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterAgeTest {

    @Test
    public void thePickedAgeGoesOnToTheCityStep() {
        // As the gender step opens it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterAgeActivity.class)
                .putExtra("gender", (byte) 2);
        RegisterAgeActivity activity = Robolectric.buildActivity(RegisterAgeActivity.class, start).setup().get();
        NumberPicker picker = activity.findViewById(R.id.number_picker);
        assertEquals(10, picker.getValue());
        // The displayed-values array is zero-based while the picker counts from 1, so value 10
        // shows the label at index 9.
        assertEquals(activity.getString(R.string.count_years_format, 10), picker.getDisplayedValues()[picker.getValue() - 1]);

        // The user turns the picker to 25.
        picker.setValue(25);
        // setValue does not notify the listener, so the listener is called by hand with old value
        // 10 and new value 25, as a user's turn would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 10, 25);
        activity.findViewById(R.id.confirm_button).performClick();

        // The gender extra must pass through this step unchanged, next to the new age.
        Intent city = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterCityActivity.class.getName(), city.getComponent().getClassName());
        assertEquals(2, city.getByteExtra("gender", (byte) 0));
        assertEquals(25, city.getIntExtra("age", 0));
    }
}
