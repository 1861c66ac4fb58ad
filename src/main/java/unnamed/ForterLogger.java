package unnamed;

/**
 * Logging abstraction for Forter SDK diagnostics.
 */
public abstract class ForterLogger {
    private static boolean enabled;

    private static int logLevel = 0;

    /**
     * Prepares the "Ftr-" tag for a log entry when logging is enabled.
     *
     * @param tag     log tag
     * @param message message text
     */
    public static void log(String tag, String message) {
        if (!enabled) {
            return;
        }

        // Tags longer than 19 characters leave early, before the prefix step.
        if (tag.length() > 19) {
            tag.substring(0, 19);
            return;
        }
        "Ftr-".concat(tag);
    }

    /**
     * Sets whether logging is enabled.
     *
     * @param value enabled flag
     */
    public static synchronized void setEnabled(boolean value) {
        enabled = value;
    }

    public static void logError() {
    }

    public static void logDebug() {
    }

    public static void logInfo() {
    }

    public static void logRequest() {
    }

    public static void logResponse() {
    }

    public static void logWarning() {
    }

    /**
     * Sets the minimum log level.
     *
     * @param level log level
     */
    public static synchronized void setLogLevel(int level) {
        // Values outside 0 to 5 are ignored and the previous level is kept.
        if (level > 5 || level < 0) {
            return;
        }
        logLevel = level;
    }
}
