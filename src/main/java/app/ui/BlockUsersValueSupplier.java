package app.ui;

import android.util.TypedValue;

import chat.pechpech.view.BlockUsersActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Kind 0 resets the view model and returns Unit.INSTANCE. Kinds 1 and 2 return strings, and kind 3 or
 * above returns a theme attribute value.
 */
public final class BlockUsersValueSupplier implements Function0 {

    public final int kind;

    public final BlockUsersActivity activity;

    public BlockUsersValueSupplier(BlockUsersActivity blockUsersActivity, int i) {
        this.kind = i;
        this.activity = blockUsersActivity;
    }

    @Override
    public final Object invoke() {
     switch (kind ){

         case 0:

            this.activity.getViewModel().loadUsers();
            return Unit.INSTANCE;

         case 1:

            return this.activity.getString(2131952293);

         case 2:

            return this.activity.getString(2131951680);

         case 3:

             // Resolves a colour attribute of the current theme.
             TypedValue typedValue = new TypedValue();
             // If the attribute is missing, resolveAttribute returns false and data stays 0.
             activity.getTheme().resolveAttribute(2130969049, typedValue, true);
             return Integer.valueOf(typedValue.data);

         default:

             TypedValue typedValue2 = new TypedValue();
             activity.getTheme().resolveAttribute(2130969041, typedValue2, true);
             return Integer.valueOf(typedValue2.data);


     }
    }
}
