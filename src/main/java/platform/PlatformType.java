/*
 * Enumerates three host platforms, each carrying the lowercase string that
 * PlatformInfo.getPlatformName returns, such as react-native for REACT_NATIVE.
 */
package platform;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum PlatformType {
    ANDROID("android"),
    FLUTTER("flutter"),
    REACT_NATIVE("react-native");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    PlatformType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
