/*
 * Singleton that returns ThemeValues.defaultSize() on every call without caching it.
 */
package app.theme;

import app.widgets.ThemeValues;

public final class SizeResourceProvider {
    public static final SizeResourceProvider instance = new SizeResourceProvider();

    public final int getDefaultSize() {
        return ThemeValues.defaultSize();
    }
}
