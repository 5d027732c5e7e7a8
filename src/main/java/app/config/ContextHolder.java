package app.config;

/** The server address (app.util.ContextHolder) as the Java screens ask for it. */
public final class ContextHolder {
    private ContextHolder() {
    }

    /** The server address, ending with '/'. */
    public static String getBaseUrl() {
        return app.util.ContextHolder.getBaseUrl();
    }
}
