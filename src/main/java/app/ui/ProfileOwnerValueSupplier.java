package app.ui;

import chat.pechpech.view.ProfileOwnerActivity;

import D9.a_2;
import O9.y_2;
import q9.m_2;
import app.chat.viewmodel.ContactProfileViewModel;
import app.chat.viewmodel.ProfileAvatarUpdater;
import app.chat.viewmodel.ProfileViewModelBase;
import androidx.lifecycle.T_2;

/**
 * Kind 0 refreshes the profile with argument 1; any other kind hands a ProfileAvatarUpdater to
 * y_2.r. Both kinds return m_2.a.
 */
public final class ProfileOwnerValueSupplier implements a_2 {

    public final int kind;

    public final ProfileOwnerActivity activity;

    public ProfileOwnerValueSupplier(ProfileOwnerActivity profileOwnerActivity,int i) {

        this.kind = i;
        this.activity = profileOwnerActivity;
    }

    @Override
    public final Object c() {

        m_2 unit = m_2.a;
       switch (kind){


           case 0:


               ContactProfileViewModel.refreshDefault$default(this.activity.getViewModel(), 1);
               return unit;

           default:


               ProfileViewModelBase viewModel = this.activity.getViewModel();
               // The value returned by y_2.r is dropped, and m_2.a is returned right after.
               y_2.r(T_2.g(viewModel), viewModel.dispatcher, null, new ProfileAvatarUpdater(viewModel, null), 2);
               return unit;

       }

    }
}
