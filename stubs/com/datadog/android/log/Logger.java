// Stand-in for Datadog's logs feature (dd-sdk-android-logs, not served): a logger that keeps the
// entries at or above its threshold, and its attributes, in memory; nothing is sent.
package com.datadog.android.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Logger {
    /** Kept entries, as "priority/message". */
    public final List<String> entries = new ArrayList<>();
    public final Map<String, Object> attributes = new HashMap<>();
    private final int threshold;

    private Logger(int threshold) {
        this.threshold = threshold;
    }

    public void log(int priority, String message) {
        log(priority, message, null, Collections.emptyMap());
    }

    /**
     * The throwable and the attribute map are dropped in this stub; Datadog's logger attaches both
     * to the entry.
     */
    public void log(int priority, String message, Throwable throwable, Map<String, ?> attributes) {
        if (priority >= threshold) entries.add(priority + "/" + message);
    }

    public void i(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.INFO, message, throwable, attributes);
    }

    public void e(String message, Throwable throwable, Map<String, ?> attributes) {
        log(Log.ERROR, message, throwable, attributes);
    }

    public void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public static final class Builder {
        private int threshold = Log.VERBOSE;

        /**
         * This setter and the next two are ignored in this stub; in Datadog's SDK they add network
         * info, mirror logs to Logcat and name the logger.
         */
        public Builder setNetworkInfoEnabled(boolean enabled) {
            return this;
        }

        public Builder setLogcatLogsEnabled(boolean enabled) {
            return this;
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setRemoteLogThreshold(int minLogThreshold) {
            threshold = minLogThreshold;
            return this;
        }

        public Logger build() {
            return new Logger(threshold);
        }
    }
}
