/*
 * Supplies a HapticFeedbackEnabled device parameter through a no-argument function, passing along
 * the application given at construction.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.HapticFeedbackEnabled

internal class HapticFeedbackEnabledProvider(private val application: Application) :
    Function0<DeviceParameter> {
    override fun invoke(): DeviceParameter {
        // Each call returns a fresh instance, with no caching.
        return HapticFeedbackEnabled(application)
    }
}
