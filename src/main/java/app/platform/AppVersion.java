/*
 * Singleton exposing a fixed platform and version string; no code in the class reassigns either
 * static field.
 */
package app.platform;

public final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();
    private static Platform platform = Platform.ANDROID;
    private static String version = "5.16.0";

    private AppVersion() {
    }

    public final Platform getPlatform() {
        return platform;
    }

    public final String getVersion() {
        return version;
    }
}
