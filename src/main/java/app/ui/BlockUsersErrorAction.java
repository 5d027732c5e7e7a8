package app.ui;

import chat.pechpech.model.entity.Resource;
import chat.pechpech.view.BlockUsersActivity;

import java.util.Arrays;
import java.util.List;

import app.chat.bubble.BaseItemAdapter;
import D9.a_2;
import E9.k_2;
import q9.m_2;

/**
 * Passed to showError. Both kinds show the resource's message with a copy of its arguments, and
 * kind 0 also applies the resource's list to the adapter.
 */
public final class BlockUsersErrorAction implements a_2 {

    public final int kind;
    public final BlockUsersActivity activity;
    public final Resource resource;

    public BlockUsersErrorAction(BlockUsersActivity blockUsersActivity,Resource resource,int i) {
        this.kind = i;
        this.activity = blockUsersActivity;
        this.resource = resource;
    }

    @Override
    public final Object c() {

        m_2 unit = m_2.a;
        BlockUsersActivity blockUsersActivity = this.activity;
        Resource resource = this.resource;

        switch (kind){

            case 0:


                Object[] args = resource.getArgs();
                BaseActivity.showMessage(blockUsersActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args, args.length));
                BaseItemAdapter baseItemAdapter = blockUsersActivity.adapter;
                if (baseItemAdapter != null) {
                    baseItemAdapter.markChecked((List) resource.getData());
                    return unit;
                }
                // This is reached only when the adapter is unset, and the action then throws
                // instead of returning.
                k_2.k("adapter");
                throw null;
            default:


                Object[] args2 = resource.getArgs();
                BaseActivity.showMessage(blockUsersActivity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(args2, args2.length));
                return unit;
        }
    }
}
