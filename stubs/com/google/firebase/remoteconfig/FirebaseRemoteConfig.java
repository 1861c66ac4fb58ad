// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): keeps the
// defaults the app sets and returns them; fetch and activate complete at once with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    /** The default app's instance; works without an initialised FirebaseApp. */
    public static FirebaseRemoteConfig getInstance() {
        return forName(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return forName(app.getName());
    }

    private static synchronized FirebaseRemoteConfig forName(String name) {
        return INSTANCES.computeIfAbsent(name, k -> new FirebaseRemoteConfig());
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * The settings are ignored here; in the real class they set the fetch timeout and minimum
     * fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so nothing new is activated. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
