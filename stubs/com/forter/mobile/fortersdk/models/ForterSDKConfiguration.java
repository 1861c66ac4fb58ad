// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the SDK settings. Values set through setConfigurationValue override plain defaults; the URLs
// are empty, so nothing is reachable.
package com.forter.mobile.fortersdk.models;

import java.util.EnumMap;

import unnamed.SdkSetting;

public class ForterSDKConfiguration {
    private final String siteId;
    private final String mobileUid;
    private final EnumMap<SdkSetting, String> values = new EnumMap<>(SdkSetting.class);

    public ForterSDKConfiguration(String siteId, String mobileUid) {
        this.siteId = siteId;
        this.mobileUid = mobileUid;
    }

    public ForterSDKConfiguration(ForterSDKConfiguration other) {
        this(other.siteId, other.mobileUid);
        values.putAll(other.values);
    }

    public void setConfigurationValue(SdkSetting setting, String value) {
        values.put(setting, value);
    }

    private String get(SdkSetting setting, String def) {
        String v = values.get(setting);
        return v == null ? def : v;
    }

    private int getInt(SdkSetting setting, int def) {
        return Integer.parseInt(get(setting, Integer.toString(def)));
    }

    private boolean getBool(SdkSetting setting, boolean def) {
        return Boolean.parseBoolean(get(setting, Boolean.toString(def)));
    }

    public String getSiteId() { return siteId; }
    public String getMobileUid() { return mobileUid; }
    public String getCurrentAccountId() { return com.forter.mobile.fortersdk.api.ForterClient.getInstance().accountId; }
    public String getDefaultUserAgent() { return System.getProperty("http.agent", ""); }
    public String getBaseApiUrl() { return get(SdkSetting.BASE_API_URL, ""); }
    public String getErrorReportingUrl() { return get(SdkSetting.ERROR_REPORTING_API_URL, ""); }
    public boolean isInternetAvailable() { return getBool(SdkSetting.IS_INTERNET_AVAILABLE, true); }
    public boolean shouldCacheEvents() { return getBool(SdkSetting.CACHE_EVENTS, true); }
    public boolean shouldReduceBackgroundNetworking() { return getBool(SdkSetting.REDUCE_BACKGROUND_NETWORKING, false); }
    public boolean shouldCompressEvents() { return getBool(SdkSetting.COMPRESS_EVENTS, false); }
    public boolean isGZIPEnabled() { return getBool(SdkSetting.GZIP_ENABLED, false); }
    public boolean shouldForceGETRequests() { return getBool(SdkSetting.FORCE_GET_REQUESTS, false); }
    public int getEventMaxAgeSeconds() { return getInt(SdkSetting.EVENT_MAX_AGE_SECONDS, 86400); }
    public int getEventCacheForSeconds() { return getInt(SdkSetting.EVENT_CACHE_FOR_SECONDS, 60); }
    public int getBufferMaxEvents() { return getInt(SdkSetting.BUFFER_MAX_EVENTS, 500); }
    public int getNetworkMaxRetries() { return getInt(SdkSetting.NETWORK_MAX_RETRIES, 3); }
    public int getNetworkExecutorThreadPoolSize() { return getInt(SdkSetting.NETWORK_EXECUTOR_THREAD_POOL_SIZE, 1); }
    public int getNetworkInitialSocketTimeout() { return getInt(SdkSetting.NETWORK_INITIAL_SOCKET_TIMEOUT, 10000); }
    public int getMaxEventSize() { return getInt(SdkSetting.MAX_EVENT_SIZE, 100000); }
    public float getNetworkTimeoutBackoffMultiplier() { return Float.parseFloat(get(SdkSetting.NETWORK_TIMEOUT_BACKOFF_MULTIPLIER, "1.5")); }
}
