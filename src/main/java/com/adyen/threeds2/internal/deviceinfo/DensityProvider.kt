/*
 * Function object that builds a new Density parameter from the stored Application on each call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.displaymetrics.Density

internal class DensityProvider(private val application: Application) : () -> DeviceParameter? {
    /**
     * Nothing is cached between calls.
     */
    override fun invoke(): DeviceParameter? {
        return Density(application)
    }
}
