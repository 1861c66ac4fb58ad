/*
 * Function object that returns a newly built NetworkId for the stored Application on each call.
 */
package com.adyen.threeds2.internal.deviceinfo

import android.app.Application

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameter
import com.adyen.threeds2.internal.deviceinfo.parameter.wifi.NetworkId

internal class NetworkIdProvider(private val application: Application) : () -> DeviceParameter? {
    /**
     * This never returns null.
     */
    override fun invoke(): DeviceParameter? {
        return NetworkId(application)
    }
}
