/*
 * Listener whose attach and detach do nothing, so no fragment callbacks are ever registered.
 */
package app.rum.fragment

import sdkapi.SdkCoreApi
import android.app.Activity

internal class NoOpFragmentTracker() : ActivityLifecycleListener {
    override fun onActivityAttach(activity: Activity, sdkCore: SdkCoreApi) {
    }

    override fun onActivityDetach(activity: Activity) {
    }
}
