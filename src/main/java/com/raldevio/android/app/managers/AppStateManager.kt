/*
 * Tracks whether the app is in the foreground and reports it through isEnabled. observeLifecycle
 * seeds the flag from the owner's current state, then registers an observer that sets it on start
 * and clears it on stop, so isEnabled stays false until observeLifecycle has been called.
 */
package com.raldevio.android.app.managers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.logging.Logger

class AppStateManager(
    private val logger: Logger,
) : LifecycleAwareToggle {
    private var inForeground = false

    override fun isEnabled(): Boolean {
        return inForeground
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // Sets the flag at once, without waiting for the observer's callbacks.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            inForeground = true
        }

        lifecycleOwner.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                    logger.info("AppStateManager", "App is in foreground")
                    inForeground = true
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                    logger.info("AppStateManager", "App is in background")
                    inForeground = false
                }
            },
        )
    }
}
