/*
 * Table for switching on Theme.Type, built once when the class loads.
 */
package app.chat.viewmodel;

import chat.pechpech.model.entity.Theme;

// Maps Theme.Type ordinals to switch case numbers.
public abstract class ThemeTypeMap {
    public static final int[] $SwitchMap$chat$pechpech$model$entity$Theme$Type;

    static {
        // Sized to the current enum, so types not listed below keep 0 and reach a switch's default
        // branch.
        int[] is = new int[Theme.Type.values().length];
        // Each guard lets the table still load if that constant is missing from the Theme.Type on
        // the classpath.
        try {
            is[Theme.Type.BG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Theme.Type.FG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Theme.Type.INPUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[Theme.Type.DETAILS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$pechpech$model$entity$Theme$Type = is;
    }
}
