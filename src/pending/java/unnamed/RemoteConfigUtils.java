/*
 * Reads and applies a remote configuration delivered as JSON. Features are JSON objects found by
 * their featureName, and a feature's keysOverride object is flattened into ConfigEntry key and
 * value pairs, which can then be looked up and parsed as single values. applyOverrides copies the
 * SDK configuration and writes the globalConfiguration overrides onto the copy. isRateLimited
 * keeps per-feature counters and timestamps in shared preferences. Parsing failures are logged or
 * reported and turn into null, an empty array, false or the unchanged input configuration, so
 * callers never see an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.forter.mobile.fortersdk.api.ForterClientProxy;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteConfigUtils
{
    /***
     * Get the remote config value for a specific feature and override key.
     * @return The override value if found, otherwise null.
     */
    public static String getConfigValue(SdkConfigHolder sdkConfig, String featureName, String overrideKey) {
        // The override is returned only when the feature's priority text parses as an integer of
        // 500 or more, so priority "500" with a matching key returns its value while "1" or "high"
        // returns null.
        final FeatureConfig feature = sdkConfig.findFeature(featureName);
        if (null != feature && RemoteConfigUtils.isServerErrorText(feature.priority)) {
            final ConfigEntry configEntry = RemoteConfigUtils.findConfigEntry(feature.keysOverride, overrideKey);
            if (null != configEntry) {
                return configEntry.value;
            }
        }
        return null;
    }

    /**
     * Returns the first element whose featureName matches. An element that is not an object or
     * lacks featureName throws, is logged, and ends the search with null even if a later element
     * would match.
     */
    public static JSONObject findFeature(JSONArray features, final String featureNameKey) {
        try {
            for (int i = 0; i < features.length(); i++) {
                JSONObject feature = features.getJSONObject(i);
                if (feature.getString("featureName").equals(featureNameKey)) {
                    return feature;
                }
            }
        } catch (Throwable t) {
            ForterLogger.logError();
        }
        return null;
    }

    /** Only the text "true", in any case, counts as true; null and anything else is false. */
    public static boolean isTrue(String value) {
        return "true".equalsIgnoreCase(value);
    }

    /**
     * A null or empty array gives null. A null entry or an entry with a null key throws, is
     * logged, and also gives null.
     */
    public static ConfigEntry findConfigEntry(final ConfigEntry[] featureKeysOverride, final String key) {
        try {
            if (featureKeysOverride != null && featureKeysOverride.length > 0) {
                for (ConfigEntry overrideKeyEntry : featureKeysOverride) {
                    if (overrideKeyEntry.key.equals(key)) {
                        return overrideKeyEntry;
                    }
                }
            }
        } catch (Throwable t) {
            ForterLogger.logError();
        }
        return null;
    }

    private static boolean isServerError(int statusCodeInt) {
        return (statusCodeInt >= 500);
    }

    public static boolean isServerErrorText(String statusCodeText) {
        try {
            return isServerError(Integer.parseInt(statusCodeText));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * This and isServerErrorText both return false for non-numeric text, so they are not
     * complements: "503" gives true there and false here, "200" the reverse, and "abc" false in
     * both.
     */
    public static boolean isNotServerError(String statusCodeText) {
        try{
            return !isServerError(Integer.parseInt(statusCodeText));
        }catch(NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * true means the feature may run now. With a count limit the stored counter is read,
     * incremented and then tested, so with count 3 the calls see 0, 1, 2, 3 and return true,
     * false, false, true. With a ms limit the result is true once currTime is at least that far
     * past the stored time, and only then is the time updated; the first call compares against a
     * stored 0. A missing limiter or any failure, including a count of 0, gives false.
     */
    public static boolean isRateLimited(Context appContext, SdkConfigHolder sdkConfig, String featureName, long currTime) {
        try{
            // check if the feature has a remote config value with a valid rate limitation
            final String limiter = RemoteConfigUtils.getConfigValue(sdkConfig, featureName, "limiter");
            if (!TextUtils.isEmpty(limiter)) {
                final JSONObject limiterJson = new JSONObject(limiter);
                // prefer counting limitation over time delta limitation
                if (limiterJson.has("count")) {
                    final int countLimit = limiterJson.getInt("count");
                    final SharedPreferences prefs = DeviceInfoCollector.getPrefs(appContext);
                    final String countKey = String.format(Locale.ENGLISH, "%s_count", featureName);
                    final int countVal = prefs.getInt(countKey, 0);
                    prefs.edit().putInt(countKey, countVal +1).apply();
                    return (countVal % countLimit) == 0;
                } else if (limiterJson.has("ms")) {
                    final long timeLimit = limiterJson.getLong("ms");
                    final SharedPreferences prefs = DeviceInfoCollector.getPrefs(appContext);
                    final String timeKey = String.format(Locale.ENGLISH, "%s_last_ms", featureName);
                    final long timeVal = prefs.getLong(timeKey, 0);
                    boolean ok = currTime - timeVal >= timeLimit;
                    if (ok) {
                        prefs.edit().putLong(timeKey, currTime).apply();
                    }
                    return ok;
                }
            }
        } catch (Throwable t) {
            ForterClientProxy.getInstance().sendError(String.format("Failed parsing %s limiter", featureName), t.toString());
        }
        return false;
    }

    public static ForterSDKConfiguration applyOverrides(ForterSDKConfiguration sdkConfig, JSONArray sdkConfigArr) {
        try {
            // An unknown key makes SdkSetting.valueOf throw, which returns the original
            // configuration and drops overrides already written to the copy. A globalConfiguration
            // without a keysOverride object also throws and returns the original.
            final JSONObject globalConfig = RemoteConfigUtils.findFeature(sdkConfigArr, "globalConfiguration");
            String key;
            String configValue;
            if (null != globalConfig) {
                // override the sdk configuration (global)
                final JSONObject keysOverride = globalConfig.getJSONObject("keysOverride");
                if (null != keysOverride && keysOverride.keys().hasNext()) {
                    final ForterSDKConfiguration sdkConfigOverride = new ForterSDKConfiguration(sdkConfig);
                    final Iterator<String> keys = keysOverride.keys();
                    while (keys.hasNext()) {
                        key  = keys.next();
                        configValue = keysOverride.getString(key);
                        if (null != key && null != configValue) {
                            final String msg = String.format("Overriding configuration value: %s with %s", key, configValue);
                            ForterLogger.logRequest();
                            sdkConfigOverride.setConfigurationValue(SdkSetting.valueOf(key), configValue);
                        }
                    }
                    return sdkConfigOverride;
                }
            }
            // return original config
            return sdkConfig;
        } catch (Throwable t) {
            // use the original config
            final String msg = "RTConfigurationUtils::processSDKConfigurationArray got exception";
            ForterLogger.logError();
            ForterClientProxy.getInstance().sendError(msg, t.getMessage());
            return sdkConfig;
        }
    }

    public static ConfigEntry[] toConfigEntries(JSONObject configObj) {
        ConfigEntry[] outVal = new ConfigEntry[0];
        try{
            if (null != configObj && configObj.keys().hasNext()) {
                final List<ConfigEntry> configEntries = new ArrayList<>();
                String key;
                String val;
                // Entries follow the key order of the JSONObject. A failure before toArray leaves
                // the empty array, discarding any entries already collected.
                for (Iterator<String> it = configObj.keys(); it.hasNext(); ) {
                    key = it.next();
                    val = configObj.getString(key);
                    if (null != key && null != val) {
                        configEntries.add(new ConfigEntry(key, val));
                    }
                }
                outVal = configEntries.toArray(outVal);
            }
        } catch (Exception e){
            ForterLogger.logError();
        }
        return outVal;
    }

    /**
     * Only JSONObject and JSONArray targets are parsed; any other class, a missing key or
     * malformed JSON gives null, and a JSON parse error is also reported.
     */
    private static Object parseConfig(final ConfigEntry[] keysOverride, String overrideKey, Class outputClass) {
        final ConfigEntry configEntry = findConfigEntry(keysOverride, overrideKey);
        if (null != configEntry) {
            try {
                if (JSONObject.class == outputClass) {
                    return outputClass.cast(new JSONObject(configEntry.value));
                } else if (JSONArray.class == outputClass) {
                    return outputClass.cast(new JSONArray(configEntry.value));
                } else {
                    return null;
                }
            } catch (JSONException e) {
                final String msg = String.format("Failed parsing %s config JSON", overrideKey);
                ForterClientProxy.getInstance().sendError(msg, e.toString());
            }
        }
        return null;
    }

    public static JSONObject getJsonObject(final ConfigEntry[] keysOverride, String overrideKey) {
        // The cast holds because parseConfig returns only an instance of the requested class or
        // null.
        return (JSONObject) parseConfig(keysOverride, overrideKey, JSONObject.class);
    }

    public static JSONArray getJsonArray(final ConfigEntry[] keysOverride, String overrideKey) {
        return (JSONArray) parseConfig(keysOverride, overrideKey, JSONArray.class);
    }
}
