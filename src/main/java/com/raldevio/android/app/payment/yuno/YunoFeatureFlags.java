/*
 * Reports the flag state; isEnabled returns true on every call.
 */
package com.raldevio.android.app.payment.yuno;

public abstract class YunoFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
