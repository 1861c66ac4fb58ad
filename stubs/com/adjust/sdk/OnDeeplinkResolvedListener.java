// Stand-in for the Adjust SDK's deep link resolution callback (see Adjust.java).
package com.adjust.sdk;

public interface OnDeeplinkResolvedListener {
    void onDeeplinkResolved(String resolvedLink);
}
