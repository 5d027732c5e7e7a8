/*
 * Supplies one of BlockUsersActivity's view-model objects by kind: 0 the default provider factory,
 * 1 the ViewModelStore, and any other value the default creation extras. Each value is read from
 * the activity when invoke runs, not at construction.
 */
package app.ui;

import chat.pechpech.view.BlockUsersActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlockUsersSupplier extends Lambda implements Function0 {

    public final int kind;
    public final BlockUsersActivity activity;


    public BlockUsersSupplier(BlockUsersActivity blockUsersActivity,int i) {
        super(0);

        this.kind = i;
        this.activity = blockUsersActivity;
    }


    @Override
    public final Object invoke() {
        switch (kind){

            case 0:

                return this.activity.getDefaultViewModelProviderFactory();
            case 1:

                return this.activity.getViewModelStore();

            default:


                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
