/*
 * Declares how the SDK is started: setters for a base URL, a status callback and debug mode, plus
 * initialize, which takes a context, two URLs, a site value and a preload token.
 */
package unnamed;

import android.content.Context;

/**
 * Internal contract for SDK bootstrap.
 */
public interface SdkInitializer {

    public void setBaseUrl(String url);

    public void setCallback(InitCallback callback);

    public void initialize(Context context, String markerUrl, String reportingUrl, String obfuscatedSite, String preloadToken);

    public void setDebugEnabled(boolean enabled);

    /**
     * Callback receiving initialization status text.
     */
    public interface InitCallback {
        void onResult(String status);
    }
}
