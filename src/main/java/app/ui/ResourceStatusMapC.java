/*
 * Gives every Resource.Status ordinal a stable case number: LOADING 1, ERROR 2, SUCCESS 3,
 * otherwise 0.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusMapC {

    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] map = new int[Resource.Status.values().length];
        // A missing constant only leaves its own slot at 0.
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
