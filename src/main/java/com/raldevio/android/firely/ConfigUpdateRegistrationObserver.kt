/*
 * Removes a Firebase Remote Config update-listener registration when the observed lifecycle owner
 * is destroyed. Each other lifecycle callback only forwards to the default implementation.
 */
package com.raldevio.android.firely

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration

class ConfigUpdateRegistrationObserver : DefaultLifecycleObserver {
    /**
     * This must be assigned before the owner reaches ON_DESTROY, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var registration: ConfigUpdateListenerRegistration
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removing the registration here stops config updates from reaching a listener whose owner
        // is gone.
        registration.remove()
        super.onDestroy(owner)
    }
}
