/*
 * Wraps one message display as a Kotlin Function0. Invoking it passes the stored resource's
 * message resource, message text and a copy of its argument array to BaseActivity.showMessage for
 * the stored activity, then returns Unit. The kind chosen at construction selects a switch branch,
 * but every branch, including default, makes that same call, so the outcome does not depend on
 * kind.
 */
package app.callbacks;

import chat.pechpech.model.entity.Resource;

import java.util.Arrays;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.ui.BaseActivity;

/**
 * Shows the message of a resource on the activity.
 */
public final class ResourceMessageTask implements Function0 {
    /**
     * Any int is accepted; values outside 0 to 15 fall to default with the same effect.
     */
    public final int kind;
    public final BaseActivity activity;
    /**
     * Its getters are called at invoke time, not at construction.
     */
    public final Resource resource;

    /**
     * Neither argument is checked here; a null resource fails only when invoke calls its getters.
     */
    public ResourceMessageTask(BaseActivity baseActivity, Resource resource, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.resource = resource;
    }

    /**
     * The call runs on whatever thread invokes this; nothing here switches threads.
     */
    @Override
    public final Object invoke() {
        // For example, kind 3 and kind 42 both reach the same showMessage call with identical
        // arguments.
        switch (this.kind) {
            case 0:
                Resource resource = this.resource;
                // getArgs is called twice, once for the array and once for its length, so copyOf
                // returns a full-length copy; a null array throws NullPointerException here.
                BaseActivity.showMessage(this.activity, resource.getMsgRes(), resource.getMsg(), Arrays.copyOf(resource.getArgs(), resource.getArgs().length));
                break;
            case 1:
                Resource resource2 = this.resource;
                BaseActivity.showMessage(this.activity, resource2.getMsgRes(), resource2.getMsg(), Arrays.copyOf(resource2.getArgs(), resource2.getArgs().length));
                break;
            case 2:
                Resource resource3 = this.resource;
                BaseActivity.showMessage(this.activity, resource3.getMsgRes(), resource3.getMsg(), Arrays.copyOf(resource3.getArgs(), resource3.getArgs().length));
                break;
            case 3:
                Resource resource4 = this.resource;
                BaseActivity.showMessage(this.activity, resource4.getMsgRes(), resource4.getMsg(), Arrays.copyOf(resource4.getArgs(), resource4.getArgs().length));
                break;
            case 4:
                Resource resource5 = this.resource;
                BaseActivity.showMessage(this.activity, resource5.getMsgRes(), resource5.getMsg(), Arrays.copyOf(resource5.getArgs(), resource5.getArgs().length));
                break;
            case 5:
                Resource resource6 = this.resource;
                BaseActivity.showMessage(this.activity, resource6.getMsgRes(), resource6.getMsg(), Arrays.copyOf(resource6.getArgs(), resource6.getArgs().length));
                break;
            case 6:
                Resource resource7 = this.resource;
                BaseActivity.showMessage(this.activity, resource7.getMsgRes(), resource7.getMsg(), Arrays.copyOf(resource7.getArgs(), resource7.getArgs().length));
                break;
            case 7:
                Resource resource8 = this.resource;
                BaseActivity.showMessage(this.activity, resource8.getMsgRes(), resource8.getMsg(), Arrays.copyOf(resource8.getArgs(), resource8.getArgs().length));
                break;
            case 8:
                Resource resource9 = this.resource;
                BaseActivity.showMessage(this.activity, resource9.getMsgRes(), resource9.getMsg(), Arrays.copyOf(resource9.getArgs(), resource9.getArgs().length));
                break;
            case 9:
                Resource resource10 = this.resource;
                BaseActivity.showMessage(this.activity, resource10.getMsgRes(), resource10.getMsg(), Arrays.copyOf(resource10.getArgs(), resource10.getArgs().length));
                break;
            case 10:
                Resource resource11 = this.resource;
                BaseActivity.showMessage(this.activity, resource11.getMsgRes(), resource11.getMsg(), Arrays.copyOf(resource11.getArgs(), resource11.getArgs().length));
                break;
            case 11:
                Resource resource12 = this.resource;
                BaseActivity.showMessage(this.activity, resource12.getMsgRes(), resource12.getMsg(), Arrays.copyOf(resource12.getArgs(), resource12.getArgs().length));
                break;
            case 12:
                Resource resource13 = this.resource;
                BaseActivity.showMessage(this.activity, resource13.getMsgRes(), resource13.getMsg(), Arrays.copyOf(resource13.getArgs(), resource13.getArgs().length));
                break;
            case 13:
                Resource resource14 = this.resource;
                BaseActivity.showMessage(this.activity, resource14.getMsgRes(), resource14.getMsg(), Arrays.copyOf(resource14.getArgs(), resource14.getArgs().length));
                break;
            case 14:
                Resource resource15 = this.resource;
                BaseActivity.showMessage(this.activity, resource15.getMsgRes(), resource15.getMsg(), Arrays.copyOf(resource15.getArgs(), resource15.getArgs().length));
                break;
            case 15:
                Resource resource16 = this.resource;
                BaseActivity.showMessage(this.activity, resource16.getMsgRes(), resource16.getMsg(), Arrays.copyOf(resource16.getArgs(), resource16.getArgs().length));
                break;
            // Negative or larger kinds land here.
            default:
                Resource resource17 = this.resource;
                BaseActivity.showMessage(this.activity, resource17.getMsgRes(), resource17.getMsg(), Arrays.copyOf(resource17.getArgs(), resource17.getArgs().length));
                break;
        }
        // Unit is returned because Function0 callers expect a value, even though the work is a
        // side effect.
        return Unit.INSTANCE;
    }
}
