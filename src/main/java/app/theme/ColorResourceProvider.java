/*
 * Singleton that returns ThemeValues.defaultColor() on every call without caching it.
 */
package app.theme;

import app.widgets.ThemeValues;

public final class ColorResourceProvider {
    public static final ColorResourceProvider instance = new ColorResourceProvider();

    public final int getDefaultColor() {
        return ThemeValues.defaultColor();
    }
}
