package app.ui;

import chat.pechpech.view.ProfileOwnerActivity;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import app.chat.viewmodel.ContactProfileViewModel;
import app.chat.viewmodel.ProfileAvatarUpdater;
import app.chat.viewmodel.ProfileViewModelBase;
import androidx.lifecycle.ViewModelKt;

/**
 * Kind 0 refreshes the profile with argument 1; any other kind hands a ProfileAvatarUpdater to
 * BuildersKt.launch. Both kinds return Unit.INSTANCE.
 */
public final class ProfileOwnerValueSupplier implements Function0 {

    public final int kind;

    public final ProfileOwnerActivity activity;

    public ProfileOwnerValueSupplier(ProfileOwnerActivity profileOwnerActivity,int i) {

        this.kind = i;
        this.activity = profileOwnerActivity;
    }

    @Override
    public final Object invoke() {

        Unit unit = Unit.INSTANCE;
       switch (kind){


           case 0:


               ContactProfileViewModel.refreshDefault$default(this.activity.getViewModel(), 1);
               return unit;

           default:


               ProfileViewModelBase viewModel = this.activity.getViewModel();
               // The value returned by BuildersKt.launch is dropped, and Unit.INSTANCE is returned right after.
               BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.dispatcher, CoroutineStart.DEFAULT, new ProfileAvatarUpdater(viewModel, null));
               return unit;

       }

    }
}
