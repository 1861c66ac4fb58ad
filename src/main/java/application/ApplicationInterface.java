package application;

/** The app's build and device facts (PlatformModule.provideApplicationInterface builds it from the Application). */
public interface ApplicationInterface {
    String appVersion();

    default String getAppVersion() {
        return appVersion();
    }

    int sdkVersion();

    /** The SDK level used to read the installer package name. */
    default int getInstallSourceId() {
        return sdkVersion();
    }

    String brand();

    String getClientInfo();

    boolean isDebugBuild();

    boolean isTestEnvironment();

    void setDarkMode(boolean isDarkMode);
}
