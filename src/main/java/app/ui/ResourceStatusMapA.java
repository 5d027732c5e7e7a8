/*
 * Maps each Resource.Status ordinal to a fixed case number (LOADING 1, ERROR 2, SUCCESS 3); other
 * slots stay 0.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusMapA {

    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] map = new int[Resource.Status.values().length];
        // A constant missing at run time only leaves its slot 0 instead of failing setup.
        try {
            map[Resource.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Resource.Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Resource.Status.SUCCESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$pechpech$model$entity$Resource$Status = map;
    }

}
