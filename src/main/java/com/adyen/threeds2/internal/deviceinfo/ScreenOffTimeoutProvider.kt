/*
 * Function object that wraps the stored Application in a new ScreenOffTimeout parameter on each
 * call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.ScreenOffTimeout

internal class ScreenOffTimeoutProvider(private val application: Application) : () -> DeviceParameter? {
    /**
     * This always returns a new instance.
     */
    override fun invoke(): DeviceParameter? {
        return ScreenOffTimeout(application)
    }
}
