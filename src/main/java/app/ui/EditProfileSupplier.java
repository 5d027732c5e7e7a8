package app.ui;

import chat.pechpech.view.EditProfileActivity;

import D9.a_2;
import E9.l_2;

/**
 * Returns the activity's k() for kind 0 and i() for every other kind.
 */
public final class EditProfileSupplier extends l_2 implements a_2 {

    public final int kind ;

    public final EditProfileActivity activity;

    public EditProfileSupplier(EditProfileActivity editProfileActivity,int i) {
        super(0);
        this.kind = i;
        this.activity = editProfileActivity;
    }


    @Override
    public final Object c() {
        switch (kind){


            case 0:

                return this.activity.k();

            default:

                return this.activity.i();


        }
    }
}
