package app.ui;

import chat.pechpech.view.BlockUsersActivity;

import D9.a_2;
import E9.l_2;

/**
 * Returns the activity's h() for kind 0, k() for kind 1 and i() for any other kind.
 */
public final class BlockUsersSupplier extends l_2 implements a_2 {

    public final int kind;
    public final BlockUsersActivity activity;


    public BlockUsersSupplier(BlockUsersActivity blockUsersActivity,int i) {
        super(0);

        this.kind = i;
        this.activity = blockUsersActivity;
    }


    @Override
    public final Object c() {
        switch (kind){

            case 0:

                return this.activity.h();
            case 1:

                return this.activity.k();

            default:


                return this.activity.i();
        }
    }
}
