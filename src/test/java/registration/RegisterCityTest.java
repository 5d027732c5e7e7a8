/*
 * Opens the city step with gender and age extras and waits for the full list of over twenty
 * entries. Confirming with nothing chosen must start nothing and show the hint in the theme's
 * error color. Typing a name narrows the list to one row with that title, and clicking it sets the
 * ready status. Confirming again must open the name step with the picked City (id 201 and its
 * state's name) and pass the gender and age through.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chat.pechpech.R;
import chat.pechpech.model.entity.City;
import chat.pechpech.view.RegisterCityActivity;
import chat.pechpech.view.RegisterNameActivity;
import media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class RegisterCityTest {

    @Test
    public void aCityFoundByTypingIsPickedBeforeTheNameStep() {
        // As the age step opens it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterCityActivity.class)
                .putExtra("gender", (byte) 2).putExtra("age", 25);
        RegisterCityActivity activity = Robolectric.buildActivity(RegisterCityActivity.class, start).setup().get();
        TextView status = activity.findViewById(R.id.city_hint);
        View next = activity.findViewById(R.id.confirm_button);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until the full list has loaded before any click.
        Wait.until(() -> list.getAdapter().getItemCount() > 20);

        next.performClick();
        // A null intent means confirming with no city chosen started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(MediaUtils.resolveThemeColor(activity, R.attr.colorError), status.getCurrentTextColor());

        EditText field = activity.findViewById(R.id.city);
        field.setText("کرج");
        // The typed text must filter the list down to exactly one row.
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // A layout pass is needed before the row's view holder can be fetched.
        Wait.layout(list);
        TextView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("کرج", row.getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(activity.getString(R.string.status_ready), status.getText().toString());

        next.performClick();
        Intent name = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterNameActivity.class.getName(), name.getComponent().getClassName());
        // The City comes back as a Parcelable extra. Its id and state name show that the picked
        // record was passed on, not just its text.
        City city = name.getParcelableExtra("city");
        assertEquals(201, city.getId());
        assertEquals("البرز", city.getState().getName());
        assertEquals(2, name.getByteExtra("gender", (byte) 0));
        assertEquals(25, name.getIntExtra("age", 0));
    }
}
