/*
 * Holds the SDK configuration together with a parsed array of remote feature configs. The string
 * constructor parses that array and sets mode from the "globalConfiguration" feature. A missing
 * feature gives NO_FEATURE, a priority that isTrue accepts gives FEATURE_ON, and anything else
 * gives FEATURE_OFF; a parse failure leaves UNCONFIGURED. getConfiguration applies overrides from
 * the array lazily, and setConfiguration resets that result.
 */
package unnamed;

import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SdkConfigHolder {
    public ForterSDKConfiguration sdkConfiguration = null;
    private ForterSDKConfiguration cachedConfiguration = null;
    public int mode = ConfigMode.UNCONFIGURED;
    private JSONArray configArray = null;
    public boolean useRawConfiguration = false;

    public SdkConfigHolder() {
    }

    /**
     * Mode constants. The string constructor assigns the literals 1, 2 and 3, which equal
     * FEATURE_ON, FEATURE_OFF and NO_FEATURE.
     */
    public abstract static class ConfigMode {
        private static final int[] MODES = {1, 2, 3, 4};
        public static final int UNCONFIGURED = 4;
        public static final int FEATURE_ON = 1;
        public static final int FEATURE_OFF = 2;
        public static final int NO_FEATURE = 3;

        protected ConfigMode() {
        }
    }

    public SdkConfigHolder(String str) {
        try {
            JSONArray parsedArray = new JSONArray(str);
            this.configArray = parsedArray;
            FeatureConfig globalFeature = findFeature("globalConfiguration");
            if (globalFeature == null) {
                this.mode = 3;
            } else {
                this.mode = RemoteConfigUtils.isTrue(globalFeature.priority) ? 1 : 2;
            }
        } catch (Throwable ignored) {
            ForterLogger.logError();
        }
    }

    /**
     * Returns null when no array was parsed or the feature is absent; otherwise it builds a new
     * FeatureConfig on every call.
     */
    public final FeatureConfig findFeature(String str) {
        JSONObject featureJson;
        JSONArray configs = this.configArray;
        if (configs == null || (featureJson = RemoteConfigUtils.findFeature(configs, str)) == null) {
            return null;
        }
        return new FeatureConfig(featureJson);
    }

    /**
     * With useRawConfiguration set, the stored configuration is returned as it was set. Otherwise
     * the first call after setConfiguration computes the overridden copy, and later calls return
     * that copy; before any setConfiguration the result is null. The raw value is cleared after
     * that first call, so turning useRawConfiguration on afterwards returns null until
     * setConfiguration runs again.
     */
    public final synchronized ForterSDKConfiguration getConfiguration() {
        if (this.useRawConfiguration) {
            return this.sdkConfiguration;
        }
        // Overrides are applied once, then the raw configuration is released
        if (this.sdkConfiguration != null && this.cachedConfiguration == null) {
            this.cachedConfiguration = RemoteConfigUtils.applyOverrides(this.sdkConfiguration, this.configArray);
            this.sdkConfiguration = null;
        }
        return this.cachedConfiguration;
    }

    public final synchronized void setConfiguration(ForterSDKConfiguration forterSDKConfiguration) {
        this.cachedConfiguration = null;
        this.sdkConfiguration = forterSDKConfiguration;
    }
}
