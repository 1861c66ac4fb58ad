/*
 * Parses one feature object into its name, type, priority and keysOverride entries. The fields are
 * read in order with throwing getters, so a missing field leaves that field and every later one
 * null, and the error is only logged.
 */
package unnamed;

import org.json.JSONObject;

public final class FeatureConfig {
    private String featureName = null;
    String featureType = null;
    public String priority = null;
    public ConfigEntry[] keysOverride = null;

    public FeatureConfig(JSONObject featureJson) {
        if (featureJson == null) {
            return;
        }
        try {
            this.featureName = featureJson.getString("featureName");
            this.featureType = featureJson.getString("featureType");
            this.priority = featureJson.getString("priority");
            this.keysOverride = RemoteConfigUtils.toConfigEntries(featureJson.getJSONObject("keysOverride"));
        } catch (Throwable ignored) {
            ForterLogger.logError();
        }
    }

    /**
     * True whenever RemoteConfigUtils.isTrue rejects the priority string.
     */
    public final boolean isLowPriority() {
        return !RemoteConfigUtils.isTrue(this.priority);
    }
}
