package strings;

/**
 * Joins strings the way the + operator does, a null part reading as "null".
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
