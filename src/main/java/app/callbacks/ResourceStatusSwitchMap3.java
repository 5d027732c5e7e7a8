/*
 * Maps each Resource.Status ordinal to a case number, LOADING to 1, ERROR to 2 and SUCCESS to 3,
 * for switches on the status.
 */
package app.callbacks;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusSwitchMap3 {
    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] statusMap = new int[Resource.Status.values().length];
        // Each store is guarded, so a missing constant leaves its slot at 0 instead of failing
        // class initialization.
        try {
            statusMap[Resource.Status.LOADING.ordinal()] = 1;
        }
        catch (NoSuchFieldError unused) {}
        try {
            statusMap[Resource.Status.ERROR.ordinal()] = 2;
        }
        catch (NoSuchFieldError unused2) {}
        try {
            statusMap[Resource.Status.SUCCESS.ordinal()] = 3;
        }
        catch (NoSuchFieldError unused3) {}
        $SwitchMap$chat$pechpech$model$entity$Resource$Status = statusMap;
    }
}
