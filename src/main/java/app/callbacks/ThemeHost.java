package app.callbacks;

/**
 * A screen that opens the theme sheet; the sheet hides the screen's controls while it is shown
 * and applies the theme picked in it to the screen.
 */
public interface ThemeHost {
}
