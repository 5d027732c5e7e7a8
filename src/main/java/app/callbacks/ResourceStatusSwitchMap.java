/*
 * Maps each Resource.Status ordinal to a fixed case number (LOADING 1, ERROR 2, SUCCESS 3), so
 * switch statements keep working if the enum's constants are reordered. A missing constant is
 * skipped, and its slot stays 0.
 */
package app.callbacks;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusSwitchMap {
    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] ordinals = new int[Resource.Status.values().length];
        try {
            ordinals[Resource.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Resource.Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Resource.Status.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$pechpech$model$entity$Resource$Status = ordinals;
    }
}
