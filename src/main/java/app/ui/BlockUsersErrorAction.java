/*
 * Runs when invoked as an action for BlockUsersActivity, holding a Resource fixed at construction.
 * Every kind shows the resource's message and a copy of its format args through
 * BaseActivity.showMessage and returns Unit.INSTANCE. Kind 0 also passes the resource's data, cast
 * to a List, to the activity's adapter.markChecked. BlockUsersResourceFunction builds kind 0 and
 * hands it to showError when a load reports ERROR.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.BlockUsersActivity;

import java.util.Arrays;
import java.util.List;

import app.chat.bubble.BaseItemAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class BlockUsersErrorAction implements Function0 {

    public final int kind;
    public final BlockUsersActivity activity;
    public final Resource resource;

    public BlockUsersErrorAction(BlockUsersActivity blockUsersActivity,Resource resource,int i) {
        this.kind = i;
        this.activity = blockUsersActivity;
        this.resource = resource;
    }

    @Override
    public final Object invoke() {

        Unit unit = Unit.INSTANCE;
        BlockUsersActivity blockUsersActivity = this.activity;
        Resource resource = this.resource;

        switch (kind){

            case 0:


                Object[] args = resource.getArgs();
                BaseActivity.showMessage(blockUsersActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args, args.length));
                // The adapter must be set before invoke runs. If it is null,
                // throwUninitializedPropertyAccessException throws, and the message has already
                // been shown.
                BaseItemAdapter baseItemAdapter = blockUsersActivity.adapter;
                if (baseItemAdapter != null) {
                    baseItemAdapter.markChecked((List) resource.getData());
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:


                // Other kinds only show the message and leave the adapter untouched.
                Object[] args2 = resource.getArgs();
                BaseActivity.showMessage(blockUsersActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args2, args2.length));
                return unit;
        }
    }
}
