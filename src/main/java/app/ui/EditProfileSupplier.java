/*
 * Supplies EditProfileActivity's ViewModelStore for kind 0 and its default creation extras for any
 * other kind. Each value is read from the activity when invoke runs.
 */
package app.ui;

import chat.pechpech.view.EditProfileActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditProfileSupplier extends Lambda implements Function0 {

    public final int kind ;

    public final EditProfileActivity activity;

    public EditProfileSupplier(EditProfileActivity editProfileActivity,int i) {
        super(0);
        this.kind = i;
        this.activity = editProfileActivity;
    }


    @Override
    public final Object invoke() {
        switch (kind){


            case 0:

                return this.activity.getViewModelStore();

            default:

                return this.activity.getDefaultViewModelCreationExtras();


        }
    }
}
