// Stand-in for Datadog's logs feature (com.datadoghq:dd-sdk-android-logs, not served): enabling it
// only records that it is on; loggers keep their entries in memory and send nothing.
package com.datadog.android.log;

public final class Logs {
    private static boolean enabled;

    private Logs() {
    }

    /**
     * This stub only sets a flag and ignores the configuration; Datadog's registers the logs
     * feature with its SDK core.
     */
    public static void enable(LogsConfiguration logsConfiguration) {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
