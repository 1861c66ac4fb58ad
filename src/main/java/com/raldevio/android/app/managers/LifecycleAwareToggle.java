/*
 * Declares a readable on/off flag that can be tied to a LifecycleOwner.
 */
package com.raldevio.android.app.managers;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleAwareToggle {
    boolean isEnabled();

    void observeLifecycle(LifecycleOwner lifecycleOwner);
}
