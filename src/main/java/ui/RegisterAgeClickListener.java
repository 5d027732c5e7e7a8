package ui;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import app.chat.viewmodel.GenderViewModel;
import chat.pechpech.view.RegisterAgeActivity;
import chat.pechpech.view.RegisterCityActivity;

/**
 * Kind 0 goes back; any other kind goes on to RegisterCityActivity with the gender of the step
 * before and the picked age.
 */
public final class RegisterAgeClickListener implements View.OnClickListener {
    public final RegisterAgeActivity activity;
    public final int kind;

    public RegisterAgeClickListener(RegisterAgeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        GenderViewModel viewModel = (GenderViewModel) activity.viewModel$delegate.getValue();
        // selectedIndex stays -1 until the picker is turned, so the age shown at the start counts.
        int age = viewModel.selectedIndex != -1 ? viewModel.selectedIndex : ((NumberPicker) activity.binding.picker).getValue();
        Intent intent = new Intent(activity, RegisterCityActivity.class);
        intent.putExtra("gender", viewModel.gender);
        intent.putExtra("age", age);
        activity.startActivity(intent);
    }
}
