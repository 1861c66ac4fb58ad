/*
 * Splits a feature's keysOverride entries into included and excluded key lists, but only when the
 * feature type is "event", ignoring case. For any other config, or a null one, both lists stay
 * empty, so every key is allowed and none is included.
 */
package unnamed;

import java.util.ArrayList;

public final class EventFilter {
    private ArrayList excludedKeys = new ArrayList();
    private ArrayList includedKeys = new ArrayList();

    public EventFilter(FeatureConfig featureConfig) {
        if (featureConfig == null || !"event".equalsIgnoreCase(featureConfig.featureType) || featureConfig.keysOverride == null) {
            return;
        }
        // Each entry whose value RemoteConfigUtils.isTrue accepts is included, and every other
        // entry is excluded.
        for (ConfigEntry configEntry : featureConfig.keysOverride) {
            if (RemoteConfigUtils.isTrue(configEntry.value)) {
                this.includedKeys.add(configEntry.key);
            } else {
                this.excludedKeys.add(configEntry.key);
            }
        }
    }

    private boolean isExcluded(String key) {
        return this.excludedKeys.contains(key);
    }

    public final boolean isAllowed(String key) {
        return !isExcluded(key);
    }

    public final boolean isIncluded(String key) {
        return this.includedKeys.contains(key);
    }
}
