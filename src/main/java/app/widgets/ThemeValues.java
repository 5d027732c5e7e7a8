package app.widgets;

/**
 * The values a message takes when the user has chosen none: the colour -100, which leaves it in
 * the chat theme's colours, and the base text size of 15 sp that the message fonts scale.
 */
public final class ThemeValues {
    public static final int DEFAULT_COLOR = -100;
    public static final int DEFAULT_SIZE = 15;

    private ThemeValues() {
    }

    public static int defaultColor() {
        return DEFAULT_COLOR;
    }

    public static int defaultSize() {
        return DEFAULT_SIZE;
    }
}
