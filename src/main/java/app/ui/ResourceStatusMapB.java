/*
 * Table from Resource.Status ordinal to case number, with LOADING 1, ERROR 2 and SUCCESS 3, and
 * any unlisted ordinal left 0.
 */
package app.ui;

import chat.pechpech.model.entity.Resource;

public abstract class ResourceStatusMapB {

    public static final int[] $SwitchMap$chat$pechpech$model$entity$Resource$Status;

    static {
        int[] map = new int[Resource.Status.values().length];
        // Separate try blocks keep one absent constant from stopping the rest.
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
