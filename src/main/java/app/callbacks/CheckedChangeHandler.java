package app.callbacks;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.util.PrefsHolder;

import app.chat.viewmodel.Subscription;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
   public final int kind;

   public final Object target;

   public CheckedChangeHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      switch (this.kind) {
      // Stores the flag under "changeThemeForContact". ThemeSelectionFragment reads this key with
      // a default of true.
      case 0:
         Subscription viewModel = (Subscription) ((ThemeSelectionFragment) this.target).viewModel.getValue();
         SharedPreferences prefs = PrefsHolder.prefs;
         if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("changeThemeForContact", checked);
            editor.apply();
            return;
         }

         // Reached only when PrefsHolder.prefs is null. The method ends in throw null instead of
         // saving.
         Intrinsics.throwUninitializedPropertyAccessException("prefs");
         throw null;
      default:
         // Any other kind treats target as a Chip and forwards the event to its OnCheckedChangeListener only
         // when one is set.
         // Chip keeps the listener set on it private; no kind other than 0 is built by the app.
         CompoundButton.OnCheckedChangeListener listener = null;
         if (listener != null) {
            listener.onCheckedChanged(button, checked);
         }
      }

   }
}
