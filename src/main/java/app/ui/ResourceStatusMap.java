/*
 * Maps each Resource.Status ordinal to a switch case number: LOADING to 1, ERROR to 2, SUCCESS to
 * 3, and any other constant to 0.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusMap {
    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] is = new int[Resource.Status.values().length];
        // Each store is guarded on its own, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            is[Resource.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Resource.Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Resource.Status.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$pechpech$model$entity$Resource$Status = is;
    }
}
