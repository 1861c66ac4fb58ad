/*
 * Singleton reporting the host platform: getPlatformName maps the Platform held by AppVersion to a
 * PlatformType and returns its string value, while getPlatformVersion returns the version from
 * AppVersion directly.
 */
package platform;

import kotlin.NoWhenBranchMatchedException;

import app.platform.AppVersion;
import app.platform.Platform;

public final class PlatformInfo {
    public static final PlatformInfo INSTANCE = new PlatformInfo();

    private PlatformInfo() {
    }

    public final String getPlatformName() {
        return toPlatformType(AppVersion.INSTANCE.getPlatform()).getValue();
    }

    private final PlatformType toPlatformType(Platform platform) {
        // Each of the three known platforms maps to the PlatformType of the same name; any other
        // value throws NoWhenBranchMatchedException.
        switch (platform) {
            case ANDROID:
                return PlatformType.ANDROID;
            case FLUTTER:
                return PlatformType.FLUTTER;
            case REACT_NATIVE:
                return PlatformType.REACT_NATIVE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getPlatformVersion() {
        return AppVersion.INSTANCE.getVersion();
    }
}
