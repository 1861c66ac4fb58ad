// Stand-in for Datadog's logs feature (dd-sdk-android-logs, not served): the feature's settings.
package com.datadog.android.log;

public final class LogsConfiguration {
    private LogsConfiguration() {
    }

    public static final class Builder {
        public LogsConfiguration build() {
            return new LogsConfiguration();
        }
    }
}
