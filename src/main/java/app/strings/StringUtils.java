package app.strings;

/** Small string helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts one after the other; a null part adds "null", as string concatenation does. */
    public static String concat(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) text.append(part);
        return text.toString();
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
